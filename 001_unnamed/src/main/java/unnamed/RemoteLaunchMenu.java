/*
 * Builds popup menu items that launch the remote program for addresses found in a
 * RemoteEntryTable. For each location on the panel it looks up an address, drops nulls and
 * duplicates, and makes one item per address. Each item's action command holds the address text,
 * and the single shared listener parses that text back into an IPv4Address for
 * ProgramLauncher.launch.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public final class RemoteLaunchMenu	extends BasePanel2
                                        implements MenuItemSource {
    private final RemoteEntryTable menuSource;

    private ActionListener launchListener;


    public RemoteLaunchMenu(Context bc, RemoteEntryTable remoteListSource) {
        super(bc);
        this.menuSource = remoteListSource;
        observe(this.menuSource);
        addDependency((StateProvider) this.menuSource);

        // One listener serves every item and tells them apart only by the action command set in
        // createMenuItem.
        launchListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                final IPv4Address ip = new IPv4Address(e.getActionCommand());
                ProgramLauncher.launch(ip);
            }
        };
    }


    /**
     * Nothing from the table is cached here, because items are built fresh on each createMenuItems
     * call, so change events need no handling.
     */
    public void onModelChanged(final ChangeEvent4 event){
    }

    public JComponent[] createMenuItems(final LocationPanel panel, TerminalModel termModel) {
        try {
            final PhysicalLocation[] positions = panel.getLocations();
            final List addresses = new ArrayList();

            for (int i = 0; i < positions.length; i ++) {
                final IPv4Address address = menuSource.findAddress(
                        positions[i].toKey());

                // Duplicates are judged by IPv4Address.equals. The first occurrence keeps its
                // place, so two locations with the same remote address give a single item.
                if (address != null && !addresses.contains(address))
                    addresses.add(address);
            }


            final List items = new ArrayList();
            for (Iterator iterator = addresses.iterator(); iterator.hasNext();) {
                final IPv4Address s = (IPv4Address) iterator.next();
                items.add(createMenuItem(s));
            }

            // Every item is a JMenuItem, so the array is created as JMenuItem[] and returned as
            // JComponent[].
            return (JComponent[]) items.toArray(new JMenuItem[items.size()]);

        }catch(ParseException2 ex){
            // A ParseException2 while reading locations yields no items rather than a partial
            // menu.
            final Exception e = ex;
            e.printStackTrace();
            return new JComponent[0];
        }
    }

    private JMenuItem createMenuItem(final IPv4Address address) {

        final JMenuItem launchRemoteMenuItem = new JMenuItem("Launch Remote (" + address.toString() + ")");
        launchRemoteMenuItem.addActionListener(launchListener);
        launchRemoteMenuItem.setActionCommand(address.toString());
        launchRemoteMenuItem.setFont(UiTheme.getThemeFont());

        return launchRemoteMenuItem;
    }


}
