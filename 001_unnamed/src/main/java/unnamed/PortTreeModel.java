/*
 * Builds and maintains a Swing tree-table model of one device's ports and the wires attached to
 * them. Under the root sit a ports group listing free ports by number and one group per far-end
 * device holding the wires to it. `initialize` fills the tree from the `CircuitList`;
 * `addConnection`, `removeConnection` and `portChanged` then move each port between a free-port
 * header and a wire row. Three maps index nodes by far device, port number and wire, so listener
 * callbacks find nodes without searching the tree. The column methods show each wire row as seven
 * cells and send edits back through `dataSource.updateWire`, and every removal goes through the
 * overridden `removeNodeFromParent` so `selectionTree` keeps a nearby selection.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class PortTreeModel extends DefaultTreeModel implements TreeTableModel, WireListener
{
  private final Connectable device;
  /**
   * Maps each far-end `Connectable` to the `GroupNode` holding this device's wires to it, so
   * several wires to one device share a group.
   */
  private final Map groupNodes;
  /**
   * Maps a port number, boxed as `Integer`, to the `PortHeaderNode` shown under `portsGroup` while
   * that port is free; `addPortNode` skips numbers already present, so a port has at most one
   * header.
   */
  private final Map auxNodes;
  /**
   * Maps each `Wire` to its row node: a `PortNode`, or an `AuxNode` for a fixed wire.
   * `removeConnection` and `connectionChanged` find rows only through this map.
   */
  private final Map nodesByConnection;
  /**
   * Group that holds the free-port headers; only `addPorts` attaches it to the root, and only when
   * the connection kind is allowed and the device has at least one point.
   */
  private DefaultMutableTreeNode portsGroup;
  private final CircuitList dataSource;
  /**
   * Selection model whose path `removeNodeFromParent` moves off a node before that node is
   * removed.
   */
  public final SelectionTree selectionTree;

  public PortTreeModel(final CircuitList dataSource, final Connectable connectable)
  {
    super(new DefaultMutableTreeNode(connectable));
    this.groupNodes = new HashMap();
    this.auxNodes = new HashMap();
    this.nodesByConnection = new HashMap();
    this.selectionTree = new SelectionTree();
    Preconditions.checkNotNull(dataSource, connectable);
    this.device = connectable;
    this.dataSource = dataSource;
    // Builds the whole tree at once, so every field above must already be set.
    this.initialize();
  }

  /**
   * True when this device is at either end of the wire, whichever way the wire runs.
   */
  public final boolean touches(final Wire wire)
  {
    final boolean result;
    return result = (wire.getStartPole().equals(this.device) || wire.getEndPole().equals(this.device));
  }

  private void initialize()
  {
    // Empties the three maps along with the root's children, so a rebuild never finds stale nodes.
    this.clearNodes();
    this.portsGroup = this.createRootNode();
    if (this.dataSource.allows(this.device.getConnection().kind))
    {
        this.addPorts(this.device);
    }
    // Runs after the headers exist, because `addConnection` removes the header of each port a wire
    // uses. With 4 points and one wire on port 2, headers 1, 3 and 4 remain.
    this.addConnections();
    // Listeners hear one structure change after all the inserts, not one per node.
    this.refreshRoot();
  }

  private void refreshRoot()
  {
    final DefaultMutableTreeNode s;
    // Passes every child index from 0 to count minus one, with the matching children, so views
    // reload the whole level.
    final int[] indices = new int[(s = (DefaultMutableTreeNode)this.getRoot()).getChildCount()];
    final Object[] array = new Object[indices.length];
    for (int i = 0; i < indices.length; ++i)
    {
      indices[i] = i;
      array[i] = s.getChildAt(i);
    }
    this.fireTreeStructureChanged(s, this.getPathToRoot(s), indices, array);
  }

  private void clearNodes()
  {
    this.auxNodes.clear();
    this.nodesByConnection.clear();
    this.groupNodes.clear();
    final DefaultMutableTreeNode defaultMutableTreeNode;
    (defaultMutableTreeNode = (DefaultMutableTreeNode)this.getRoot()).removeAllChildren();
  }

  private DefaultMutableTreeNode createRootNode()
  {
    return new GroupNode(this.device);
  }

  private void addPorts(final Connectable connectable)
  {
    final int n;
    // Ports are numbered from 1, so the loop runs 1 to n inclusive; a device with no points gets
    // no ports group at all.
    if ((n = connectable.getPointCount()) > 0)
    {
        this.insertSorted(this.portsGroup, (DefaultMutableTreeNode)this.getRoot());
        for (int i = 1; i <= n; ++i)
        {
            this.addPortNode(i);
        }
    }
  }

  private void addConnections()
  {
    final Wire[] wires = this.dataSource.getWires(this.device);
    for (int i = 0; i < wires.length; ++i)
    {
        this.addConnection(wires[i]);
    }
  }

  public final void refreshNodes()
  {
    // Each wire row is marked changed so views redraw its cells; free-port headers and group nodes
    // are not visited.
    final Iterator iterator = this.nodesByConnection.values().iterator();
    while (iterator.hasNext())
    {
        final Object next;
        if (!isConnection(next = iterator.next()) && !isAuxNode(next))
        {
            assert false : "Unknown node! " + next;
            continue;
        }
        else
        {
            this.nodeChanged((TreeNode)next);
        }
    }
  }

  private static boolean isAuxNode(final Object o)
  {
    return o instanceof AuxNode;
  }

  public final void portChanged(final Wire wire, final Connectable connectable, final int n, final int n2)
  {
    // Headers move only when the changed end is this device. Port n2 loses its header and port n
    // gets one, so n is treated as the port the wire left and n2 as the one it now uses. The wire
    // row is redrawn in either case.
    if (connectable.equals(this.device))
    {
        this.removeAuxNode(n2);
        this.addPortNode(n);
    }
    this.connectionChanged(wire);
  }

  public final void connectionChanged(final Wire wire)
  {
    // Precondition: the wire was added earlier through `addConnection`.
    final TreeNode treeNode = (TreeNode)this.nodesByConnection.get(wire);
    assert treeNode != null;
    this.nodeChanged(treeNode);
  }

  public final void addConnection(final Wire wire)
  {
    Preconditions.checkNotNull(wire);
    // The port this wire occupies is no longer free, so its header is removed first; a port with
    // no header is left alone.
    this.removeAuxNode(wire.getSamePosition(this.device));
    final Connectable oppositePole = wire.getOppositePole(this.device);
    DefaultMutableTreeNode groupNode;
    // Wires are grouped by the device at the far end. The first wire to a new far device creates
    // its group and inserts it among the root's children in sort order.
    if (this.groupNodes.containsKey(oppositePole))
    {
      groupNode = (DefaultMutableTreeNode)this.groupNodes.get(oppositePole);
    }
    else
    {
      groupNode = new GroupNode(this.device, oppositePole);
      this.insertSorted(groupNode, (DefaultMutableTreeNode)this.getRoot());
      this.groupNodes.put(oppositePole, groupNode);
    }
    this.addConnectionNode(wire, groupNode);
  }

  private void addConnectionNode(final Wire wire, final DefaultMutableTreeNode treeNode)
  {
    final DefaultMutableTreeNode connectionNode;
    // A fixed wire gets an `AuxNode` that shows only its port number, text and the default adapter
    // type. Other wires get a `PortNode`, the only node type the column methods fill in.
    if (wire.fixed)
    {
      final int samePosition = wire.getSamePosition(this.device);
      connectionNode = new AuxNode(new PortSelector(samePosition, "Aux port " + samePosition + " carrying " + AdapterType.DEFAULT + " data"));
    }
    else
    {
      connectionNode = new PortNode(wire, this.device, this.dataSource);
    }
    this.insertSorted(connectionNode, treeNode);
    this.nodesByConnection.put(wire, connectionNode);
  }

  private void removeAuxNode(final int n)
  {
    final Integer key = new Integer(n);
    final MutableTreeNode mutableTreeNode;
    if ((mutableTreeNode = (MutableTreeNode)this.auxNodes.get(key)) != null)
    {
      this.removeNodeFromParent(mutableTreeNode);
      this.auxNodes.remove(key);
    }
  }

  public final void removeConnection(final Wire wire)
  {
    Preconditions.checkNotNull(wire);
    final MutableTreeNode mutableTreeNode;
    // A wire that was never added, or was already removed, is ignored.
    if ((mutableTreeNode = (MutableTreeNode)this.nodesByConnection.get(wire)) == null)
    {
      return;
    }
    // The parent is read before removal, because the node no longer knows it afterwards.
    final TreeNode parent = mutableTreeNode.getParent();
    this.removeNodeFromParent(mutableTreeNode);
    this.nodesByConnection.remove(wire);
    // An emptied group is dropped from the tree and from `groupNodes` only when `GroupNode`
    // reports no further connections. The next wire to that device then builds a fresh group.
    if (parent.getChildCount() == 0)
    {
      assert parent instanceof GroupNode : "Expected tree group node was: " + parent.getClass().toString();
      final GroupNode groupNode;
      if (!(groupNode = (GroupNode)parent).hasConnections())
      {
        this.removeNodeFromParent((MutableTreeNode)parent);
        this.groupNodes.remove(groupNode.getConnectable());
      }
    }
    // The freed port gets its header back; `addPortNode` does nothing if the port already has one.
    this.addPortNode(wire.getSamePosition(this.device));
  }

  // Keeps a selection when the selected node is removed: it moves to a sibling, or to the parent if none is left.
  @Override
public void removeNodeFromParent(final MutableTreeNode mutableTreeNode)
  {
    TreePath selectionPath;
    // The new path is worked out before `super` removes the node, since the sibling index is lost
    // afterwards. The next sibling is preferred, and the previous one is used only when the
    // removed node is last: removing a selected c from a, b, c selects b.
    if ((selectionPath = this.selectionTree.getSelectionPath()) != null && mutableTreeNode == selectionPath.getLastPathComponent())
    {
      final TreeNode parent;
      if ((parent = mutableTreeNode.getParent()).getChildCount() == 1)
      {
        selectionPath = selectionPath.getParentPath();
      }
      else
      {
        final int index;
        if ((index = parent.getIndex(mutableTreeNode)) < parent.getChildCount() - 1)
        {
            selectionPath = selectionPath.getParentPath().pathByAddingChild(parent.getChildAt(index + 1));
        }
        else
        {
            selectionPath = selectionPath.getParentPath().pathByAddingChild(parent.getChildAt(index - 1));
        }
      }
    }
    super.removeNodeFromParent(mutableTreeNode);
    // Runs even when the removed node was not selected; it then just reapplies the current path,
    // which may be null.
    this.selectionTree.setSelectionPath(selectionPath);
  }

  public final int getColumnCount()
  {
    // Column layout used by the methods below: 0 tree node, 1 start direction, 2 start port, 3 the
    // word "to", 4 end direction, 5 end port, 6 blank.
    return 7;
  }

  public final String getColumnName(final int n)
  {
    // Only the tree column has header text; every other column returns null.
    switch (n)
    {
      case 0:
      {
        return "Name";
      }
      default:
      {
        return null;
      }
    }
  }

  public final Class getColumnClass(final int n)
  {
    // Column 0 reports `TreeTableModel.class`; the port columns 2 and 5 and any unknown column
    // report null.
    switch (n)
    {
      case 0:
      {
        return TreeTableModel.class;
      }
      case 6:
      case 3:
      case 4:
      case 1:
      {
        return String.class;
      }
      default:
      {
          return null;
      }
    }
  }

  public final Object getValueAt(final Object o, final int n)
  {
    // Cells are filled only for `PortNode` rows. Group, header and `AuxNode` rows show just column
    // 0, which is the node itself, and the blank column 6.
    switch (n)
    {
      case 1:
      {
        if (isConnection(o))
        {
          final PortNode portNode;
          return (portNode = (PortNode)o).getStartConnectable().getDirectionLabel();
        }
        return null;
      }
      case 2:
      {
        if (isConnection(o))
        {
          final PortNode portNode2 = (PortNode)o;
          // Pairs the port index with the connectable's label for it; `setValueAt` later reads the
          // `portNumber` back from this selector.
          return new PortSelector(portNode2.getStartIndex(), portNode2.getStartConnectable().getPointLabel(portNode2.getStartIndex()));
        }
        return null;
      }
      case 3:
      {
        if (isConnection(o))
        {
            return " to ";
        }
        return null;
      }
      case 4:
      {
        if (isConnection(o))
        {
          final PortNode portNode3;
          return (portNode3 = (PortNode)o).getEndConnectable().getDirectionLabel();
        }
        return null;
      }
      case 5:
      {
        if (isConnection(o))
        {
          final PortNode portNode4 = (PortNode)o;
          return new PortSelector(portNode4.getEndIndex(), portNode4.getEndConnectable().getPointLabel(portNode4.getEndIndex()));
        }
        return null;
      }
      case 0:
      {
        return o;
      }
      case 6:
      {
        return "";
      }
      default:
      {
        return null;
      }
    }
  }

  public final boolean isCellEditable(final Object o, final int n)
  {
    // Wire rows check the `PortNode`'s own flag first. If it allows editing, the name is always
    // editable and the two port columns only when the data source allows this device's connection
    // kind, the same test that decides whether the ports group is built.
    if (isConnection(o))
    {
      if (!((PortNode)o).isEditable())
      {
        return false;
      }
      switch (n)
      {
        case 0:
        {
          return true;
        }
        case 2:
        case 5:
        {
          return this.dataSource.allows(this.device.getConnection().kind);
        }
        default:
        {
          return false;
        }
      }
    }
    else
    {
      // Other rows can be renamed in column 0 unless they are `ReadOnlyNode` instances.
      if (n == 0 && ! (o instanceof ReadOnlyNode))
      {
        return true;
      }
      return false;
    }
  }

  public final void setValueAt(final Object o, final Object o2, final int n)
  {
    // The new value comes first and the row node second. Each edit rewrites the whole wire through
    // `updateWire`, keyed by this device and the row's current start index, and takes only the
    // edited part from the new value: the name in column 0, a `PortSelector`'s `portNumber` in
    // columns 2 and 5. Edits to other columns are ignored.
    switch (n)
    {
      case 0:
      {
        if (o2 instanceof PortNode)
        {
          final PortNode portNode = (PortNode)o2;
          this.dataSource.updateWire(this.device, portNode.getStartIndex(), (String)o, portNode.getStartConnectable(), portNode.getStartIndex(), portNode.getEndConnectable(), portNode.getEndIndex(), true);
          return;
        }
        assert false;
        return;
      }
      case 2:
      {
        if (o2 instanceof PortNode)
        {
          final PortNode portNode2;
          final Connectable connectable3 = (portNode2 = (PortNode)o2).getStartConnectable();
          this.dataSource.updateWire(this.device, portNode2.getStartIndex(), portNode2.getLabel(), connectable3, ((PortSelector)o).portNumber, portNode2.getEndConnectable(), portNode2.getEndIndex(), true);
          return;
        }
        assert false;
        return;
      }
      case 5:
      {
        if (o2 instanceof PortNode)
        {
          final PortNode portNode3;
          final Connectable connectable4 = (portNode3 = (PortNode)o2).getEndConnectable();
          this.dataSource.updateWire(this.device, portNode3.getStartIndex(), portNode3.getLabel(), portNode3.getStartConnectable(), portNode3.getStartIndex(), connectable4, ((PortSelector)o).portNumber, true);
          return;
        }
        assert false;
        return;
      }
    }
  }

  public final boolean isResizable(final int n)
  {
    // The tree, "to" and blank columns have fixed width; all other columns resize.
    switch (n)
    {
      case 0:
      case 3:
      case 6:
      {
        return false;
      }
      case 1:
      case 4:
      {
        return true;
      }
      default:
      {
        return true;
      }
    }
  }

  public final Cell createEditor(final int n)
  {
    // Direction columns get a `NameEditor` built with 32. Port columns get a choice editor seeded
    // with one entry, and `getCellItems` supplies each row's choices.
    switch (n)
    {
      case 1:
      case 4:
      {
        return new NameEditor(32);
      }
      case 2:
      case 5:
      {
        return new ChoiceRenderer(new Object[] { new PortSelector(0, "Port 0") }, true, true);
      }
      default:
      {
        return null;
      }
    }
  }

  public final Object getCellItems(final Object o, final int n)
  {
    switch (n)
    {
      case 2:
      {
        return this.getPortItems(o, false);
      }
      case 5:
      {
        return this.getPortItems(o, true);
      }
      default:
      {
        return null;
      }
    }
  }

  private Object[] getPortItems(final Object o, final boolean end)
  {
    if (isConnection(o))
    {
      final PortNode portNode = (PortNode)o;
      final Connectable connectable;
      final int n;
      if (end)
      {
        connectable = portNode.getEndConnectable();
        n = portNode.getEndIndex();
      }
      else
      {
        connectable = portNode.getStartConnectable();
        n = portNode.getStartIndex();
      }
      final int n2 = n;
      // `portsOf` is indexed from 0 while ports start at 1, so the current port n sits at n - 1.
      // For example, end index 3 clears the description at entry 2. A port index of 0, or one past
      // the array's length, throws `ArrayIndexOutOfBoundsException`.
      final PortSelector[] portsOf;
      (portsOf = this.dataSource.portsOf(connectable))[n2 - 1].description = null;
      return portsOf;
    }
    return null;
  }

  private static boolean isConnection(final Object o)
  {
    return o instanceof PortNode;
  }

  private void addPortNode(final int n)
  {
    final Integer key = new Integer(n);
    PortHeaderNode defaultMutableTreeNode;
    // Returns early when the port already has a header, so freeing a port twice adds no duplicate.
    if (!this.auxNodes.containsKey(key))
    {
        // The header label comes from the device's own label for that point.
        defaultMutableTreeNode = new PortHeaderNode(new PortSelector(n, this.device.getPointLabel(n)));
    }
    else
    {
        return;
    }
    this.insertSorted(defaultMutableTreeNode, this.portsGroup);
    this.auxNodes.put(key, defaultMutableTreeNode);
  }

  private void insertSorted(final MutableTreeNode mutableTreeNode, final MutableTreeNode mutableTreeNode2)
  {
    final int n;
    // A `Comparable` node goes before the first sibling that sorts after it, found by a linear
    // scan; equal siblings stay ahead, so ties keep insertion order. For example, inserting 2
    // among children 1 and 3 stops at 3 and inserts at index 1. Nodes that are not `Comparable`
    // are appended at the end.
    if (mutableTreeNode instanceof Comparable)
    {
      int n2;
      for (n2 = 0; n2 < this.getChildCount(mutableTreeNode2); ++n2)
      {
        final MutableTreeNode mutableTreeNode3 = (MutableTreeNode)this.getChild(mutableTreeNode2, n2);
        assert mutableTreeNode3 instanceof Comparable;
        if (((Comparable)mutableTreeNode).compareTo(mutableTreeNode3) < 0)
        {
          break;
        }
      }
      n = n2;
    }
    else
    {
      n = this.getChildCount(mutableTreeNode2);
    }
    // `insertNodeInto` fires the insertion event, so views see each node as it is added.
    this.insertNodeInto(mutableTreeNode, mutableTreeNode2, n);
  }
}
