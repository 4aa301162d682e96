/*
 * Marks subscribers as their own type, adding nothing to SubscriberBase.
 */
package unnamed;

public interface Subscriber extends SubscriberBase {}
