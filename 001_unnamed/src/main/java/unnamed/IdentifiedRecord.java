/*
 * Holds a numeric code, a required label, a kind byte and a weight, and takes its identity from
 * the code alone.
 */
package unnamed;

public class IdentifiedRecord {

    public final int code;
    public final String label;
    public final byte kind;
    public final int weight;
    public IdentifiedRecord(int code, String label, byte kind,
                            int weight, int weight2, boolean b, Options options) {
        assert label != null;
        this.code = code;
        this.label = label;
        this.kind = kind;
        this.weight = weight;
    }

    /**
     * Shorthand that sets kind 2 and stores the arity as the weight.
     */
    public IdentifiedRecord(int code, String label, int arity) {
        this(code, label, (byte) 2, arity, -1, true, Options.DEFAULT);
    }

    public String toString() {
        return label + ":" + code;
    }

    /**
     * Records with the same code are equal even when label, kind or weight differ; comparing
     * getClass means a subclass instance never equals a base instance.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final IdentifiedRecord other = (IdentifiedRecord) obj;

        if (code != other.code) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The code itself is the hash, matching equals.
        return code;
    }
}
