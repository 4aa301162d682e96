package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects tributary capacities and relates them to paths.
 */
public class TributaryCapacityRegistry extends AbstractModel implements TributaryListener, PathListener {
    /**
     * The TreeSet keeps links in natural order, so Link must be Comparable. getLinks and
     * getFirstLink return links in that order.
     */
    private final SortedSet sortedLinks;
    private final PathMultimap pathCapacities;
    private final PathMultimap pathTypes;
    private final Map capacityByType;
    private final Map tributaryMap;
    private final Map linkTributaries;
    private final Map backplanePorts;
    private final LinkHolder holder;
    private final Map tributaryIndex;

    public TributaryCapacityRegistry(LinkHolder holder,
      Owner owner) {
     super(owner);
     sortedLinks = new TreeSet();
     pathCapacities = new PathMultimap();
     pathTypes = new PathMultimap();
     capacityByType = new HashMap();
     tributaryMap = new HashMap();
     linkTributaries = new HashMap();
     backplanePorts = new HashMap();
     tributaryIndex = new HashMap();
    // The holder is required. It is also registered as a child, so it must be a ChildNode or the
    // cast throws ClassCastException.
    Preconditions.checkNotNull(holder);
    this.holder = holder;
    addChild((ChildNode)holder);
  }

  /**
   * Returns the full set of tributaries mapped to the current link.
   */
  public final Capacity[] getTributaries() {
    // Throws NullPointerException when the current link has had no tributary added, because
    // currentTributaries then returns null.
    List capacities = currentTributaries();
    return (Capacity[])capacities.toArray(new Capacity[capacities.size()]);
  }

  private List currentTributaries() {
    return (List)linkTributaries.get(currentLink());
  }

  /**
   * Returns paths that must be present for the capacity to be available.
   */
  public final Path[] getPaths(TributaryCapacityType key) {
    List pathList = pathCapacities.get(key);
    // A key with no paths gives an empty array, never null.
    return pathList == null ? new Path[0] : (Path[])pathList.toArray(new Path[pathList.size()]);
  }

  /**
   * Returns path types that must be present for the capacity to be available.
   */
  public final PathType[] getPathTypes(TributaryCapacityType key) {
    Preconditions.checkNotNull(key);
    List types = pathTypes.get(key);
    return types == null ? new PathType[0] : (PathType[])types.toArray(new PathType[types.size()]);
  }

    /**
     * Returns the maximum capacity.
     * @param key Uniquely identifies the capacity.
     */
    public final int getMaxCapacity(TributaryCapacityType key) {
        // An unknown key throws IllegalArgumentException rather than returning a default.
        if (hasCapacity(key))
            return getCapacity(key).max;

        throw new IllegalArgumentException(
          new StringBuffer().append("TributaryCapacityType ").append(key).append(" not known.").toString());
    }

    /**
     * Returns the minimum capacity available for traffic.
     * @param key Uniquely identifies the capacity.
     */
    public final int getMinCapacity(TributaryCapacityType key) {
        if (hasCapacity(key))
            return getCapacity(key).min;

        throw new IllegalArgumentException(
          new StringBuffer().append("TributaryCapacityType ").append(key).append(" not known.").toString());
    }

    /**
     * Checks whether the given key has a defined capacity.
     */
    public final boolean hasCapacity(TributaryCapacityType key) {
        return getCapacity(key) != null;
    }

  /**
   * Resets layout and capacities.
   */
  public final void clear() {
    // Every map and set listed here is emptied before reloadData(true) runs, as every other
    // mutator also does.
    capacityByType.clear();
    pathCapacities.clear();
    pathTypes.clear();
    linkTributaries.clear();
    tributaryMap.clear();
    backplanePorts.clear();
    sortedLinks.clear();
    reloadData(true);
  }

  /**
   * Defines a tributary, which is a combination of link and tributary number.
   */
  public final void addTributary(TributaryCapacityType data) {

      Link link = data.link;
      // Each link gets one list. A tributary appears in it once, in the order it was first added.
      if (!linkTributaries.containsKey(link)) {
          linkTributaries.put(link, new ArrayList());
      }

        List tributaries = (List)linkTributaries.get(link);
        if (!tributaries.contains(data.tributary)) {
            tributaries.add(data.tributary);
        }
        // The link is recorded even when the tributary was already present, and the reload still
        // runs.
        sortedLinks.add(link);
        reloadData(true);
    }

  /**
   * Adds a path to a particular capacity.
   * @param tributary Uniquely identifies the capacity to be available on the path.
   * @param path The path to add.
   */
    public final void addPath(TributaryCapacityType tributary, Path path) {
        pathCapacities.add(tributary, path);
        pathCapacities.addReverse(tributary, path);
        reloadData(true);
    }

  /**
   * Adds a path type to a particular capacity.
   * @param tributary Uniquely identifies the capacity to be available on the path.
   * @param type The path type to add for a particular tributary.
   */
      public final void addPathType(TributaryCapacityType tributary, PathType type) {
          pathTypes.add(tributary, type);
          pathTypes.addReverse(tributary, type);
          reloadData(true);
      }

  /**
   * Sets the capacity for a particular tributary.
   * @param key Uniquely identifies the capacity.
   * @param max The maximum capacity for traffic.
   * @param min The minimum capacity available for traffic.
   */
  public final void setCapacity(TributaryCapacityType key, int max, int min) {

      // Replaces any earlier entry for the key. Max and min are stored as given.
      capacityByType.remove(key);
      capacityByType.put(key, new CapacityEntry(max, min));
      reloadData(true);
  }

  /**
   * Maps a tributary to its mapped tributary and records its backplane port.
   *
   * @param linkTrib Uniquely identifies the capacity.
   * @param primary The tributary expected to be mapped already for the key.
   * @param backplanePort The backplane port of the tributary.
   */
  public final void mapTributary(TributaryCapacityType linkTrib, Capacity primary, int backplanePort) {

      // Only checked when assertions are enabled. Any existing mapping must be the same primary
      // instance, compared by identity.
      assert tributaryMap.get(linkTrib) == null || tributaryMap.get(linkTrib) == primary;

      // The key is rebuilt with Capacity.NONE in the middle slot, the same shape
      // getMappedTributary looks up. getMappedTributary(linkTrib.tributary, linkTrib.link) then
      // returns linkTrib.mapped.
      tributaryMap.put(new TributaryCapacityType(linkTrib.tributary, Capacity.NONE, linkTrib.link), linkTrib.mapped);

      // With assertions enabled, a second call with a different port fails. Without them, the new
      // port overwrites the old one.
      assert backplanePorts.get(linkTrib) == null || backplanePorts.get(linkTrib).equals(new Integer(backplanePort))
          : new StringBuffer().append("For key: ").append(linkTrib).append(
              " and backplane ports: ").append(backplanePort).append(" found: ").append(backplanePorts.get(linkTrib)).toString();

      backplanePorts.put(linkTrib, new Integer(backplanePort));
      reloadData(true);
  }

    /**
     * Sets the position of a tributary in the tributary list.
     *
     * @param key Uniquely identifies the capacity.
     * @param idx Position in tributary list
     */
    public final void setTributaryIndex(TributaryCapacityType key, int idx) {

        // The index for a key must not change once set, checked only under assertions. No reload
        // is triggered here.
        assert tributaryIndex.get(key) == null || tributaryIndex.get(key).equals(new Integer(idx));

        tributaryIndex.put(key, new Integer(idx));
    }

  /**
   * Whether there are any tributaries.
   */
  public final boolean hasTributaries() {
	// This becomes true after the first addTributary and stays true until clear.
	if (!linkTributaries.isEmpty()) {
		return true;
	}
	return false;
  }

  private CapacityEntry getCapacity(TributaryCapacityType tribCapType) {
      return (CapacityEntry)capacityByType.get(tribCapType);
  }

  /**
   * Returns the first tributary of the current link.
   */
  public final Capacity getPrimaryTributary() {
      // A link's list is never empty once created, so this is the first tributary added for the
      // current link. It throws the same NullPointerException as getTributaries when the link has
      // none.
      return getTributaries()[0];
  }

  /**
   * Returns the full set of links defined.
   */
  public final Link[] getLinks() {
    return (Link[])sortedLinks.toArray(new Link[sortedLinks.size()]);
  }

    public final boolean hasLink(Link lid) {
        return sortedLinks.contains(lid);
    }

  public final Link getFirstLink() {
    // Throws NoSuchElementException when no link has been added.
    return (Link)sortedLinks.first();
  }

    /**
     * Returns the tributary mapped to the given tributary on the given link,
     * or Capacity.NONE if there is no mapping.
     */
    public final Capacity getMappedTributary(Capacity primary, Link link) {
        Capacity result =
            (Capacity)tributaryMap.get(
            new TributaryCapacityType(primary, Capacity.NONE, link));

        // A missing mapping is reported as Capacity.NONE, never null.
        if (result == null)
            return Capacity.NONE;
        else
            return result;
    }

  /**
   * Returns the backplane port mapped to the given combination of primary and non-primary tributary.
   */
  public final int getBackplanePort(TributaryCapacityType key) {
     // Throws NullPointerException when no port was recorded for the key.
     return ((Integer) backplanePorts.get(key)).intValue();
  }

    /**
     * Returns the position of a tributary in a tributary list.
     */
    public final int getTributaryIndex(TributaryCapacityType key) {
        // Throws NullPointerException when no index was set for the key.
        return ((Integer)tributaryIndex.get(key)).intValue();
    }

  /**
   * Whether the given tributary is available for the current link.
   */
  public final boolean containsTributary(Capacity tributary) {
    // Throws NullPointerException when the current link has no tributary list.
    return currentTributaries().contains(tributary);
  }

  private Link currentLink() {
    return holder.getCurrentLink();
  }

    /**
     * Immutable pair of limits, created only by setCapacity.
     */
    private static final  class CapacityEntry {
        public final int max;
        public final int min;

        CapacityEntry(int max, int min) {
            this.min = min;
            this.max = max;
        }
    }
}
