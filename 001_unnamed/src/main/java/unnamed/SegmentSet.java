/*
 * Keeps a sorted set of DiffJarName segments, each leading from one Location to another, and
 * answers questions about them. A set is built from strings, from the child elements of an XML
 * element, or as the union of two sets, and every insertion passes an isChanged check. findPaths
 * runs a depth-first search over the segments to list the chains linking two locations. The size
 * methods sum the index field of the segments in a set, or of those one set has and another lacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SegmentSet {

  /**
   * A TreeSet with natural ordering, so segments must be comparable and entries that compare equal
   * are stored once; equals, toStringArray and furthestReachable all follow this sorted order.
   */
  private SortedSet segments = new TreeSet();

  public SegmentSet() {
  }

  public SegmentSet(final String[] ss) {

    for (int i = 0; i < ss.length; i++) {

      final String s = ss[i];

      DiffJarName p;

      if ((p = new DiffJarName(s)).isChanged()) segments.add(p);

    }

  }

  public SegmentSet(final Element element) throws Exception {

    // A null element yields an empty set rather than failing.
    if (element == null) return;
    readIp(element);

    // Only element children become segments, so text and comment nodes between them are skipped.
    final NodeList childNodes = element.getChildNodes();
    final List elements = new ArrayList();

    for (int i = 0; i < childNodes.getLength(); i++) {

      Node node;

      if ((node = childNodes.item(i)) instanceof Element) elements.add(node);

    }

    addSegments(elements);

  }

  private void readIp(final Element element) {
    element.getAttribute("ip");
  }

  /**
   * Union of two sets: base is cloned and other's segments are merged into the clone, so neither
   * argument's set is modified.
   */
  public SegmentSet(final SegmentSet base, final SegmentSet other) {

    final SegmentSet copy;
    (copy = (SegmentSet) base.clone()).addAll(other);

    segments = copy.segments;

  }

  private void addAll(final SegmentSet n) {
    this.segments.addAll(n.segments);
  }

  private void addSegments(final List list) {

    for (int i = 0; i < list.size(); i++) {

      final Element element = (Element) list.get(i);
      addIfValid(new DiffJarName(attribute(element, "from"),
          attribute(element, "to"),
          attribute(element, "size"),
          attribute(element, "crc")));

    }

  }

  private void addIfValid(final Object o) {

    DiffJarName p;

    // Nulls, non-segment objects and segments that report no change are silently dropped.
    if (o != null && o instanceof DiffJarName) {

      if ((p = (DiffJarName) o).isChanged()) segments.add(p);

    }

  }

  public final String toString() {

    final StringBuffer buffer = new StringBuffer();
    final Iterator it = iterator();

    while (it.hasNext()) {

      final Object o = it.next();
      if (buffer.length() > 0) buffer.append(",");

      buffer.append(o);

    }

    return buffer.toString();
  }

  public final boolean equals(final Object o) {

    if (this == o) {
      return true;
    }

    if (o == null) {
      return false;
    }

    if (!(o instanceof SegmentSet)) {
      return false;
    }

    final SegmentSet other;

    // Sizes are compared first, so the paired iteration below never runs past the end of other;
    // equal-sized sets then match element by element in sorted order.
    if ((other = (SegmentSet) o).segments.size() != segments.size()) return false;

    final Iterator xit = this.iterator();
    final Iterator yit = other.iterator();

    while (xit.hasNext()) if (!xit.next().equals(yit.next())) {
      return false;
    }
    return true;

  }

  private static String attribute(final Element element, final String name) {
    return element.getAttribute(name);
  }

  public final List findPaths(final Location from, final Location to) {
    final List list = new ArrayList();
    searchPaths(new SegmentSet(), from, to, list);
    return list;
  }

  // Depth-first search collecting every chain of segments that leads from one location to the other.
  private void searchPaths(final SegmentSet n, final Location from, final Location to,
      final List list) {

    // A branch ends once from covers to; otherwise the current chain is recorded when from equals
    // to, and the search still goes on through the segments leaving from.
    if (from.covers((Object) to)) {
      return;
    }

    if (from.equals(to)) {
      list.add(n);
    }

    final SegmentSet reachable;
    final Iterator it = (reachable = reachableFrom(from)).iterator();

    while (it.hasNext()) {

      final DiffJarName p = (DiffJarName) it.next();
      final SegmentSet extended;

      (extended = (SegmentSet) n.clone()).addIfValid(p);
      searchPaths(extended, p.second, to, list);

    }

  }

  public final Iterator iterator() {
    return segments.iterator();
  }

  /**
   * Collects the segments whose first location matches from, which are the outgoing edges for the
   * search.
   */
  private SegmentSet reachableFrom(final Location from) {

    final SegmentSet n = new SegmentSet();

    for (final Iterator it = segments.iterator(); it.hasNext();) {

      DiffJarName p;
      if ((p = (DiffJarName) it.next()).hasFirst(from)) n.addIfValid(p);

    }

    return n;

  }

  /**
   * Rebuilds the set through addIfValid, so the new set holds the same segment objects in a
   * separate TreeSet.
   */
  public final Object clone() {

    final SegmentSet n = new SegmentSet();

    for (final Iterator it = segments.iterator(); it.hasNext();) n.addIfValid(it.next());

    return n;

  }

  /**
   * Example: with this set {a, b} and other {b}, the result is a's index alone.
   */
  public final int subtractSize(final SegmentSet other) {

    final SegmentSet difference;
    int size;

    size = (difference = difference(other)).sumSizes();
    return size;

  }

  private int sumSizes() {

    int sum = 0;

    for (final Iterator it = segments.iterator(); it.hasNext();) sum += ((DiffJarName) it.next()).index;

    return sum;

  }

  private boolean contains(final DiffJarName p) {
    return segments.contains(p);
  }

  public final SegmentSet difference(final SegmentSet other) {

    final SegmentSet result = new SegmentSet();

    for (final Iterator it = segments.iterator(); it.hasNext();) {

      final DiffJarName p = (DiffJarName) it.next();
      if (!other.contains(p)) result.addIfValid(p);

    }

    return result;

  }

  public final int totalSize() {

    int size = 0;

    for (final Iterator it = segments.iterator(); it.hasNext();) size += ((DiffJarName) it.next()).index;

    return size;

  }

  public final String[] toStringArray() {

    final String[] ss = new String[segments.size()];

    int i = 0;

    for (final Iterator it = segments.iterator(); it.hasNext(); i++) {

      ss[i] = ((DiffJarName) it.next()).getFileName();

    }

    return ss;

  }

  /**
   * A single pass in sorted order: whenever a segment's end covers the current location, current
   * moves to that end, so a later segment can extend an earlier one but not the reverse.
   */
  public final Location furthestReachable(final Location from) {

    Location current = from;

    for (final Iterator it = iterator(); it.hasNext();) {

      DiffJarName p;
      Location e;

      if ((e = (p = (DiffJarName) it.next()).second).covers(current)) current = e;

    }

    return current;

  }

}
