/*
 * Holds enable, cost and priority values for four Ethernet ports as ChannelRstpState entries, and
 * tracks the bridge mode chosen in modeModel. The constructor listens to modeModel and registers
 * it and rwprState as dependencies. onModelChanged and refreshModeOfOperation both copy the
 * current selection into modeOfOperation. The per-port setters write only when the value differs,
 * and then call reloadData(true). Entries start null, so setPortStates must supply them before any
 * per-port accessor is used.
 */
package unnamed;

public final class EthernetPortSettings extends StatefulModel implements PortListener,EnableFlags {
    private ChannelRstpState[] portStates = new ChannelRstpState[4];
    private final RwprState rwprState;
    private SelectionHolder modeModel = null;
    private BridgeMode modeOfOperation;

    public EthernetPortSettings(Context context, RwprState rwprState, SelectionHolder modeModel) {
        super(context);
        Preconditions.requireAll(modeModel);

        this.rwprState = rwprState;
        this.modeModel = modeModel;
        listenTo(this.modeModel);
        addDependency((ChildNode) this.rwprState);
        addDependency(this.modeModel);
    }

    public final void refreshModeOfOperation(){
        super.refreshModeOfOperation();
        modeOfOperation = modeModel.getSelection();
    }

    public final boolean canStart() {
        return rwprState.isActive();
    }

    public final void onModelChanged(ChangeEvent4 event) {
        if (event.getSource() == modeModel) {
            modeOfOperation = modeModel.getSelection();
        }
    }

    /**
     * The array is stored as given, not copied, so the setters below write into the caller's
     * array; any length other than 4 is rejected.
     */
    public final void setPortStates(ChannelRstpState[] states) {
        if (states.length != 4) {
            throw new IllegalArgumentException("Ethernet port size most equal 4");
        }
        this.portStates = states;
    }

    public final ChannelRstpState[] getPortStates() {
        return portStates;
    }

    public final BridgeMode getModeOfOperation(){
        return modeOfOperation;
    }

    /**
     * Index must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    public final boolean isPortEnabled(int index) {
        return portStates[index].enabled;
    }

    /**
     * Example: setPortEnabled(2, true) while port 2 is already enabled changes nothing and skips
     * the reload; cost and priority follow the same pattern.
     */
    public final void setPortEnabled(int index, boolean enabled) {
        boolean enabledFound = isPortEnabled(index);
        if (enabledFound != enabled) {
            portStates[index].setEnabled(enabled);
            reloadData(true);
        }
    }

    public final int getPortCost(int index) {
        return portStates[index].cost;
    }

    public final void setPortCost(int index, int cost) {
        int costFound = getPortCost(index);
        if (costFound != cost) {
            portStates[index].setCost(cost);
            reloadData(true);
        }
    }

    public final int getPortPriority(int index) {
        return portStates[index].priority;
    }

    public final void setPortPriority(int index, int priority) {
        int priorityFound = getPortPriority(index);
        if (priorityFound != priority) {
            portStates[index].setPriority(priority);
            reloadData(true);
        }
    }

}
