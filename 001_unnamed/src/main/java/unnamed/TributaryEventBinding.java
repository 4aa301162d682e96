/*
 * Adds six tributary events to the base binding. Each is created from a fixed EventOID with a
 * false flag and mapped at index 0 to its own SeverityStatus.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class TributaryEventBinding extends EventBinding {
  private final static EventOID unitEvent = new EventOID("7.4.1.3.1.1");
  private final static EventOID linkEvent = new EventOID("7.4.1.3.2");
  private final static EventOID loopEvent = new EventOID("7.4.1.3.3");

  static {
    // The object built here is not stored in any field.
    new EventOID("7.4.1.3.4.1");
  }

  private final static EventOID powerEvent = new EventOID("7.4.1.3.4.2");
  private final static EventOID pollEvent = new EventOID("7.4.1.3.4.3");
  private final static EventOID resetEvent = new EventOID("7.4.1.3.4.5");


  public TributaryEventBinding(String key, EventSink receiver,
                            Startable startable, ObjectDirectory objectDirectory,
                            PhysicalLocation parent, Scope scope, Owner owner) {
    super(key, receiver, startable, objectDirectory, parent, scope, owner);
  }

  public final void defineEvents() {
    // Base mappings are defined first; the six tributary mappings are then added after them.
    super.defineEvents();
    addMapping(0, SeverityStatus.replacementRequired, createEvent(unitEvent, false));
    addMapping(0, SeverityStatus.configurationProblem, createEvent(linkEvent, false));
    addMapping(0, SeverityStatus.diagnosticsActive, createEvent(loopEvent, false));
    addMapping(0, SeverityStatus.systemFailure, createEvent(powerEvent, false));
    addMapping(0, SeverityStatus.systemWarning, createEvent(pollEvent, false));
    addMapping(0, SeverityStatus.protectionCableUnplugged, createEvent(resetEvent, false));
  }
}
