/*
 * Fills an event registry with a fixed tree of alarm event definitions when the group is built.
 * The constructor stores the supplied registry and calls populateEvents at once, which clears it
 * and then adds each entry in listing order, so after construction the registry holds exactly the
 * entries listed here. Each entry pairs an EventOID path with a display name, an integer, a
 * Severity and a trailing null. A child's path is its parent's path plus one more element, and no
 * parent is passed to any definition, so the hierarchy is carried only by path prefixes.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * Within the branch that starts at the first entry, every group is added before its own members.
 */
public final class AlarmEventCatalog extends EventGroup {
    /**
     * The name goes to the EventGroup superclass, while the provider becomes the registry this
     * group fills; the caller keeps a reference to the same object and sees the entries once
     * construction returns.
     */
    public AlarmEventCatalog(String name, EventRegistry provider) {
    	super(name);
    
    	Preconditions.checkNotNull(provider);
    	// The assignment must come before populateEvents: the field is final and unset until here,
    	// so filling any earlier would call clear on null.
    	this.catalog = provider;
    	// Nothing else in this class calls populateEvents, so the registry is filled only at
    	// construction.
    	populateEvents();
    }
    
    /**
     * Rebuilds the registry from scratch with one clear and then one add per definition. The third
     * argument does not follow add order (68 and 69 fall among the low teens, and 38 to 43 come
     * near the end), so code must not treat it as the position of an entry.
     */
    private void populateEvents() {
        // Clearing first discards whatever the supplied registry already held, and it keeps
        // entries from doubling if the same registry is passed to a second catalog.
        catalog.clear(); 
        // Root of the tree, a four-element path; every entry before the final INFO block extends
        // this prefix. Group nodes such as this one carry Severity.NONE, and every leaf carries a
        // real severity.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2}), "NCC",                             			0,  Severity.NONE,  null)); 
        // Hardware group, one element below the root; it holds the component failure and power
        // supply groups plus five leaves of its own.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1}), "Hardware",                       			1,  Severity.NONE,  null)); 
        // Component failure group at depth six; its seven leaves append 1 to 7 to this path.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1}), "Component failure",            			2,  Severity.NONE,  null)); 
        // The only CRITICAL leaf under Hardware; the other component failure leaves are MINOR.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,1}), "FPGA software load failure", 				3,  Severity.CRITICAL,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,2}), "RAM failure",               				4,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,3}), "Flash card failure",        				5,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,4}), "Fixed flash failure",       				6,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,5}), "ADC failure",               				7,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,6}), "RTC failure",               				8,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,1,7}), "Clock generator failure",   				9,  Severity.MINOR,  null)); 
        // Power supply group; its leaves follow at 1 to 6, all MINOR.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2}), "Power supply",                 				10,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2,1}), "+5V digital supply",         				11,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2,2}), "-5V digital supply",         				12,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2,3}), "+3.3V digital supply",       				13,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2,4}), "+2.5V digital supply",       				14,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2,5}), "-48V supply",                				15,  Severity.MINOR,  null)); 
        // This is the last power supply child by path, yet its value is 68, so the third argument
        // is no running counter: Temperature, the next entry, goes back to 16.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,2,6}), "+1.8V digital supply",      				68,  Severity.MINOR,  null)); 
        // A leaf directly under Hardware with no group of its own, so its path is one element
        // shorter than the component failure leaves above.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,3}), "Temperature",                  				16,  Severity.MINOR,  null)); 
        // Another value out of sequence: 69 sits between 16 and 17.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,4}), "Expansion NCC comms failure",  				69,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,5}), "Fan failure",                  				17,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,6}), "Fan plug-in missing",        				18,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,1,7}), "NCC TDM clock failure",        				19,  Severity.MINOR,  null)); 
        // Software group; its four leaves span CRITICAL, MAJOR and MINOR.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,2}), "Software",                       				20,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,2,1}), "Configuration corrupt ",        				21,  Severity.CRITICAL,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,2,2}), "Configuration not supported",  				22,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,2,3}), "Software / hardware incompatible",  		23,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,2,4}), "Date and time not set",              		24,  Severity.MINOR,  null)); 
        // Slot management group. Each slot below it is a group at the next depth with three MAJOR
        // leaves whose last elements are fixed: 1 plug-in missing, 2 plug-in incorrect, 3 license
        // violation. Example: Slot 3 plug-in incorrect is this path plus 3 then 2, giving
        // {7,3,1,2,3,3,2}.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3}), "Slot management",                    			25,  Severity.NONE,  null)); 
        // For slots 1 to 4 the group, missing and incorrect entries take consecutive values from
        // 26 to 37, three per slot; license violation values run separately.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,1}), "Slot 1",                           			26,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,1,1}), "Slot 1 plug-in missing",         			27,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,1,2}), "Slot 1 plug-in incorrect",       			28,  Severity.MAJOR,  null)); 
        // License violation leaves take 72 to 83 in slot order, one per slot.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,1,3}), "Slot 1 license violation",        			72,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,2}), "Slot 2",                           			29,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,2,1}), "Slot 2 plug-in missing",         			30,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,2,2}), "Slot 2 plug-in incorrect",       			31,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,2,3}), "Slot 2 license violation",        			73,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,3}), "Slot 3",                           			32,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,3,1}), "Slot 3 plug-in missing",         			33,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,3,2}), "Slot 3 plug-in incorrect",       			34,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,3,3}), "Slot 3 license violation",        			74,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,4}), "Slot 4",                           			35,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,4,1}), "Slot 4 plug-in missing",         			36,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,4,2}), "Slot 4 plug-in incorrect",       			37,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,4,3}), "Slot 4 license violation",        			75,  Severity.MAJOR,  null)); 
        // From slot 5 the slot values resume at 44, past the 38 to 43 used by Diagnostic and the
        // final block, and reach 67 at slot 12.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,5}), "Slot 5",                           			44,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,5,1}), "Slot 5 plug-in missing",         			45,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,5,2}), "Slot 5 plug-in incorrect",       			46,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,5,3}), "Slot 5 license violation",        			76,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,6}), "Slot 6",                           			47,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,6,1}), "Slot 6 plug-in missing",         			48,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,6,2}), "Slot 6 plug-in incorrect",       			49,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,6,3}), "Slot 6 license violation",        			77,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,7}), "Slot 7",                           			50,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,7,1}), "Slot 7 plug-in missing",         			51,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,7,2}), "Slot 7 plug-in incorrect",       			52,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,7,3}), "Slot 7 license violation",        			78,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,8}), "Slot 8",                           			53,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,8,1}), "Slot 8 plug-in missing",         			54,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,8,2}), "Slot 8 plug-in incorrect",       			55,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,8,3}), "Slot 8 license violation",        			79,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,9}), "Slot 9",                           			56,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,9,1}), "Slot 9 plug-in missing",         			57,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,9,2}), "Slot 9 plug-in incorrect",       			58,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,9,3}), "Slot 9 license violation",        			80, Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,10}), "Slot 10",                         			59,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,10,1}), "Slot 10 plug-in missing",       			60,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,10,2}), "Slot 10 plug-in incorrect",     			61,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,10,3}), "Slot 10 license violation",      			81, Severity.MAJOR, 		null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,11}), "Slot 11",                         			62,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,11,1}), "Slot 11 plug-in missing",       			63,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,11,2}), "Slot 11 plug-in incorrect",     			64,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,11,3}), "Slot 11 license violation",      			82, Severity.MAJOR,   null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,12}), "Slot 12",                         			65,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,12,1}), "Slot 12 plug-in missing",       			66,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,12,2}), "Slot 12 plug-in incorrect",     			67,  Severity.MAJOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,3,12,3}), "Slot 12 license violation",      			83, Severity.MAJOR,  null)); 
        // Diagnostic group, added after slot management even though its value 38 is below the slot
        // 5 run.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,4}), "Diagnostic",                     				38,  Severity.NONE,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,4,1}), "TDM clock locked to NCC",      				39,  Severity.MINOR,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 1,2,4,2}), "Circuit loopback",             				71,  Severity.MINOR,  null)); 
        // These four INFO entries lie under the prefix {7,3,2,2}; no entry is added for that
        // prefix or for {7,3,2}, so they have no group node in this registry.
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 2,2,1}), "Event system restart",           				40,  Severity.INFO,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 2,2,2}), "Unsupported configuration",      				41,  Severity.INFO,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 2,2,3}), "Event log activity suspended",  				42,  Severity.INFO,  null)); 
        catalog.add(new EventDefinition(new EventOID(new int[] {7,3, 2,2,4}), "Event log activity resumed",    				43,  Severity.INFO,  null)); 

        
    }

    /**
     * The registry this group fills, set once in the constructor.
     */
    private final EventRegistry  catalog;
}
