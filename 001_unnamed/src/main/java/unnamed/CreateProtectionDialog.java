/*
 * Lets the user pick a protection type and a partner for a source node, then passes the choice to
 * a callback. The source node's protection types are merged by name into groups, sorted and
 * listed. Selecting a group rebuilds the partner list from the candidates that isCompatible
 * accepts for a type in that group, and relabels the headers and refreshes the consequences text.
 * Both list listeners lead to updateOkEnabled, which enables Ok only while a group and a partner
 * are selected. On Ok, findProtectionFor picks the concrete type in the group for that partner,
 * and the callback receives node, partner and type before the dialog closes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CreateProtectionDialog extends LoginDialog
{
   /**
    * The same instance goes to the partner list and to the node builder behind the partner view,
    * so both are built with it.
    */
   private EventActions selector = new EventActions();
   private EventListPanel partnerList;
   private JLabel headerLabel;
   private JList protectionTypesList;
   private JLabel typeLabel;
   private JLabel primaryLabel;
   private JLabel partnerLabel;
   private JTextArea consequencesArea;
   private JButton okButton;
   private JButton cancelButton;
   private JPanel buttonPanel;
   private JPanel typePanel;
   private JPanel partnerPanel;
   private JPanel consequencesPanel;
   private ProtectionNode sourceNode;
   /**
    * The pool of possible partners. partnersFor filters it per group, and it is never changed
    * here.
    */
   private Sided[] candidates;
   private ProtectionCallback callback;
   /**
    * Remembers the last partner picked, so refreshPartners can select it again when a newly chosen
    * group still offers it.
    */
   private Sided selectedPartner;
   private JScrollPane partnerScroll;
   private JComponent partnerView;
   private final EventBus listenerGroup;
   /**
    * True when assertions are off for this class. It is set once in the static block and lets the
    * assertion checks below be skipped at run time.
    */
   public static final boolean assertionsDisabled;
   /**
    * Caches the Class object that loadClass resolves, so the lookup by name runs only while this
    * is still null.
    */
   public static Class ownClass;

   /**
    * The fields must be assigned before buildLayout, because buildLayout reads sourceNode and
    * candidates and wires listeners to the lists created here.
    */
   public CreateProtectionDialog(ProtectionNode protectionnode, Sided[] sided, ProtectionCallback protectioncallback)
   {
      super(MainFrame.getInstance(), "Create Protection", true);
      listenerGroup = new EventBus();
      headerLabel = new JLabel();
      typeLabel = new JLabel("Protection type:");
      primaryLabel = new JLabel();
      partnerLabel = new JLabel();
      consequencesArea = new JTextArea();
      okButton = new JButton("Ok");
      cancelButton = new JButton("Cancel");
      buttonPanel = new JPanel();
      typePanel = new JPanel();
      partnerPanel = new JPanel();
      consequencesPanel = new JPanel();
      sourceNode = protectionnode;
      candidates = sided;
      callback = protectioncallback;
      partnerList = new EventListPanel(false, true, false, selector);
      protectionTypesList = new JList();
      listenerGroup.add(new BaseFilter());
      buildLayout();
      pack();
      // Keeps at least 800 by 460 pixels while still growing to the packed size. For example, a
      // packed 640x500 becomes 800x500.
      setSize(Math.max(800, getSize().width), Math.max(460, getSize().height));
      DialogUtils.centerOnScreen(this);
   }

   private void buildLayout()
   {
      okButton.setName("okButton");
      cancelButton.setName("cancelButton");
      partnerList.setName("partnerList");
      protectionTypesList.setName("typesList");
      // Shows each group by its first type's icon and name, and draws groups without any possible
      // partner as disabled.
      protectionTypesList.setCellRenderer(new DefaultListCellRenderer()
      {
         public final Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1)
         {
            super.getListCellRendererComponent(jlist, obj, i, flag, flag1);
            ProtectionGroup protectiongroup = (ProtectionGroup)obj;
            setIcon(protectiongroup.getIcon());
            setText(protectiongroup.getName());
            // partnersFor runs again on every repaint of a cell. A disabled look does not stop the
            // row from being selected.
            setEnabled(partnersFor(protectiongroup).size() != 0);
            return this;
         }
      });
      primaryLabel.setText(sourceNode.getNodeName());
      primaryLabel.setIcon(((NamedIconItem)sourceNode.getType()).icon);
      // Partners must be refreshed before the consequences are rebuilt, because updateConsequences
      // reads the partner selection that refreshPartners sets.
      protectionTypesList.addListSelectionListener(new ListSelectionListener()
      {
         public final void valueChanged(ListSelectionEvent listselectionevent)
         {
            refreshPartners();
            updateConsequences();
            updateLabels();
         }
      });
      partnerList.addSelectionListener(new SelectionListener()
      {
         public final void selectionChanged()
         {
            // Stored so that a later change of type can restore this partner if the new group
            // still lists it.
            selectedPartner = (Sided)partnerList.getSelection();
            updateOkEnabled();
            updateConsequences();
         }
      });
      cancelButton.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent actionevent)
         {
            hide();
            dispose();
         }
      });
      // findProtectionFor resolves the group to the one type that matches this partner. Ok is
      // clickable only while both a group and a partner are selected.
      okButton.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent actionevent)
         {
            Sided partner = getSelectedPartner();
            ProtectionType protectiontype = findProtectionFor(partner);
            callback.apply(sourceNode, partner, protectiontype);
            hide();
            dispose();
         }
      });
      // Pressing Enter acts like Ok, but only while updateOkEnabled has the button enabled.
      getRootPane().setDefaultButton(okButton);
      partnerView = createPartnerView(sourceNode);
      protectionTypesList.setBorder(BorderFactory.createEtchedBorder());
      partnerScroll = new JScrollPane(20, 30);
      partnerScroll.getViewport().add(partnerList);
      consequencesArea.setWrapStyleWord(true);
      consequencesArea.setLineWrap(true);
      consequencesArea.setEditable(false);
      // Color.getColor reads the named system property and gives null when the property is not
      // set.
      consequencesArea.setBackground(Color.getColor("SecondaryOne"));
      consequencesPanel.setBorder(BorderFactory.createTitledBorder("Consequences"));
      // The type list model is still empty at this point, so the area starts with the text for no
      // protection types.
      updateConsequences();
      typeLabel.setDisplayedMnemonic('t');
      typeLabel.setLabelFor(protectionTypesList);
      typePanel.setLayout(new GridBagLayoutLowMem());
      typePanel.add(typeLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
      typePanel.add(protectionTypesList, new GridConstraints(0, 1, 1, 1, 0.0D, 1.0D, 18, 3, new Insets(0, 0, 0, 12), 0, 0));
      partnerLabel.setDisplayedMnemonic('p');
      partnerLabel.setLabelFor(partnerList);
      partnerPanel.setLayout(new GridBagLayoutLowMem());
      partnerPanel.add(partnerLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
      partnerPanel.add(partnerScroll, new GridConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
      consequencesPanel.setLayout(new GridBagLayoutLowMem());
      consequencesPanel.add(consequencesArea, new GridConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(0, 12, 12, 12), 0, 0));
      buttonPanel.setLayout(new GridBagLayoutLowMem());
      buttonPanel.add(new FillerPanel(), new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0));
      buttonPanel.add(okButton, new GridConstraints(1, 1, 1, 1, 1.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(cancelButton, new GridConstraints(2, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
      getContentPane().setLayout(new GridBagLayoutLowMem());
      getContentPane().add(headerLabel, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(12, 12, 6, 12), 0, 0));
      getContentPane().add(partnerView, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 12, 12, 12), 0, 0));
      getContentPane().add(typePanel, new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 12, 0, 0), 0, 0));
      getContentPane().add(partnerPanel, new GridConstraints(1, 0, 1, 3, 1.0D, 1.0D, 18, 1, new Insets(12, 12, 0, 12), 0, 0));
      getContentPane().add(consequencesPanel, new GridConstraints(0, 4, 2, 1, 0.0D, 0.0D, 18, 2, new Insets(12, 12, 0, 12), 0, 0));
      getContentPane().add(buttonPanel, new GridConstraints(0, 5, 2, 1, 0.0D, 0.0D, 18, 1, new Insets(12, 12, 12, 12), 0, 0));
      // This runs last because populateTypes selects an entry, and that fires the type listener
      // added above, which needs the partner list to be laid out.
      populateTypes();
   }

   /**
    * Does nothing while no group is selected, so the header keeps its empty initial text until a
    * selection is made.
    */
   private void updateLabels()
   {
      JLabel jlabel;

      if (selectedType() == null)
      {
         return;
      }

      if (selectedType().isRingProtectionGroup())
      {
         headerLabel.setText("East Partner:");
         jlabel = partnerLabel;
         jlabel.setText("West Partner:");
      }
      else
      {
         headerLabel.setText("Primary Partner:");
         jlabel = partnerLabel;
         jlabel.setText("Secondary Partner:");
      }
   }

   /**
    * Builds a component that shows the source node's tree element, marking the node's highlighted
    * element.
    */
   private JComponent createPartnerView(ProtectionNode protectionnode)
   {
      BuilderCallbacks callbacks = new BuilderCallbacks(true);
      NodeBuilder networkbuilder = new NodeBuilder(null, callbacks, NodeFilter.ALL, selector);
      ItemRenderer networknode = networkbuilder.createNode(protectionnode.getTreeElement());
      // The highlight is set on the callbacks after the node has been created from them.
      callbacks.setHighlighted(protectionnode.getHighlightedElement());
      return networknode.getComponent();
   }

   /**
    * Clears the text while a group is selected but no partner is, and explains the situation when
    * no group is selected.
    */
   private void updateConsequences()
   {
      String s = "";
      ProtectionGroup protectiongroup = selectedType();

      if (protectiongroup == null)
      {
         s = "No protection types are possible.";
      }
      else
      {
         // Checked only when assertions are enabled for this class.
         if (!assertionsDisabled && sourceNode == null)
         {
            throw new AssertionError();
         }

         Sided partner = getSelectedPartner();

         if (partner != null)
         {
            ProtectionType protectiontype = findProtectionFor(partner);
            s = protectiontype.describeConsequences(sourceNode.getNodeName(), partner.getDisplayName());
         }
      }

      consequencesArea.setText(s);
   }

   /**
    * Returns the first type, in group order, that isCompatible accepts for the partner. For a
    * group holding both "Ring Protection" types, the first one valid for this partner wins.
    */
   private ProtectionType findProtectionFor(Sided partner)
   {
      ProtectionGroup protectiongroup = selectedType();
      Iterator iterator = protectiongroup.iterator();

      do
      {
         if (!iterator.hasNext())
         {
            break;
         }

         ProtectionType protectiontype = (ProtectionType)iterator.next();

         if (isCompatible(partner, protectiontype))
         {
            return protectiontype;
         }
      }
      while (true);

      // With assertions on, a partner that fits no type in the group raises an AssertionError.
      // With them off, null is returned.
      if (!assertionsDisabled)
      {
         throw new AssertionError();
      }
      else
      {
         return null;
      }
   }

   /**
    * Returns null when nothing is selected, and also when reading the selected value throws
    * ArrayIndexOutOfBoundsException.
    */
   private ProtectionGroup selectedType()
   {
      ProtectionGroup protectiongroup;

      try
      {
         protectiongroup = (ProtectionGroup)protectionTypesList.getSelectedValue();
      }
      catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
      {
         return null;
      }

      return protectiongroup;
   }

   private Sided getSelectedPartner()
   {
      return (Sided)partnerList.getSelection();
   }

   /**
    * Reads both lists directly rather than selectedPartner, so it reflects the current selection
    * even before the partner listener has run.
    */
   private void updateOkEnabled()
   {
      okButton.setEnabled(partnerList.getSelection() != null && protectionTypesList.getSelectedIndex() >= 0);
   }

   /**
    * With no partners, it clears the selection and shows a message. If the remembered partner is
    * in the new list, it is reselected. Otherwise, the first entry is selected unless something
    * already is. The Ok state is updated in every case.
    */
   private void refreshPartners()
   {
      // A null group yields an empty list, which leads to the "No possible partners" message.
      List list = selectedType() == null ? new ArrayList() : partnersFor(selectedType());
      partnerList.setItems(list, new BuilderCallbacks(), NodeFilter.ROOT_WITHOUT_CHILDREN);

      if (list.size() == 0)
      {
         partnerList.clearSelection();
         partnerList.showMessage("No possible partners");
      }
      else if (list.contains(selectedPartner))
      {
         partnerList.select(selectedPartner);
      }
      else
      {
         partnerList.selectFirstIfNone();
      }

      updateOkEnabled();
   }

   /**
    * Collects, type by type, the candidates compatible with each type. A candidate matching
    * several types in the group is added once for each matching type.
    */
   private List partnersFor(ProtectionGroup protectiongroup)
   {
      List list = new ArrayList();
      Iterator iterator = protectiongroup.iterator();

      do
      {
         if (!iterator.hasNext())
         {
            break;
         }

         ProtectionType protectiontype = (ProtectionType)iterator.next();

         for (int i = 0; i < candidates.length; i++)
         {
            Sided partner = candidates[i];

            if (isCompatible(partner, protectiontype))
            {
               list.add(partner);
            }
         }
      }
      while (true);

      return list;
   }

   /**
    * A partner fits a type when it is not the source node itself, its state is available, and the
    * type is one of the types the source node reports for the pair, compared by reference.
    */
   private boolean isCompatible(NetworkComponent node, ProtectionType protectiontype)
   {
      if (node == sourceNode || !node.getState().available)
      {
         return false;
      }

      // The source node decides which types it can form with this particular node; the type
      // argument must be one of them.
      ProtectionType aprotectiontype[] = sourceNode.getProtectionTypesWith(node);

      for (int i = 0; i < aprotectiontype.length; i++)
      {
         ProtectionType protectiontype1;

         if ((protectiontype1 = aprotectiontype[i]) == protectiontype)
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Selects the first group, in sorted order, that has a partner, falling back to index 0 when
    * none has one. On an empty model, JList ignores index 0, so nothing is selected.
    */
   private void populateTypes()
   {
      DefaultListModel defaultlistmodel = new DefaultListModel();
      int i = 0;
      boolean flag = false;
      List list;
      // Groups sort by comparing their first types, through ProtectionGroup.compareTo.
      Collections.sort(list = groupProtections(sourceNode.getProtectionTypes()));

      for (int j = 0; j < list.size(); j++)
      {
         ProtectionGroup protectiongroup = (ProtectionGroup)list.get(j);
         defaultlistmodel.addElement(protectiongroup);

         // The flag keeps the first match, so later groups with partners do not move the default
         // selection.
         if (!flag && hasPartners(protectiongroup))
         {
            flag = true;
            i = j;
         }
      }

      protectionTypesList.setModel(defaultlistmodel);
      // Fires the type listener, which fills the partners, consequences and labels for the default
      // group.
      protectionTypesList.setSelectedIndex(i);
      protectionTypesList.setSelectionMode(0);
      updateOkEnabled();
   }

   private boolean hasPartners(ProtectionGroup protectiongroup)
   {
      if (partnersFor(protectiongroup).size() > 0)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Each type joins the first existing group whose tryAdd accepts it, or else starts a new group.
    * For example, the two distinct "Ring Protection" types end up in one group.
    */
   private List groupProtections(ProtectionType aprotectiontype[])
   {
      List list = new ArrayList();

      for (int i = 0; i < aprotectiontype.length; i++)
      {
         ProtectionType protectiontype = aprotectiontype[i];
         boolean flag = false;

         for (int j = 0; j < list.size(); j++)
         {
            ProtectionGroup protectiongroup;

            if ((protectiongroup = (ProtectionGroup)list.get(j)).tryAdd(protectiontype))
            {
               flag = true;
               break;
            }
         }

         if (!flag)
         {
            list.add(new ProtectionGroup(protectiontype));
         }
      }

      return list;
   }

   /**
    * Resolves a class by name and caches nothing itself; the callers store the result in ownClass.
    */
   public static Class loadClass(String s)
   {
      try
      {
         try
         {
            return Class.forName(s);
         }
         catch (ClassNotFoundException classnotfoundexception)
         {
            // Turns the checked ClassNotFoundException into an Error that keeps it as the cause.
            throw new NoClassDefFoundError().initCause(classnotfoundexception);
         }
      }
      catch (Throwable throwable)
      {
         // Rethrows whatever was raised without wrapping it and without a throws clause on this
         // method.
         throw sneakyThrow(throwable);
      }
   }

   /**
    * The unchecked cast to T lets the compiler accept a checked throwable here. The declared
    * return type only allows callers to write "throw sneakyThrow(...)".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
   {
      throw (T)throwable;
   }

   // Protection types sharing the same name, shown as a single list entry
   final class ProtectionGroup implements Comparable
   {
      /**
       * Never empty: the constructor adds the first type. first() supplies the group's name, icon,
       * ring flag, sort key and text.
       */
      private List types = new ArrayList();

      ProtectionGroup(ProtectionType protectiontype)
      {
         types.add(protectiontype);
      }

      /**
       * Accepts only types whose name equals the group's name, and returns false for any other
       * type, leaving the list unchanged.
       */
      public final boolean tryAdd(ProtectionType protectiontype)
      {
         ProtectionType current;

         if ((current = first()).name.equals(protectiontype.name))
         {
            // A type that compares greater than the current first becomes the new first. Any other
            // accepted type is appended to the end, without being compared to the others.
            if (protectiontype.compareTo(first()) > 0)
            {
               types.add(0, protectiontype);
            }
            else
            {
               types.add(protectiontype);
            }

            return true;
         }

         return false;
      }

      /**
       * Gives the types in list order, which decides which type findProtectionFor and partnersFor
       * try first.
       */
      public final Iterator iterator()
      {
         return types.iterator();
      }

      public final Icon getIcon()
      {
         return ((LookupEnum)first()).icon;
      }

      private ProtectionType first()
      {
         return (ProtectionType)types.get(0);
      }

      public final String getName()
      {
         return first().name;
      }

      /**
       * The group counts as ring protection when its first type is one, as ringProtection and
       * ringProtectionAlt both are.
       */
      public final boolean isRingProtectionGroup()
      {
         return first().isRingProtection();
      }

      /**
       * Expects another ProtectionGroup; any other object fails the cast.
       */
      public final int compareTo(Object obj)
      {
         ProtectionGroup protectiongroup = (ProtectionGroup)obj;
         return first().compareTo(protectiongroup.first());
      }

      public final String toString()
      {
         return first().toString();
      }
   }

   /**
    * Runs once at class load, resolving this class through ownClass and reading its assertion
    * status.
    */
   static
   {
      assertionsDisabled = !(ownClass == null ? (ownClass = loadClass("unnamed.CreateProtectionDialog")) : ownClass).desiredAssertionStatus();
   }
}
