/*
 * Pairs a display label with a java.text.Format. toString returns the label, and equality and
 * hashing use only the label, so two instances with the same label but different formats count as
 * equal.
 */
package unnamed;

import java.text.Format;

public class LabelFormat
{
    private final String label;
    public final Format format;

    public LabelFormat(final String label, final Format format)
    {
        assert label != null;
        this.label = label;
        this.format = format;
    }

    public String toString()
    {
        return label;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LabelFormat other = (LabelFormat) o;

        if (!label.equals(other.label)) return false;

        return true;
    }

    public int hashCode()
    {
        return label.hashCode();
    }
}
