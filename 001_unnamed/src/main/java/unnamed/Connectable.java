/*
 * Wraps one Link at a Node2 together with its labelled points, and derives ratings, names and
 * capacity text from the link's direction. When the link is east or west, the target is that side
 * of a Sided node; otherwise the target is the node itself. Equality and hashing use only the
 * node's position id and the link.
 */
package unnamed;

import java.math.BigDecimal;

public class Connectable implements ConnectableItem {

  private Link connection;
  private Node2 node;
  private PointLabels pointLabels;

  public Connectable(Link connection, Node2 node, PointLabels pointLabels) {
    Preconditions.checkNotNull(connection, node, pointLabels);
    this.node = node;
    this.connection = connection;
    this.pointLabels = pointLabels;
  }

  /**
   * Leaves connection, node and labels null. hasNode then reports false, and any method that reads
   * connection or the labels throws a NullPointerException.
   */
  public Connectable() {
  }

  public Link getConnection() {
    return connection;
  }

  public Capacity getRating() {
    // A DEFAULT link has no rating, whatever its node offers.
    if (connection.kind == ConnectionKind.DEFAULT) {
      return Capacity.NONE;
    }
    else {
      return getNode().getRateValue();
    }
  }

  public int getPointCount() {
    return pointLabels.size();
  }

  public String getPointLabel(int i) {
    return pointLabels.labelAt(i);
  }

  /**
   * Points are numbered from 1: with 4 points, indexes 1 to 4 are valid, and 0 and 5 are not.
   */
  public boolean isValidPoint(int i) {
    return i > 0 && i <= getPointCount();
  }

  public boolean matchesLocation(String locationId, ConnectionKind symbol) {
    // Null arguments never match. Otherwise the target's id must share the context name and the
    // link kind must be equal.
    if (locationId == null || symbol == null) {
      return false;
    }
    else if (ContextId.sameContextName(getTargetId(), locationId) &&
             symbol.equals(getConnection().kind)) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean canAccept(Capacity rating) {
    // An isolated target accepts any rating, even one the own rating refuses.
    return getRating().accepts(rating) || isTargetIsolated();
  }

  public boolean isBidirectional() {
    return false;
  }

  public NamedIconItem[] getAllowedTypes() {
    // getTargetNode may return null on a node that is not Sided, and isEmpty would then throw.
    if (getTargetNode().isEmpty()) {
      return new NamedIconItem[0];
    }

    return new NamedIconItem[] { CircuitStatus.UNAVAILABLE };
  }

  public int comparePointCount(Connectable other) {
    if (getPointCount() < other.getPointCount()) {
      return -1;
    }
    else if (getPointCount() > other.getPointCount()) {
      return 1;
    }
    else {
      return 0;
    }
  }

  public BigDecimal getCapacity() {
    return getConnection().capacity;
  }

  public NamedIconItem getType() {
    // Both a missing node and a paired link give the plain link type.
    if (!hasNode()) {
      return CardType.LINK_PLAIN;
    }
    else if (connection.isPaired()) {
      return CardType.LINK_PLAIN;
    }
    else {
      return getNode().getNodeType();
    }
  }

  public String getDirectionLabel() {
    if (!hasNode()) {
      return "Unknown";
    }
    else if (connection.isEast()) {
      return getNode().getLabel() + " East";
    }
    else if (connection.isWest()) {
      return getNode().getLabel() + " West";
    }
    else {
      return getNode().getLabel();
    }
  }

  public String getFullName() {
    if (!hasNode()) {
      return "Unknown";
    }
    else if (connection.isPaired()) {
      Sided n = (Sided) getNode();

      if (connection.isEast()) {
        return n.getEastNode().getName();
      }
      else if (connection.isWest()) {
        return n.getWestNode().getName();
      }
    }
    return getNode().getName();
  }

  /**
   * For east or west this builds text such as "4x<rate> Point-to-Point Capacity over <label>
   * East". Stripping to the first space then drops the whole "4x<rate>" token when the rate's text
   * holds no space.
   */
  public String getCapacityDescription() {
    String s;
    if (connection.isEast()) {
      StringBuffer sb = buildCapacityText();
      sb.append(" East");
      s = sb.toString();
    }
    else if (connection.isWest()) {
      StringBuffer sb = buildCapacityText();
      sb.append(" West");
      s = sb.toString();
    }
    else {
      s = getNode().describeCapacity(connection);
    }

    return stripLeadingToken(s);
  }

  // Drops everything up to the first space, e.g. the leading "Nx" count.
  private static String stripLeadingToken(String s) {
    // indexOf returns -1 when there is no space, and substring(-1) then throws
    // StringIndexOutOfBoundsException; otherwise the kept space is removed by trim.
    return s.substring(s.indexOf(' ')).trim();
  }

  private StringBuffer buildCapacityText() {
    StringBuffer sb = new StringBuffer();
    sb.append(getPointCount());
    sb.append("x");
    sb.append(getNode().getRateValue());
    sb.append(" Point-to-Point Capacity over ");
    sb.append(getNode().getLabel());
    return sb;
  }

  public Position getPosition() {
    return getNode().getPosition();
  }

  public String toString() {
    if (hasNode()) {
      return "Connectable[" + getDirectionLabel()
        + ";" + connection
        + ";" + getPointCount() + "x" + getRating()
        + "]";
    }
    else {
      return "Unknown";
    }
  }

  /**
   * Point labels are ignored, so two instances with the same node position and link are equal.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Connectable)) return false;

    final Connectable connectable = (Connectable) o;

    if (!getNodeId().equals(connectable.getNodeId())) return false;
    if (!connection.equals(connectable.connection)) return false;

    return true;
  }

  public int hashCode() {
    int result;
    result = connection.hashCode();
    // Built from the same two fields that equals compares, which keeps equal objects' hashes
    // equal.
    result = 29 * result + getNodeId().hashCode();
    return result;
  }

  // On a paired link the points follow those of the peer side and count backwards.
  public int reversePointIndex(int i) {
    if (connection.isPaired()) {
      Link reversePeer = connection.peer;
      // With 3 points here and 2 on the node found for the peer link, index 1 maps to 5 and index
      // 5 maps to 1.
      return getPointCount() + node.findNodeFor(reversePeer).getPointCount() + 1 - i;
    }
    else {
      return i;
    }
  }

  public boolean hasNode() {
    // getNode can be overridden. An IllegalArgumentException thrown from it counts as having no
    // node.
    try {
      return getNode() != null;
    }
    catch (IllegalArgumentException e) {
      return false;
    }
  }

  public String getNodeId() {
    return node.getPosition().getId();
  }

  public String getTargetId() {
    Endpoint targetNode = getTargetNode();

    if (targetNode == null) {
      return null;
    }
    else {
      return targetNode.getPosition().getId();
    }
  }

  public Node2 getNode() {
    return node;
  }

  public final Node2 getTargetNode() {
    if (connection.isEast()) {
      // East and west links require a Sided node; any other node fails this cast.
      return (Node2) ((Sided) getNode()).getEastNode();
    }
    else if (connection.isWest()) {
      return (Node2) ((Sided) getNode()).getWestNode();
    }
    else {
      return getNode();
    }
  }

  public boolean isTargetIsolated() {
    Endpoint targetNode;
    // A missing target is never treated as isolated.
    if ((targetNode = getTargetNode()) == null) {
      return false;
    }
    else if (targetNode.getAttributes().isolated) {
      return true;
    }
    else {
      return false;
    }
  }
}
