/*
 * Tracks a service's lifecycle against the child nodes it depends on, a manager (ConfigListener)
 * and tracker listeners. addTrackedDependency records a waiting object and, on the first call
 * since the last reset, starts the service: if the manager is ready, each dependent is put in a
 * new DependencyGraph and given this service as a tracked dependency. The dependents' events come
 * back through TrackerListener into onDependantEvent. Event type 2 runs onStart when every
 * required dependent is available, and otherwise reports failure. Removing the last waiting object
 * resets the state and tells the dependents to drop this service. Fields are guarded by the
 * object's monitor, while calls out to other services and to the manager are made outside it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;

// ============= class ServiceBase ================================================================================

public abstract class ServiceBase
implements ChildNode, Notifier {

	/**
	 * Ends with an empty string because addWarningMessages asserts that the last entry is blank;
	 * tryStart reports this array when a dependent is unavailable.
	 */
	public final static String[] failureMessages = new String[]{
	"Software failure:"
	, "- Some services are unavailable."
	, ""};


	// fire on change of availability
	private final ListenerSupport notifier = new ListenerSupport (this, null);


	/**
	 * Assigning this field directly skips the notifier's copy; setServiceName updates both.
	 */
	public String serviceName;

	
	/**
	 * Objects that called addTrackedDependency and have not been removed; when this empties in
	 * removeDependency, resetState runs.
	 */
	private final Set waiting = new HashSet();

	/**
	 * Maps each waiting object to its tracker so unregisterDependent can detach that tracker from
	 * the notifier.
	 */
	private final Map trackers = new HashMap();
	/**
	 * Entries of ChildNodeFlagged; iterations take the lock for each step only, not for the calls
	 * made on each dependent.
	 */
	private final ArrayList dependents = new ArrayList();
	/**
	 * Disposed and replaced on each relinkDependents.
	 */
	private DependencyGraph graph = new DependencyGraph();
	private final TrackerListener listener = new TrackerListener ();


	/**
	 * Read by addTrackedDependency: once set, later callers get a publishStatus instead of a
	 * start; resetState clears it.
	 */
	public boolean requested = false;
	private boolean available = false;
	/**
	 * Ensures performStart runs once per cycle; only resetState sets it back to false.
	 */
	private boolean starting = false;
	private final ArrayList warnings = new ArrayList();
	// messages warning that a service has a problem but has started anyway

	private boolean ignoreDependents = false;


	private ConfigListener serviceManager;


	/**
	 * Registered on each dependent in relinkDependents, so their tracker events reach this
	 * service.
	 */
	private class TrackerListener
	implements ChangeListener4 {
		public void onDependantEvent (DependantEvent event) {
			ServiceBase.this.onDependantEvent (event);
		}
	}


	public ServiceBase () {
		// Uses the shared unknownState as the context.
		this(unknownState);
	}


	public ServiceBase (Context context) {
		Preconditions.requireNonNull(context);
		// The name is set first so that any failure while setting the manager can report it.
		this.setServiceName(context.getName());
		this.setServiceManager(context.getManager());

	}


	private void setServiceManager (ConfigListener manager) {
		Preconditions.requireNonNull(manager);

		// the manager may be set only once
		if (this.serviceManager == null) {
			this.serviceManager = manager;
		} else if (!assertionsDisabled && this.serviceManager != manager) {
			// With assertions off, a different manager is ignored and the first one is kept.
			throw new AssertionError ("Warning: trying to alter existing service manager");
		}
	}


	/**
	 * indirection to avoid having to expose serviceManager.
	 */
	public final void addTransactionCallback (TransactionCallback callback) {
		this.serviceManager.handleStatus(callback);
	}


	public final synchronized void setServiceName (String newName) {
		Preconditions.requireNonNull((Object) newName);
		this.serviceName = newName;
		this.notifier.serviceName = newName; // keep the notifier's copy of the name in step
	}


	public final void addTrackedDependency (Object dependency, ChangeListener4 tracker) {
		boolean doStart = false;
		boolean doCheckStop;
		synchronized (this) {
			System.currentTimeMillis ();
			// Re-registering the same object first unregisters it, so its tracker is replaced
			// rather than added twice.
			this.registerDependent (dependency, tracker);
			// Only the first caller since the last reset starts the service; later callers
			// republish if requested is set.
			if (! this.starting) {
				this.starting = true;
				doStart = true;
			}
			doCheckStop = this.requested;
		}
		// Called outside the lock so that callbacks into other services do not run while this
		// monitor is held.
		if (doStart) {
			this.performStart ();
		} else if (doCheckStop) {
			this.publishStatus ();
		}
	}


	public final void removeDependency (Object dependency) {
		boolean doRelease = false;
		synchronized (this) {
			this.unregisterDependent (dependency);
			// Reset happens only on the last removal: with two waiting objects, the first removal
			// leaves one and changes nothing else.
			if (! this.hasPendingObjects ()) {
				doRelease = true;
			}
		}
		if (doRelease) {
			this.resetState ();
		}
	}


	public final void propagateRelease () {
		boolean doStopAllDependents = false;
		synchronized (this) {
			if(this.hasDependents ()) {
				doStopAllDependents = true;
			}
		}
		if (doStopAllDependents) {
			// Each dependent's propagateRelease runs its own onFinish before this one does, so the
			// deepest nodes finish first.
			this.stopDependents ();
		}

		this.onFinish ();
	}


	public final boolean isAvailable () {
		boolean result;
		synchronized (this) {
			result = this.available;
		}
		// The flag is read under the lock, and the recursive check of the dependents runs outside
		// it.
		return result && this.allDependentsAvailable ();
	}


	public final synchronized String getServiceName () {
		return this.serviceName;
	}
	
	
	public void onStart() {}


	public void stop () {
		this.markStopping();
	};


	public void onStop () {};


	public void onFinish () {};


	public final void addDependent (ChildNode dependent) {
		this.addDependentFlagged (dependent, false);
	}

	public final void addDependentFlagged (ChildNode dependent, boolean isOptional) {
		this.addDependentChecked (dependent, isOptional, false);
	}

	/**
	 * Doesn't assert when dependant is null and isDependantNullable is set
	 * @param dependent
	 * @param isOptional
	 */
	public final void addDependentChecked (final ChildNode dependent, final boolean isOptional, final boolean isDependantNullable) { 
		if (dependent == null) {
			if (!assertionsDisabled && !isDependantNullable) {
				throw new AssertionError("Not expecting dependant to be NULL!");
			}
			return;
		}
		synchronized(this) {
			// Duplicates are not filtered; collectDependents merges them through a set.
			this.dependents.add (new ChildNodeFlagged (dependent, isOptional));
		}
	}


	public final void markStopping () {
		synchronized(this) {
			// Both flags are set before publishStatus, so listeners see the service as requested
			// and available.
			this.requested = true;
			this.available = true;
		}
		this.publishStatus();
	}
	
	
	public void restoreAvailability () {
		synchronized(this) {
			// Available only after setAlwaysAvailable; in every case the state is then published.
			this.available = this.ignoreDependents;
			this.requested = true;
		}
		this.publishStatus();
	}


	public final void reportFailure (String[] messages) {
		final Message message = Message.fromLines(messages);
		System.out.println("Service failed: "+this.describeService()+this.describeUnavailableDependents());
		System.out.println(HtmlUtil.toText(message));

		synchronized (this) {
		}
		if (this.getServiceManager() != null) {
			this.getServiceManager().handleNode(message);
		}
		// The warnings are stored before restoreAvailability publishes, so listeners receive them
		// through fireWarnings rather than a plain change.
		this.addWarningMessages (messages);

		this.restoreAvailability();
	}


	public final void registerWithManager () {
		this.getServiceManager().handleConfig(this);
	}
	

	private String describeUnavailableDependents () {
		final StringBuffer result = new StringBuffer();
		result.append("Dependents not available: ");
		for (Iterator i = this.dependents.iterator ();  i.hasNext ();) {
			final ChildNodeFlagged dependent = (ChildNodeFlagged) i.next ();
			if (! dependent.dependent.isAvailable()) {
				result.append(dependent.dependent.getServiceName()+" ");
			}
		}
		return result.toString();
	}


	private synchronized void registerDependent (Object dependency, ChangeListener4 tracker) {
		if (dependency == null) {
			throw new NullPointerException();
		}
		this.unregisterDependent (dependency); // if dependency was already registered, will not waste time tracking it

		this.waiting.add (dependency);
		if (tracker != null) {
			this.notifier.addTracker (tracker);
			this.trackers.put (dependency, tracker);
		}
	}


	/**
	 * 
	 * @return true if the dependency was registered.
	 */
	private synchronized boolean unregisterDependent (Object dependency) {
		if (dependency == null) {
			throw new NullPointerException ();
		}

		Object tracker = this.trackers.get (dependency);
		// The instanceof check also passes over a dependency that had no tracker.
		if (tracker instanceof ChangeListener4) {
			notifier.removeTracker ((ChangeListener4) tracker);
		}
		
		this.trackers.remove (dependency);
		// True only if the object was waiting.
		return this.waiting.remove (dependency);
	}


	private synchronized void clearDependents () {
		this.waiting.clear();
		this.trackers.clear();
		this.notifier.clearTrackers();
	}


	private void stopDependents () {
		Iterator it;
		synchronized (this) {
			it = this.dependents.iterator ();
		}
		while (true) {
			ChildNodeFlagged snf;
			synchronized (this) {
				if (! it.hasNext()) break;
				snf = (ChildNodeFlagged) it.next ();
			}
			if (snf.dependent != null) {
				snf.dependent.propagateRelease();
			} else if (!assertionsDisabled) {
				throw new AssertionError ();
			}
		}
	}


	private void relinkDependents () {
		// Collected before the old graph is disposed; the nodes and then this service are added
		// and linked, and only then does each dependent track this, which may start that dependent
		// in turn.
		Set newDeps = this.collectDependents ();
		this.resetGraph();

		Iterator it = newDeps.iterator();

		while (it.hasNext()) {
			ChildNode cn = (ChildNode) it.next();
			this.graph.addNode(cn);
		}
		// register this
		this.graph.addNode(this);
		// make links
		this.graph.link();
		it = newDeps.iterator();
		while (it.hasNext()) {
			ChildNode cn = (ChildNode) it.next();
			cn.addTrackedDependency(this, this.listener);
		}

	}


	private void resetGraph() {
		if (this.graph != null) {
			this.graph.dispose();
		}
		this.graph = new DependencyGraph();
	}


	private Set collectDependents () {
		// Using a set means a dependent added twice is linked and tracked once.
		Set result = new HashSet();

		Iterator i;
		synchronized(this) {
			i = this.dependents.iterator ();
		}
		while (true) {
			synchronized(this) {
				if (!i.hasNext()) {
					break;
				}
				ChildNodeFlagged dep = (ChildNodeFlagged) i.next ();
				if (dep.dependent != null) {
					result.add(dep.dependent);
				} else {
					if (!assertionsDisabled) {
						throw new AssertionError ();
					}
				}
			}
		}
		return result;
	}


	/**
	 * Tell all dependents to remove this service as a dependency.
	 */
	private void notifyDependents() {
		Iterator i;
		synchronized(this) {
			i = this.dependents.iterator ();
		}
		while (true) {
			ChildNodeFlagged dep;
			synchronized(this) {
				if (!i.hasNext()) {
					break;
				}
				dep = (ChildNodeFlagged) i.next ();
			}
			if (dep.dependent != null) {
				dep.dependent.removeDependency(this);
			} else if (!assertionsDisabled) {
				throw new AssertionError ();
			}
		}
	}


	private synchronized boolean hasWarnings() {
		return this.warnings.size() > 0;
	}


	private synchronized String[] takeWarnings() {
		String[] result = new String[this.warnings.size()];
		// Copies the warnings without clearing them; only performStart clears the list.
		result = (String[]) this.warnings.toArray(result);
		return result;
	}


	private synchronized boolean hasDependents() {
		return this.dependents.size() > 0;
	}


	private synchronized boolean hasPendingObjects() {
		return this.waiting.size() > 0;
	}


	private void shutdown() {
		this.stop();
	}


	private void performStart() {

		boolean doXlinkDependants;

		synchronized (this) {
			// Clears the warnings so that each start reports only warnings raised since then.
			this.warnings.clear ();
			doXlinkDependants = this.hasDependents();
		}

		// When the manager is not ready, only the status is published; when it is ready with no
		// dependents, the service stops at once.
		if (this.isReady ()) {
			if (doXlinkDependants) {
				this.relinkDependents ();
			} else {
				this.shutdown();
			}
		} else {
			this.restoreAvailability();
		}

	}


	public final boolean isReady() {
		// Always ready after setAlwaysAvailable; otherwise it follows the manager's state flag.
		return this.ignoreDependents ? true :
			this.getServiceManager() == null ? true : this.getServiceManager().getState().available;
	}


	private void resetState() {
		boolean hasDeps;
		synchronized(this) {
			hasDeps = this.hasDependents();
			this.clearDependents();
			// Clearing starting lets the next addTrackedDependency start the service again.
			this.requested = false;
			this.starting = false;
			this.available = false;
		}
		if (hasDeps) {
			// Runs after the lock is released; each dependent's removeDependency may reset that
			// dependent if this was its last waiting object.
			this.notifyDependents();
		}
		this.onStop();
	}


	private void publishStatus() {
		// Notify the manager and the listeners.
		boolean doShowWarnings;
		synchronized(this) {
			doShowWarnings = this.hasWarnings();
		}
		// The manager is told first, then the listeners.
		this.serviceManager.handleRemoved(this);
		if (doShowWarnings) {
			String[] taskWarnings = this.takeWarnings();
			this.notifier.fireWarnings(taskWarnings);
		} else {
			this.notifier.fireChanged();
		}
	}


	private synchronized void addWarningsSync(String[] warningsIn) {
		this.addWarningMessages(warningsIn);
	}


	private void tryStart() {
		// On success, onStart runs, then stop, which marks the service requested and available and
		// publishes.
		if (this.allDependentsAvailable()) {
			this.onStart();
			this.shutdown();
		} else {
			this.reportFailure(failureMessages);
		}
	}


	private void reportWarnings(String[] warningsIn) {
		this.reportFailure(warningsIn);
	}


	private boolean allDependentsAvailable() {
		Iterator i;
		synchronized(this) {
			i = this.dependents.iterator();
		}
		while (true) {
			ChildNodeFlagged child;
			synchronized(this) {
				if (!i.hasNext()) {
					break;
				}
				child = (ChildNodeFlagged) i.next();
			}
			// Optional dependents are skipped, so an unavailable optional one never blocks
			// availability.
			if (!child.flagged) {
				if(!child.dependent.isAvailable()) {
					return false;
				}
			}
		}
		return true;
	}


	private String describeService() {
		return " service '" + this.serviceName + "' ";
	}


	public final void onDependantEvent(DependantEvent ev) {
		// Type 0 is ignored, 1 stores warnings, 2 attempts a start and 5 reports a failure with
		// the given messages.
		switch (ev.type) {

		case 0:
			break; // nothing to do

		case 1:
			this.addWarningsSync(ev.messages);
			break;

		case 2:
			this.tryStart();
			break;

		case 5:
			this.reportWarnings(ev.messages);
			break;

		default:
			if (!assertionsDisabled) {
				throw new AssertionError(""+this + this.describeService()+ " received unexpected dependant tracker event "+ev.type);
			}
		}

	}


	public final synchronized void addWarningMessages (String[] warningsIn) {
		if (!assertionsDisabled && !warningsIn[warningsIn.length-1].equals("")) {
			throw new AssertionError("Warning Messages need to end with a blank string\n"+Arrays.asList(warningsIn));
		}
		this.warnings.addAll(Arrays.asList(warningsIn));
	}


	public final void setAlwaysAvailable() {
		// Makes isReady true and makes restoreAvailability mark the service available.
		this.ignoreDependents = true;
	}


	private ConfigListener getServiceManager() {
		if (this.serviceManager == null) {
			throw new IllegalStateException("Manager not set for service '"+ serviceName +"'");
		}
		return this.serviceManager;
	}


	/**
	 * Pairs a dependent with its optional flag, which allDependentsAvailable reads.
	 */
	private static final class ChildNodeFlagged {
		public final ChildNode dependent;
		public final boolean flagged;


		ChildNodeFlagged(ChildNode dependentNode, boolean isOptional) {
			this.dependent = dependentNode;
			this.flagged = isOptional;
		}
	}


	private final static ServiceInfo unknownState= new ServiceInfo("Unknown", new NullTransactionListener());

	static {
		new DefaultListModel();
	}

	
	private static final boolean assertionsDisabled = !ServiceBase.class.desiredAssertionStatus();

}

// ============= END class ServiceBase ================================================================================
