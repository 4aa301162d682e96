package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer for circuits.
 *
 */
public class CircuitTreeCellRenderer
  extends DefaultTreeCellRenderer {

  /** Builds the HTML cell text. */
  private final HtmlBuilder htmlBuilder = new HtmlBuilder();

  /** Cell graphic for allocated circuits. */
  private final Icon allocatedIcon = Icons.load(this,
    "allocatedCircuit.gif");

  /** Cell graphic for unallocated circuits. */
  private final Icon unallocatedIcon = Icons.load(this,
    "unallocatedCircuit.gif");

  /** Cell graphic for wrong circuits. */
  private final Icon incorrectIcon =
    Icons.load(this, "incorrectAllocatedCircuit.gif");

  /** Cell graphic for a pass through circuit. */
  private final Icon passThroughIcon =
    Icons.load(
      this,
      "ringPassThroughCircuit.gif");

  /** Cell graphic for a drop insert circuit. */
  private final Icon dropInsertIcon =
    Icons.load(
      this,
      "ringDropInsertCircuit.gif");

  public CircuitTreeCellRenderer() {
  }

  /**
   * Configure the renderer based on the passed in components.
   * @param tree the JTree
   * @param value the value to be rendered
   * @param selected selection state
   * @param expanded expansion state
   * @param leaf is this a node that can't have children
   * @param row the row number in the tree
   * @param hasFocus node has focus
   * @return the Component to be used to render the tree node.
   */
  public Component getTreeCellRendererComponent(JTree tree,
    Object value,
    boolean selected,
    boolean expanded,
    boolean leaf,
    int row,
    boolean hasFocus) {
    // The base call resets the icon and colours for each cell, so the red foreground set for
    // invalid nodes does not carry over to the next cell.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
      row, hasFocus);

    // Other node types keep the base rendering but still get an accessible description.
    if (value instanceof GroupNode) {
      renderGroup(value);
    } else if (value instanceof PortNode) {
      renderCircuit(value);
    } else if (value instanceof UnallocatedNode) {
      renderPort(value);
    }

    // describe returns an empty string for node types it does not know.
    getAccessibleContext().setAccessibleDescription(describe(value));

    // Return the tree cell renderer which, in this case, is this
    return this;
  }

  /**
   * Paints the group, with its validation result as icon and tool tip.
   * @param value of the group being rendered.
   * @pre value is kind on GroupNode.
   */
  private void renderGroup(final Object value) {
    final GroupNode group = (GroupNode) value;

    Object icon = null;
    String tip = null;

    // Allocated groups render as a four-cell table: the count, the description ending in "to", the
    // connectable's kind icon and its display name.
    if (!group.isUnallocated()) {
      final Connectable connectable = group.getConnectable();

      htmlBuilder.clear();
      htmlBuilder.beginHtml();
      htmlBuilder.beginTable();

      htmlBuilder.addRow(
        new String[] {
          HtmlBuilder.plainCell(
            formatCircuitCount(group)),

          HtmlBuilder.plainCell(describeGroup(group) + "&nbsp;to&nbsp;"),

          HtmlBuilder.plainCell(
            HtmlBuilder.imageFromIcon(
              (ImageIcon) connectable.getType().getIcon())),

          HtmlBuilder.plainCell("&nbsp;" + connectable.getDirectionLabel())
        });
      htmlBuilder.endTable();
      htmlBuilder.endHtml();

      final CheckResult er;

      // A failed validation replaces the group icon with the incorrect icon, turns the text red
      // and shows the error message as the tooltip.
      if (!(er = group.validate(group)).isValid()) {
        setIcon(incorrectIcon);
        setForeground(Color.RED);
        tip = er.getMessage();
      } else {
        updateIcon(group);
        tip = "Allocated circuits";
      }
      setToolTipText(tip);
      setText(htmlBuilder.getHtml());

      return;
    }

    // Unallocated groups show only the count and the description, with no connectable.
    htmlBuilder.clear();
    htmlBuilder.beginHtml();

    htmlBuilder.addCells(new String[] {
      HtmlBuilder.paragraphStart(),
      HtmlBuilder.styledText(formatCircuitCount(group), false, false, 3),
      HtmlBuilder.styledText(describeGroup(group), false, false, 3),
      HtmlBuilder.paragraphEnd()
    });
    htmlBuilder.endHtml();
    setText(htmlBuilder.getHtml());
    updateIcon(group);

    tip = "Unallocated circuits";
    setToolTipText(tip);
  }

  /**
   * Paints the circuit in the tree.
   * @param value of the circuit being rendered.
   * @pre value is kind on PortNode.
   */
  private void renderCircuit(final Object value) {
    final PortNode port = (PortNode) value;
    Object icon = null;
    String tip = null;
    setText("'" + port.getName() + "'");

    final CheckResult er;

    // An invalid circuit shows the validation message; a valid one tells whether it can be edited.
    if (!(er = port.validate(port)).isValid()) {
      icon = incorrectIcon;
      setForeground(Color.RED);
      tip = er.getMessage();
    } else {
      icon = allocatedIcon;
      tip = port.isEditable() ?
        "Click or F2 to edit" :
        "Not editable";
    }
    setIcon((Icon) icon);
    setToolTipText(tip);
  }

  /**
   * Paints an unallocated node in the tree.
   * @param value of the node being rendered.
   * @pre value is kind on UnallocatedNode.
   */
  private void renderPort(final Object value) {
    final UnallocatedNode node = (UnallocatedNode) value;
    setText(node.toString());

    setIcon(unallocatedIcon);
    setToolTipText(node.getToolTip());
  }

  /**
   * Formats the number of circuits of given group for nice HTML rendering.
   * @param group
   * @return number of circuits of given group for nice HTML rendering.
   * @pre group != null
   */
  private static String formatCircuitCount(final GroupNode group) {

    final int e = group.getCircuitCount();
    // Counts below 10 get two extra leading spaces to line up with two-digit counts: 7 becomes
    // "&nbsp;&nbsp;7&nbsp;" and 12 becomes "12&nbsp;".
    assert e >= 0;

    return e < 10 ?
      ("&nbsp;&nbsp;" + e + "&nbsp;") :
      (e + "&nbsp;");
  }

  /**
   * @param o
   * @return verbose description of Object.
   */
  public static String describe(Object o) {
    String explication = "";

    if (o instanceof GroupNode) {
      final GroupNode group = (GroupNode) o;

      explication = (!group.isUnallocated()) ?
        ("Allocated circuits: " + group.getConnectable().getDirectionLabel()) :
        ("Unallocated circuits");

    } else if (o instanceof PortNode) {
      final PortNode port = (PortNode) o;
      explication = "Allocated circuit: " + port.getName();

    } else if (o instanceof PortHeaderNode) {
      final PortHeaderNode header = (PortHeaderNode) o;
      explication = "Unallocated circuit: Port " + header.getPort();
    }

    return explication;
  }

  /**
   * Verbose description of a group.
   * @param group is the group to describe.
   * @return verbose description of the specified group.
   * @pre group != null
   */
  private static String describeGroup(final GroupNode group) {
    // For ring groups, unallocated means pass through and allocated means drop and insert.
    if (group.isUnallocated()) {
      return group.isRing() ?
        "pass through ring circuits" :
        "circuits unallocated";
    }
    return group.isRing() ?
      "drop and insert ring circuits" :
      group.getConnectable().getRating() + " circuits";
  }

  /**
   * Sets the icon for the specified node.
   * @param group
   * @pre group != null
   */
  private void updateIcon(final GroupNode group) {
    // Unallocated ring uses pass through, other unallocated uses unallocated, allocated ring uses
    // drop insert, and other allocated uses allocated.
    setIcon(
      group.isUnallocated() ?
      group.isRing() ?
      passThroughIcon :
      unallocatedIcon :
      group.isRing() ?
      dropInsertIcon :
      allocatedIcon);
  }
}
