/*
 * Reads the plug-in type at each module or option slot of a source and records it in a table.
 * buildReadRequest collects the candidate locations and starts at index 1. Each buildWriteRequest
 * moves to the next location, and processCurrent submits a query job for it. onFinish decodes the
 * type code from the response, stores it at the reported position and delivers the response under
 * that position's key. buildCommitRequest reloads the table and starts the pipeline before
 * sending. onCancel stops the pipeline and hands the table's items back to the source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlugInTypeReader extends PlugInGroupBase
    implements Registrable
{
    private final Source context;
    private final ItemListBuilder plugInTable;
    private int index;
    private final List candidates = new ArrayList();
    private final RequestPipeline pipeline;
    public static Class thisClass;
    /**
     * True when assertions are disabled for this class; the assertion checks below run only when
     * it is false.
     */
    public static final boolean $ASSERTIONS_OFF = !(thisClass == null? thisClass = loadClass("unnamed.PlugInTypeReader"): thisClass).desiredAssertionStatus();

    public PlugInTypeReader(String name, ConfigNode gc, ConfigLink resolver, Source context_, ModelSettings config)
    {
        super(name, gc, resolver);
        Preconditions.checkNotNull(context_, config);
        context = context_;
        plugInTable = new ItemListBuilder(config);
        pipeline = new RequestPipeline(context_, Commands.PLUG_IN_QUERY);
    }

    public final void buildCommitRequest(Transaction transaction)
    {
        setMode(2);
        // The timeout is one more than the limit the table computes for the current config mode.
        timeout = plugInTable.computeLimit(context.getConfigMode()) + 1;
        // syncState runs first, so the table is reloaded and the pipeline started before
        // sendRequest submits through it.
        syncState();
        sendRequest(transaction);
    }

    public final void buildRevertRequest(Transaction transaction)
    {
        sendRequest(transaction);
    }

    private void sendRequest(Transaction transaction)
    {
        // The job uses position 0 and asks only for the plug-in type parameter.
        RequestJob job = RequestJob.create(transaction, getCommitCommand(), 0);
        job.addParameter(Commands.PLUG_IN_TYPE);
        pipeline.submit(job);
    }

    public final void onFinish(Object response[])
    {
        ProtocolObject first = (ProtocolObject)response[0];
        int position = first.instanceId.getIndex();
        // The same first element is read twice: as a protocol object for its instance index and as
        // an integer object for the type code.
        IntegerDataObject typeValue = (IntegerDataObject)response[0];
        CardType type;
        try
        {
            // An EMPTY module type maps to a null card type. A code that fromCode rejects also
            // gives null, plus a message that the plug-in is ignored.
            ModuleType moduleType = ModuleType.fromCode(typeValue.value);
            if(moduleType != ModuleType.EMPTY)
                type = moduleType.getCardType();
            else
                type = null;
        }
        catch(Exception e)
        {
            type = null;
            addMessage((new StringBuffer()).append("Unsupported plug-in type (").append(typeValue.value).append(") found at position ").append(position).append(". ").append("This plug-in is being ignored.").toString());
        }
        // A position the table rejects for the current mode cancels the whole read, and onCancel
        // then pushes the table to the source.
        if(isInvalidIndex(position))
        {
            onCancel();
            return;
        }
        try
        {
            // A failure while storing is swallowed, so the response is still delivered.
            storeEntry(position, type);
        }
        catch(Exception e) { }
        pipeline.deliver(getEntry(position).toKey(), response);
    }

    /**
     * Probes the table with select and treats IllegalArgumentException as out of range; any other
     * exception propagates.
     */
    private boolean isInvalidIndex(int position)
    {
        try
        {
            plugInTable.select(context.getConfigMode(), position);
            return false;
        }
        catch(IllegalArgumentException e)
        {
            return true;
        }
    }

    private PhysicalLocation getEntry(int position)
    {
        return plugInTable.select(context.getConfigMode(), position);
    }

    private void storeEntry(int position, CardType cardtype)
    {
        plugInTable.append(context.getConfigMode(), cardtype, position);
    }

    public final void onCancel()
    {
        releaseResources();
        cancel();
    }

    public final void buildReadRequest(Transaction transaction)
    {
        candidates.clear();
        PhysicalLocation fragments[] = context.getLocations();
        for(int pos = 0; pos < fragments.length; pos++)
            if(fragments[pos].kind == CardCategory.MODULE_SLOT || fragments[pos].kind == CardCategory.OPTION_SLOT)
                candidates.add(fragments[pos]);

        // index is one-based and points at candidates.get(index - 1).
        index = 1;
        processCurrent(transaction);
    }

    public final void buildWriteRequest(Transaction transaction)
    {
        index++;
        processCurrent(transaction);
    }

    private void processCurrent(Transaction transaction)
    {
        // Once past the last candidate the sequence ends. With no candidates this happens on the
        // first read.
        if(index > candidates.size())
        {
            cancel();
            return;
        }
        PhysicalLocation current;
        try
        {
            current = (PhysicalLocation)candidates.get(index - 1);
        }
        catch(Exception e)
        {
            // With assertions on, a failed lookup is an assertion error; otherwise the reader
            // cancels.
            if(!$ASSERTIONS_OFF)
                throw new AssertionError();
            cancel();
            return;
        }
        int position;
        try
        {
            position = current.getSlotNumber();
        }
        catch(Exception e)
        {
            addErrors(new String[] {
                "Software failure:", (new StringBuffer()).append("Plug-in location").append(current.name).append(" is not supported.").toString(), "Cannot interpret the settings."
            });
            cancel();
            return;
        }
        RequestJob job = RequestJob.create(transaction, getQueryCommand(), position);
        // In auto-detect mode the job carries no type. Otherwise it carries the code of the card
        // configured at this location, or 0 when there is none.
        if(!context.getConfigMode().isAutoDetect())
        {
            int type;
            try
            {
                type = getTypeCode(current);
            }
            catch(Exception e)
            {
                addErrors(new String[] {
                    "Software failure:", (new StringBuffer()).append("Plug-in location").append(current.name).append(" is not supported.").toString(), "Cannot interpret the settings."
                });
                cancel();
                return;
            }
            job.setParameter(Commands.PLUG_IN_TYPE, type);
        }
        pipeline.submit(job, current.toKey());
    }

    private void syncState()
    {
        BuilderOptions mode = context.getConfigMode();
        plugInTable.reload(mode);
        pipeline.start();
    }

    private int getTypeCode(PhysicalLocation location)
    {
        // When no card is found at the location, the code is 0.
        NodeEntry card = context.findCard(location);
        int code;
        if(card == null)
            code = 0;
        else
            code = ModuleType.toCode(card.getType());
        return code;
    }

    private void releaseResources()
    {
        // The pipeline is stopped before the table's items are copied into the source.
        pipeline.stop();
        context.setPlugIns(plugInTable.getItems());
    }

    /**
     * Resolves a class by name for the static assertion flag; a missing class surfaces as
     * NoClassDefFoundError with the cause attached.
     */
    public static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

}
