/*
 * Keeps an in-memory alarm log. addEntry resolves each entry to a location, skips it if its time
 * key was already seen, and appends it in arrival order. Every stored entry is keyed by order,
 * type id and time to the second. Entries in the ACTIVE state are also tracked by order number, so
 * later entries of kind 1, 2 or 3 can act on them. Labels embed a name looked up from eventSource,
 * so a change event from that source relabels every entry, and fireChange is called after each
 * accepted entry and each relabel.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlarmLog extends BasePanel2 implements EventLogListener, ParentModel {
  private ObjectDirectory locationResolver = null;
  /**
   * All accepted entries in arrival order; getEntries hands out this list itself, not a copy.
   */
  private final List logEntries;
  /**
   * Holds the time keys of stored entries; it is used only to reject repeats, and its values are
   * not read here.
   */
  private Map entriesByKey;
  /**
   * Holds only entries that were ACTIVE when added, keyed by their order number; kind 2 entries
   * remove the ones they clear.
   */
  private Map entriesByIndex;
  private final ContextNameSource eventSource;
  /**
   * Sequence number for each built entry; it is incremented even when the entry is then dropped as
   * a duplicate.
   */
  private int nextIndex;

  public AlarmLog(Context context, ObjectDirectory locationResolver, SnmpEventHandler snmpEventHandler, ContextNameSource eventSource) {
    super(context);
    this.logEntries = new ArrayList();
    this.entriesByKey = new HashMap();
    this.entriesByIndex = new HashMap();
    this.nextIndex = 0;
    Preconditions.checkNotNull(locationResolver, eventSource);
    this.locationResolver = locationResolver;
    this.eventSource = eventSource;
    this.addDependency(locationResolver);
    this.addDependency(eventSource);
    this.addDependency(snmpEventHandler);
    snmpEventHandler.setListener(this);
    this.listenTo(eventSource);
  }

  public final void onSourceEvent(ChangeEvent4 changeEvent) {
    // Events from other sources are ignored, since names come only from eventSource.
    if (changeEvent.getSource() == this.eventSource) {
      this.refreshEntries();
    }
  }

  public void refreshEntries() {
    Iterator iterator = this.logEntries.iterator();

    while(iterator.hasNext()) {
      EntityDefinition alarmlogentry = (EntityDefinition)iterator.next();
      // Only label is rewritten; description is read, not changed, so the next refresh starts from
      // the same text.
      alarmlogentry.label = this.replaceProtocolName(alarmlogentry.description);
    }

    this.fireChange();
  }

  /**
   * Finds "Prot", or failing that "Ring", and takes six characters from there. For example, "Link
   * Prot3 down" yields "prot3", and with the name Main becomes "Link \"Main\" [prot3] down". Near
   * the end of the text the cut stops at the last character.
   */
  private String replaceProtocolName(String original) {
    if (original == null) {
      return null;
    } else {
      int protIndex = original.indexOf("Prot");
      if (protIndex == -1) {
        protIndex = original.indexOf("Ring");
      }

      if (protIndex != -1) {
        // The id checked by ContextId is the trimmed, lowercased cut, e.g. "Ring2 " becomes
        // "ring2".
        String name = original.substring(protIndex, Math.min(protIndex + 6, original.length())).trim();
        name = name.toLowerCase();
        if (ContextId.isValid(name)) {
          String replacement = this.eventSource.getName(ContextId.parse(name));
          // A null name becomes "Unknown" and an empty one "Unnamed", so the quotes are never left
          // empty.
          if (replacement == null) {
            replacement = "Unknown";
          } else if (replacement.length() == 0) {
            replacement = "Unnamed";
          }

          return buildAnnotatedText(original, protIndex, replacement, name);
        }
      }

      return original;
    }
  }

  private static String buildAnnotatedText(String baseText, int insertAt, String replacement, String protocolName) {
    StringBuffer buf = new StringBuffer();
    buf.append(baseText.substring(0, insertAt));
    buf.append("\"");
    buf.append(replacement);
    buf.append("\" [");
    buf.append(protocolName);
    buf.append("] ");
    // Skips the name's length plus one character. With "Link Prot3 down", insertAt 5 and "prot3",
    // the tail starts at 11, giving "down". The min keeps a name at the very end from running past
    // the text.
    buf.append(baseText.substring(Math.min(insertAt + protocolName.length() + 1, baseText.length())));
    return buf.toString();
  }

  public final List getEntries() {
    return this.logEntries;
  }

  /**
   * Only this read is synchronized; it returns null on an empty log.
   */
  public final synchronized EntityDefinition getLastEntry() {
    return this.logEntries.size() > 0 ? (EntityDefinition)this.logEntries.get(this.logEntries.size() - 1) : null;
  }

  public final void addEntry(EventDefinition alarmDefinition, String description, String unit, boolean isInEffect, String acknowledged, ZonedDate radioDateTime, int index, int referenceIndex, String severity) {
    PhysicalLocation location;
    try {
      location = this.locationResolver.findNode(description);
    } catch (IllegalArgumentException e) {
      // Rethrown with the log index, description and alarm definition so the failing record can be
      // identified.
      throw new IllegalArgumentException((new StringBuffer()).append("Can't get location for event log index: ").append(index).append(", context: ").append(description).append(", alarm definition: ").append(alarmDefinition).toString());
    }

    assert location != null;

    // The severity argument is stored both as given and passed through replaceProtocolName;
    // nextIndex is consumed here, before the duplicate check.
    EntityDefinition entry = new EntityDefinition(alarmDefinition, location, unit, isInEffect, acknowledged, radioDateTime, index, referenceIndex, this.replaceProtocolName(severity), severity, this.nextIndex++);

    assert entry.properties != radioDateTime : "AlarmLogEntry should clone the radioDateTime!";

    // A duplicate returns before any list or map changes, and fires no change event.
    if (this.isDuplicate(entry)) {
      return;
    }

    // The entry is indexed and tracked before handleAction runs, so a kind 2 entry that is itself
    // ACTIVE is cleared along with the older entries at its location.
    this.logEntries.add(entry);
    this.indexEntry(entry);
    this.trackActive(entry);
    this.handleAction(entry);
    this.fireChange();
  }

  private boolean isDuplicate(EntityDefinition entry) {
    Calendar cal = entry.properties.toCalendar();
    // Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day of month, hour of day, minute
    // and second; milliseconds are left out. indexEntry must build the key the same way.
    EntryKey key = new EntryKey(this, entry.order, entry.getTypeId(), cal.get(1), cal.get(2), cal.get(5), cal.get(11), cal.get(12), cal.get(13), cal.getTimeZone().getRawOffset());
    return this.entriesByKey.containsKey(key);
  }

  private void indexEntry(EntityDefinition entry) {
    Calendar cal = entry.properties.toCalendar();
    EntryKey key = new EntryKey(this, entry.order, entry.getTypeId(), cal.get(1), cal.get(2), cal.get(5), cal.get(11), cal.get(12), cal.get(13), cal.getTimeZone().getRawOffset());
    this.entriesByKey.put(key, entry);
  }

  private void trackActive(EntityDefinition entry) {
    if (entry.state == EntityState.ACTIVE) {
      // A later ACTIVE entry with the same order replaces the earlier one in the map.
      Integer idx = new Integer(entry.order);
      this.entriesByIndex.put(idx, entry);
    }

  }

  private EntityDefinition findByIndex(int index) {
    Integer key = new Integer(index);
    return (EntityDefinition)this.entriesByIndex.get(key);
  }

  private void handleAction(EntityDefinition entry) {
    // Kind 1 clears the one tracked entry whose order equals this entry's parentIndex, with -1
    // meaning no link; the cleared entry stays in entriesByIndex.
    if (entry.kind == 1) {
      int linkIndex = entry.parentIndex;
      if (linkIndex != -1) {
        EntityDefinition linked = this.findByIndex(linkIndex);
        tryClearEntry(linked);
      }
    } else if (entry.kind == 2) {
      // Kind 2 clears every tracked entry at this entry's location and drops those entries from
      // the index.
      this.removeEntriesFor(entry.entity);
    } else if (entry.kind == 3) {
      // Kind 3 clears every tracked entry but leaves them all in the index; other kinds do
      // nothing.
      this.refreshActive();
    }

  }

  private void refreshActive() {
    ArrayList active = new ArrayList(this.entriesByIndex.values());
    Iterator iterator = active.iterator();

    while(iterator.hasNext()) {
      EntityDefinition existing = (EntityDefinition)iterator.next();
      tryClearEntry(existing);
    }

  }

  private void removeEntriesFor(PhysicalLocation location) {
    // Works on a copy and removes cleared entries only after the loop, so the map is not changed
    // while its values are walked.
    List activeEntries = new ArrayList(this.entriesByIndex.values());
    List clearedEntries = new ArrayList();
    Iterator iterator = activeEntries.iterator();

    while(iterator.hasNext()) {
      EntityDefinition existing = (EntityDefinition)iterator.next();
      if (existing.entity.equals(location)) {
        boolean active = tryClearEntry(existing);
        if (active) {
          clearedEntries.add(existing);
        }
      }
    }

    for(int idx = 0; idx < clearedEntries.size(); ++idx) {
      EntityDefinition cleared = (EntityDefinition)clearedEntries.get(idx);
      this.entriesByIndex.remove(new Integer(cleared.order));
    }

  }

  /**
   * Returns true only for a non-null ACTIVE entry, after calling activate() on it; the null that
   * findByIndex returns for an unknown order gives false.
   */
  private static boolean tryClearEntry(EntityDefinition entry) {
    if (entry != null && entry.state == EntityState.ACTIVE) {
      entry.activate();
      return true;
    } else {
      return false;
    }
  }

}
