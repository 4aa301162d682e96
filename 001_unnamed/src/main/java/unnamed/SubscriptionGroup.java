/*
 * Registers a batch of listeners against one subject object. subscribe builds a DependencyGraph
 * from the given notifiers and listeners and resolves it. Then, for each listener that is a
 * ChildNode, it attaches a ChangeListener4 that feeds the node's dependant events into that same
 * graph. The group remembers every listener it was given, so unsubscribeAll can later detach the
 * ChildNode listeners from the subject and forget all of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SubscriptionGroup
{

    public SubscriptionGroup(Object subject)
    {
        listeners = new HashSet();
        Preconditions.checkNotNull(subject);
        this.subject = subject;
    }

    public final void subscribe(ModelListener2 listenersToAdd[], Notifier notifiers[])
    {
        Preconditions.checkArray(listenersToAdd, false);
        Preconditions.checkArray(notifiers, false);
        // Each call gets its own graph. Notifiers go in before listeners, and resolve runs before
        // any ChildNode is wired up, so forwarded events reach a graph that is already resolved.
        DependencyGraph graph = new DependencyGraph();
        for(int i = 0; i < notifiers.length; i++)
        {
            Notifier nextNotifier = notifiers[i];
            graph.addNotifier(nextNotifier);
        }

        for(int i = 0; i < listenersToAdd.length; i++)
            graph.addListener(listenersToAdd[i]);

        graph.resolve();
        for(int i = 0; i < listenersToAdd.length; i++)
        {
            ModelListener2 listener = listenersToAdd[i];
            if(listener instanceof ChildNode)
            {
                // Forward change events from the node into the dependency graph
                ((ChildNode)listener).addTrackedDependency(subject, new ChangeListener4()
                {
                    private final DependencyGraph dependencyGraph;
                    private final Object node;

                    // Type 2 passes the source and detail to addEdge, type 1 invalidates the
                    // source, and type 0 is ignored. The method is synchronized on this anonymous
                    // listener, so one node's events are handled one at a time, but listeners for
                    // different nodes hold separate locks while sharing the graph.
                    public final synchronized void onDependantEvent(DependantEvent event)
                    {
                        switch(event.type)
                        {
                            case 0:
                                break;

                            case 2:
                                dependencyGraph.addEdge(event.getSource(), event.detail);
                                break;

                            case 1:
                                dependencyGraph.invalidate(event.getSource());
                                break;

                            case 3:
                                assert false : "Failures don't happen any more";
                                dependencyGraph.failNode(event.detail);
                                break;

                            default:
                                assert false;
                                break;
                        }
                    }

                    public final String toString()
                    {
                        return (new StringBuffer()).append("Listener[for: ").append(node).append("]").toString();
                    }

                    {
                        // This instance initializer copies the captured graph and the current
                        // listener into fields; both are local variables that are never
                        // reassigned, which is what lets the anonymous class read them.
                        assert graph != null;
                        dependencyGraph = graph;
                        node = (Object) (listener);
                    }
                }
                );
            }
        }

        // Every listener is recorded, whether or not it is a ChildNode. The HashSet drops entries
        // that are equal by their equals, so listenerCount reports distinct listeners.
        listeners.addAll(Arrays.asList(listenersToAdd));
    }

    public final void unsubscribeAll()
    {
        ChildNode node;
        for(Iterator iterator = (new ArrayList(listeners)).iterator(); iterator.hasNext();)
        {
            Object next = iterator.next();
            if(next instanceof ChildNode)
            {
                node = (ChildNode) next;
                node.removeDependency(subject);
            }
        }

        listeners.clear();
        // pendingRegistrations is static, so clearing it here empties it for every
        // SubscriptionGroup.
        pendingRegistrations.clear();
    }

    public final int listenerCount()
    {
        return listeners.size();
    }

    private static final Set pendingRegistrations = new HashSet();
    private final Set listeners;
    private final Object subject;
}
