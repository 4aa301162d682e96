/*
 * Runs a transaction over the priority modes of four ports. prepare requests the capability list,
 * and onStart parses args[0] as zero-terminated codes, turning them into Parity values that become
 * the model's items. buildReadRequest seeds all four modes with the model's default and sends step
 * 1; buildWriteRequest advances one step per call and finishes once the step passes count.
 * onFinish checks each port's reply against the supported modes and against port 1. After port 4
 * it logs the ports that failed and selects port 1's mode in the model.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PortPriorityController extends TransactionalTask {

    /**
     * Holds one mode per port, indexed by port number minus one.
     */
    private Parity modes[];
    /**
     * Used as the instance of the mode entry in commit and revert requests; only
     * buildCommitRequest resets it to 0.
     */
    private int index;
    private int step;
    private int count;
    private SelectionModel model;
    private Parity supportedModes[];
    /**
     * All four entries become true when port 1 replies. An entry is cleared when that port's reply
     * fails, and the cleared entries are read after port 4 to log each such port.
     */
    private boolean modeSet[];
    private boolean hadError;

    public PortPriorityController(String key, ConfigNode parent, ConfigLink parentLink, SelectionModel model) {
        super(key, parent, parentLink);
        modes = new Parity[4];
        this.model = null;
        hadError = false;
        modeSet = new boolean[4];
        if(model == null) {
            throw new NullPointerException();
        } else {
            this.model = model;
            return;
        }
    }

    public final void prepare(Transaction txn) {
        txn.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.PORT_PRIORITY_CAPABILITY, 0));
    }

    public final void onStart(Object args[]) {
        OctetStringValue s = (OctetStringValue)args[0];
        byte bytes[] = s.data;
        boolean done = false;
        List list = new ArrayList();
        int i = 0;
        // Reads the capability codes; a zero byte marks the end of the list.
        do {
            // The loop stops at the first zero or at the end of the array, whichever comes first.
            if(i >= bytes.length || done)
                break;
            // Example: four bytes whose third is zero yield at most two modes, and the fourth byte
            // is never read.
            if(bytes[i] != 0) {
                try {
                    Parity cap = Parity.fromCode(bytes[i]);
                    list.add(cap);
                }
                catch(Exception x) {
                    // An unknown code only adds a message, so it never enters supportedModes.
                    addMessage((new StringBuffer()).append("Ethernet Port Priority Mode Capability ").append(String.valueOf(bytes[i])).append(" is Unkown.").toString());
                }
            } else {
                done = true;
            }
            i++;
        } while(true);
        // The parsed list replaces the model's items, and isSupported later checks each port reply
        // against it.
        supportedModes = (Parity[])list.toArray(new Parity[list.size()]);
        model.setItems(supportedModes);
    }

    public final void buildCommitRequest(Transaction request) {
        // index is set to 0 before handleInput, because handleInput reads it.
        setMode(2);
        index = 0;
        handleInput(request);
    }

    /**
     * Uses the current index as it stands, without the reset that buildCommitRequest does.
     */
    public final void buildRevertRequest(Transaction request) {
        handleInput(request);
    }

    private void handleInput(Transaction request) {
        IntegerDataObject one = new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_PRIORITY_MODE, index);
        request.addEntry(one);
    }

    public final void buildReadRequest(Transaction config) {
        // With count 4 and step 1, each port gets one step. Seeding modes with the default gives
        // every step a value to send. buildWriteRequest then sends steps 2, 3 and 4, and calls
        // finish on the call where step becomes 5.
        count = 4;
        step = 1;
        Parity defMode = model.getDefault();
        for(int i = 0; i < 4; i++)
            modes[i] = defMode;
        sendCurrentStep(config);
    }

    public final void buildWriteRequest(Transaction config) {
        step++;
        if(step > count)
            finish();
        else
            sendCurrentStep(config);
    }

    private void sendCurrentStep(Transaction config) {
        // The step number is the entry's instance and modes[step - 1] is its value, so step 1
        // carries port 1's mode.
        IntegerDataObject one = new IntegerDataObject(getKey(), CapabilityCode.PORT_PRIORITY_MODE, step);
        one.value = modes[step - 1].code;
        config.addEntry(one);
    }

    public final void onFinish(Object args[]) {
        ProtocolObject obj = (ProtocolObject)args[0];
        Address instance = obj.instanceId;
        int portIndex = instance.getIndex();
        // Port indexes must be 1 to 4 for idx to fall inside the four-slot arrays.
        int idx = portIndex - 1;
        IntegerDataObject result = (IntegerDataObject)MessageBuilder.valueOf(args, CapabilityCode.PORT_PRIORITY_MODE);
        try {
            Parity mode = Parity.fromCode(result.value);
            // Port 1 must report a supported mode. Ports 2 to 4 must also report exactly port 1's
            // mode, so mixed modes across ports are handled as errors.
            if(portIndex == 1) {
                for(int i = 0; i < 4; i++)
                    modeSet[i] = true;

                if(!isSupported(mode))
                    throw new Exception();
                modes[idx] = mode;
            } else
            if(isSupported(mode) && modes[0] == mode)
                modes[idx] = mode;
            else
                throw new Exception();
        }
        catch(Exception x) {
            // Example: if port 3 reports a mode that differs from port 1's, modeSet[2] becomes
            // false and modes[2] takes the mode in modes[0].
            hadError = true;
            modeSet[idx] = false;
            // Fall back to the first port's mode, or the first supported mode for port 1.
            modes[idx] = Parity.fromCode((idx != 0 ? modes : supportedModes)[0].code);
        }
        // Only port 4's reply completes the run. Each port left unset is logged with "Unknown" as
        // the old value and port 1's mode as the new one, and port 1's mode then becomes the
        // model's selection.
        if(portIndex == 4) {
            if(hadError) {
                for(int i = 0; i < 4; i++)
                    if(!modeSet[i])
                        logChange((new StringBuffer()).append("Ethernet Port ").append(String.valueOf(i + 1)).append(" Priority Mode").toString(), "Unknown", modes[0].name);

            }
            model.setSelected(modes[0], false);
            finish();
        }
    }

    /**
     * Compares by identity against the list parsed in onStart.
     */
    private boolean isSupported(Parity mode) {
        for(int i = 0; i < supportedModes.length; i++)
            if(supportedModes[i] == mode)
                return true;

        return false;
    }
}
