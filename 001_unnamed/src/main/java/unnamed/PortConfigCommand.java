/*
 * Transactional task that carries the per-port priority levels of a PriorityMapping as one packed
 * integer under the portConfig capability code. buildReadRequest packs the current priorities, two
 * bits per port, into the entry value. buildCommitRequest adds an entry with value 0 under the
 * preview key. onFinish unpacks the first returned value back into PriorityLevel objects and then
 * calls finish. The port count comes from the static PortModeSet.DEFAULT.
 */
package unnamed;

public class PortConfigCommand extends TransactionalTask
{

    public PortConfigCommand(String s, ConfigNode confignode, ConfigLink configlink, PriorityMapping portsettings)
    {
        super(s, confignode, configlink);
        Preconditions.checkNotNull(portsettings);
        settings = portsettings;
    }

    public final void buildCommitRequest(Transaction transaction)
    {
        transaction.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.portConfig, 0));
    }

    public final void onFinish(Object aobj[])
    {
        Object aobj1[] = aobj;
        IntegerDataObject integerdataobject = (IntegerDataObject)aobj1[0];
        try
        {
            // The mode is set before the priorities. A ConfigException from these calls is caught
            // and ignored, so finish() still runs.
            settings.setMode(portMode);
            PriorityLevel aprioritylevel[] = toPortStates(toPortValues(integerdataobject.value));
            settings.setPriorities(aprioritylevel);
        }
        catch(ConfigException configexception) { }
        finish();
        return;
    }

    private static PriorityLevel[] toPortStates(int ai[])
    {
        PriorityLevel aprioritylevel[] = new PriorityLevel[portMode.portCount];
        assert ai.length == portMode.portCount;
        for(int i = 0; i < portMode.portCount; i++)
            aprioritylevel[i] = PriorityLevel.fromValue(ai[i]);

        return aprioritylevel;
    }

    // Each port occupies two bits of the packed value.
    private static int[] toPortValues(int i)
    {
        int ai[] = new int[portMode.portCount];
        // Example: packed 39 (binary 10 01 11) gives port 0 = 3, port 1 = 1 and port 2 = 2.
        for(int j = 0; j < ai.length; j++)
            ai[j] = i >> j * 2 & 3;

        return ai;
    }

    public final void buildReadRequest(Transaction transaction)
    {
        IntegerDataObject integerdataobject;
        (integerdataobject = new IntegerDataObject(getKey(), CapabilityCode.portConfig, 0)).value = encodeModes(toIntArray(settings.getPriorities()));
        transaction.addEntry(integerdataobject);
    }

    private static int[] toIntArray(PriorityLevel aprioritylevel[])
    {
        int ai[] = new int[portMode.portCount];
        assert aprioritylevel.length == portMode.portCount;
        for(int i = 0; i < portMode.portCount; i++)
            ai[i] = aprioritylevel[i].value;

        return ai;
    }

    // Packs the per-port values as base-4 digits.
    private static int encodeModes(int ai[])
    {
        assert ai.length == portMode.portCount;
        int i = 0;
        // This is the inverse of toPortValues only while every value is 0..3. For example, [3, 1,
        // 2] gives 3 + 1*4 + 2*16 = 39. The compound assignment narrows the double sum back to
        // int.
        for(int j = 0; j < ai.length; j++)
            i += (double)ai[j] * Math.pow(4D, j);

        return i;
    }

    private PriorityMapping settings;
    private static final PortModeSet portMode;

    static 
    {
        portMode = PortModeSet.DEFAULT;
    }
}
