/*
 * Lets an object report its validity overall or for one performance metric.
 */
package unnamed;

public interface Validatable {

  public boolean isValidFor( PerformanceMetric pm);

  public boolean isValid();

}
