/*
 * Turns alarm state into conditions that indicator sets can evaluate. A condition first checks
 * that the alarm definitions are loaded and the alarm model is started, then that a definition
 * exists for the event OID, and only then queries the alarm model for that definition. onEvent
 * re-evaluates every indicator set through updateIndicators. applyTo pushes indicator set 0 to a
 * visitor, along with a suppression flag taken from the alarm model's running state.
 */
package unnamed;

import wmt.common.framework.EventOID;

public abstract class AlarmIndicator extends IndicatorSetHolder {
    private final Startable alarms;
    private final AlarmDefinitions alarmDefinitions;

    public AlarmIndicator(String id, AlarmDefinitions alarmDefinitions, Startable alarms, Context context) {
        super(context);
        Preconditions.checkNotNull(alarmDefinitions, alarms);
        setUp();

        this.alarms = alarms;
        this.alarmDefinitions = alarmDefinitions;

        addDependency((ModelListener2) alarms, true);
        addDependency((ModelListener2) alarmDefinitions, true);
        setPrimaryModel(this.alarms);
    }

    public final ChangeListener2 createCondition(final EventOID oid, final boolean expected) {
        ChangeListener2 condition = new ChangeListener2() {
            public final boolean isMet() {
                // When alarms are unavailable or the OID has no definition, actual is forced to
                // false before it is compared with expected.
                boolean actual = !checkUnavailable(AlarmIndicator.this) && hasDefinition(AlarmIndicator.this, oid) ? evaluate(AlarmIndicator.this, oid) : false;
                return Preconditions.matches(actual, expected);
            }
        };

        return condition;
    }

    public final ChangeListener2 createAnyCondition(final EventOID oids[], final boolean expected) {
        ChangeListener2 condition = new ChangeListener2() {
            public final boolean isMet() {
                for (int i = 0; i < oids.length; i++) {
                    EventOID oid = oids[i];

                    // Unlike createCondition, an unavailable or undefined OID counts as a match at
                    // once when expected is true, and is skipped when expected is false. With oids
                    // {A, B}, expected true and alarms not started, the loop returns true at A. An
                    // empty array returns false.
                    if (!checkUnavailable(AlarmIndicator.this) && hasDefinition(AlarmIndicator.this, oid)) {
                        boolean actual = evaluate(AlarmIndicator.this, oid);
                        if (Preconditions.matches(actual, expected)) {
                            return true;
                        }
                    } else if (expected) {
                        return true;
                    }
                }

                return false;
            }
        };

        return condition;
    }

    private boolean isUnavailable() {
        // Either condition alone makes the indicator unavailable: definitions not loaded, or
        // alarms not started.
        return !alarmDefinitions.isLoaded() || !alarms.isStarted() ? true : false;
    }

    private boolean hasAlarmDefinition(EventOID oid) {
        return alarmDefinitions.find(oid) != null;
    }

    private boolean evaluateAlarm(EventOID oid) {
        EventDefinition definition = alarmDefinitions.find(oid);
        // Callers check hasDefinition first, so a missing definition trips the assertion when
        // assertions are on, and otherwise yields false.
        if (definition == null) {
            assert false : "An alarm definition cannot be found for event OID " + oid;
            return false;
        }

        // The result is read back from the request after alarms.query has run on it.
        Request request = new Request(definition);
        alarms.query(request);
        return request.getResult();
    }

    public final void onEvent(ChangeEvent4 event) {
        updateIndicators();
    }

    public final void applyTo(IndicatorTarget target) {
        IndicatorVisitor visitor = (IndicatorVisitor) target;
        // Suppression is only ever set to true here; a running alarm model leaves the visitor's
        // flag as it was.
        if (!alarms.isRunning()) {
            visitor.setSuppressed(true);
        }

        // Only set 0 is passed on, and getIndicatorSet throws IllegalArgumentException if no
        // indicator was added to set 0.
        if (isEnabled()) {
            visitor.setIndicators(getIndicators(0));
            visitor.setSecondaryIndicators(getIndicatorStates(0));
        }
    }

    /**
     * These static accessors let the anonymous conditions reach the private checks through
     * AlarmIndicator.this.
     */
    public static boolean checkUnavailable(AlarmIndicator indicator) {
        return indicator.isUnavailable();
    }

    public static boolean hasDefinition(AlarmIndicator indicator, EventOID oid) {
        return indicator.hasAlarmDefinition(oid);
    }

    public static boolean evaluate(AlarmIndicator indicator, EventOID oid) {
        return indicator.evaluateAlarm(oid);
    }

}
