/*
 * Merges the ports of three child containers into one ordered bucket list that it exposes as its
 * own ports. When any child raises an event and at least one child is available, onEvent rebuilds
 * the list by repeatedly taking the lowest port across the three sources, then fires its own
 * event. The port accessors read the list as of the last rebuild.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Merges the buckets of three port containers into one ordered bucket list.
 */
public class BucketMerger extends BasePanel2 implements PortContainer {

    private BucketList buckets;
    private PortContainer first;
    private PortContainer second;
    private PortContainer third;

    public BucketMerger(final Context context, final PortContainer first, final PortContainer second, final PortContainer third) {
        super(context);
        this.first = first;
        this.second = second;
        this.third = third;
        // The status that getStatus later returns comes from the larger of the second and third
        // containers' statuses; the first container's status is not used.
        this.buckets = new BucketList(Math.max(this.second.getStatus(), this.third.getStatus()));
        this.addChild((ChildNode)this.first, true);
        this.addChild((ChildNode)this.second, true);
        this.addChild((ChildNode)this.third, true);
        // Listening to all three means a change in any of them triggers a full rebuild in onEvent.
        this.listenTo(this.first);
        this.listenTo(this.second);
        this.listenTo(this.third);
    }
    
    @Override
    public final int getPortCount() {
        return this.buckets.size();
    }
    
    @Override
    public final Port getPort(final int i) {
        return this.buckets.get(i);
    }
    
    @Override
    public final Port getPortOf(final int n, final int n2) {
        // Reversed bounds throw; bounds outside the list give a combination of no ports instead of
        // an error.
        if (n > n2) {
            throw new IllegalArgumentException();
        }
        List subset = new ArrayList();
        if (this.buckets.hasIndex(n) && this.buckets.hasIndex(n2)) {
            subset = this.buckets.range(n, n2);
        }
        return Port.combine((Port[]) subset.toArray(new Port[subset.size()]));
    }
    
    @Override
    public final boolean isOperational() {
        return this.second.isOperational();
    }
    
    @Override
    public final String getLabel() {
        return this.second.getLabel();
    }
    
    @Override
    public final int getStatus() {
        return this.buckets.status;
    }
    
    @Override
    public final void addObserver(final PathKind pathKind) {
        assert false;
    }
    
    @Override
    public final void onEvent(final ChangeEvent4 changeEvent) {
        if (!this.first.isAvailable() && !this.second.isAvailable() && !this.third.isAvailable()) {
            return;
        }
        this.buckets.clear();
        int i = 0;
        int j = 0;
        int k = 0;
        // rebuild the merged list, advancing each source past the bucket that was taken from it
        while (true) {
            final Port firstPort = this.first.getPort(i);
            final Port secondPort = this.second.getPort(j);
            final Port thirdPort = this.third.getPort(k);
            final Port next;
            // The loop ends only when all three sources return null at their current index; the
            // new event carries the incoming event's bucketsDropped property unchanged.
            if ((next = lowest(firstPort, secondPort, thirdPort)) == null) {
                ChangeEvent4 event;
                (event = new ChangeEvent4(this, eventId)).setProperty("bucketsDropped", changeEvent.getProperty("bucketsDropped"));
                this.fireEvent(event);
                return;
            }
            // Each source whose current port compares equal to the chosen one advances, so a value
            // present in several sources gives one bucket: if first and second both hold 1 and
            // third holds 2, i and j step forward while k stays.
            if (next.compareTo(firstPort) == 0) {
                ++i;
            }
            if (next.compareTo(secondPort) == 0) {
                ++j;
            }
            if (next.compareTo(thirdPort) == 0) {
                ++k;
            }
            this.buckets.add(next);
        }
    }
    
    // Returns the lowest of the given ports, merging equal ones into it; null when all are null.
    private static Port lowest(final Port port, final Port port2, final Port port3) {
        Port port4 = null;
        for (final Port port5 : Arrays.asList(port, port2, port3)) {
            final Port port6;
            if ((port6 = port5) == null) {
                continue;
            }
            if (port4 == null) {
                port4 = port6;
                continue;
            }
            final int n;
            if ((n = port4.compareTo(port6)) == 0) {
                // The equal port is merged into the current candidate, so that candidate object is
                // changed and is the one added to the list.
                port4.merge(port6);
                continue;
            }
            if (n > 0) {
                port4 = port6;
            }
        }
        return port4;
    }
}
