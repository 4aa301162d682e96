/*
 * Holds two lists, copied on construction and handed out only as fresh copies, and combines
 * several instances into a new one through merge.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PairedListFilter implements Quantity, Validatable
{
	private ArrayList firstList = null;

	private ArrayList secondList = null;

	public PairedListFilter(List first, List second)
	{
		Preconditions.checkNotNull(first);
		Preconditions.checkNotNull(second);
		// The copies mean later changes to the caller's lists do not affect this object.
		this.firstList = new ArrayList(first);
		this.secondList = new ArrayList(second);
	}

	public final boolean isValid()
	{
		return true;
	}

	public final Quantity merge(Quantity[] data)
	{
		int cc = data.length;
		// An empty array yields null, and a single element is returned as-is without copying.
		// Every element must be a PairedListFilter, or the cast throws ClassCastException.
		if (cc < 1) { return null; }
		if (cc < 2) return data[0];
		PairedListFilter groupedData1 = (PairedListFilter) data[0];
		ArrayList primaryList = new ArrayList();
		ArrayList secondaryList = new ArrayList();
		ArrayList visiblePrimaryList = new ArrayList();
		ArrayList visibleSecondaryList = new ArrayList();
		primaryList.addAll(groupedData1.copyFirst());
		secondaryList.addAll(groupedData1.copySecond());
		for (int i = 1; i < cc; i++)
		{
			PairedListFilter groupedData = (PairedListFilter) data[i];
			primaryList.addAll(this.copyFirst());
			primaryList.addAll(groupedData.copyFirst());
			secondaryList.addAll(this.copySecond());
			secondaryList.addAll(groupedData.copySecond());
		}
		return new PairedListFilter(primaryList, secondaryList);
	}

	public final boolean isValidFor(PerformanceMetric t)
	{
		// Only the case where both lists are empty counts as invalid; the PerformanceMetric
		// argument is not consulted.
		if (firstList.size() <= 0 && secondList.size() <= 0) return false;
		return true;
	}

	public final List copyFirst()
	{
		ArrayList rv = new ArrayList();
		rv.addAll(firstList);
		return rv;
	}

	public final List copySecond()
	{
		ArrayList rv = new ArrayList();
		rv.addAll(secondList);
		return rv;
	}
}
