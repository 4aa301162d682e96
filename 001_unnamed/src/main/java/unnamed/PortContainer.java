/*
 * Contract for identifiable objects that expose indexed ports, a status, a label and observer
 * registration.
 */
package unnamed;

public interface PortContainer extends Identifiable {

   int getPortCount();

   Port getPort(int index);

   Port getPortOf(int type, int index);

   boolean isOperational();

   String getLabel();

   int getStatus();

   void addObserver(PathKind observer);

}
