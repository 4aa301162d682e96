/*
 * Reads and writes the priority mode of the two Ethernet channels, one CHANNEL_PRIORITY entry per
 * channel, with the ComboSelector supplying the expected value and receiving the result.
 * buildReadRequest seeds both channels from the selector's current choice and sends channel 1;
 * each buildWriteRequest advances to the next channel and finishes after channel 2. onFinish
 * decodes each reply, falling back to the selector's choice and logging a change when the value
 * cannot be decoded or is not selectable, and commits channel 1's priority once channel 2 has
 * replied.
 */
package unnamed;

/**
 * Reads and writes the priority mode of the two Ethernet channels.
 */
public final class EthernetChannelPriority extends TransactionalTask {
   /**
    * Indexed by channel number minus one, so channel 1 is slot 0.
    */
   private Parity[] channelPriorities = new Parity[2];

   private int channelIndex;
   /**
    * 1-based channel being sent. Trace: the read sends 1, the first write sends 2, and the second
    * write sees 3 > 2 and finishes.
    */
   private int channelStep;
   private int channelCount;

   private ComboSelector priorityProvider = null;

   public EthernetChannelPriority(final String name, final ConfigNode agent, final ConfigLink load,
           final ComboSelector priorityProvider) {
       super(name, agent, load);
       if (priorityProvider == null) {
           throw new NullPointerException();
       }
       this.priorityProvider = priorityProvider;
   }

   public final void buildCommitRequest(final Transaction buffer) {
       // channelIndex is reset to 0 here, so the commit entry uses instance 0; revert reuses
       // whatever channelIndex holds.
       this.setMode(2);
       this.channelIndex = 0;
       handleInput(buffer);
   }

   public final void buildRevertRequest(final Transaction buffer) {
       handleInput(buffer);
   }

   private void handleInput(final Transaction buffer) {
       buffer.addEntry(new IntegerDataObject(getPreviewKey(),
               CapabilityCode.CHANNEL_PRIORITY, this.channelIndex));
   }

   public final void buildReadRequest(final Transaction buffer) {
       this.channelCount = 2;
       this.channelStep = 1;

       final Parity cPrty = this.priorityProvider
       .getSelection();

       for (int i = 0; i < 2; i++) {
           this.channelPriorities[i] = cPrty;
       }

       sendCurrent(buffer);
   }

   public final void buildWriteRequest(final Transaction buffer) {
       if (++this.channelStep > this.channelCount) {
           finish();
           return;
       }

       sendCurrent(buffer);
   }

   private void sendCurrent(final Transaction buffer) {
       final IntegerDataObject req = new IntegerDataObject(getKey(),
               CapabilityCode.CHANNEL_PRIORITY, this.channelStep);

       req.value = this.channelPriorities[this.channelStep - 1].code;

       buffer.addEntry(req);
   }

   public final void onFinish(final Object[] results) {
       final ProtocolObject dataObj = (ProtocolObject) results[0];
       final Address address = dataObj.instanceId;
       final int current = address.getIndex();
       // The reply's instance index is 1-based; the array slot is one less.
       final int currentIndex = current - 1;

       final IntegerDataObject obj = (IntegerDataObject) results[0];
       try {
           final Parity priority = Parity.fromCode(obj.value);

           if (!this.priorityProvider.isSelected(priority)) {
               reportMismatch(current, obj, currentIndex);
           } else {
               this.channelPriorities[currentIndex] = priority;
           }
       } catch (final Exception e) {
           reportMismatch(current, obj, currentIndex);
       }

       // the second channel completes the read
       if (current == 2) {
           try {
               this.priorityProvider
               .commitSelection(this.channelPriorities[0]);
           } catch (final IllegalArgumentException e) {
               // If the selector rejects channel 1's value, the change is logged from that value
               // to the selector's current choice instead.
               logChange("Ethernet Channels Priority Mode", String.valueOf(this.channelPriorities[0]
                                                                                   .toString()), String.valueOf(this.priorityProvider.getSelection()));
           }
           finish();
       }
   }

   private void reportMismatch(final int current, final IntegerDataObject obj, final int currentIndex) {
       final Parity selPrty = this.priorityProvider.getSelection();
       logChange("Ethernet Channel " + current + " " + "Priority Mode",
               new Integer(obj.value).toString(), selPrty.name);
       this.channelPriorities[currentIndex] = selPrty;
   }
}
