package unnamed;

/**
 * Told which completed performance bucket changed; the event carries its index as an Integer
 * under "bucketChangeIndex".
 */
public interface PerformanceListener extends EventHandler {
}
