/*
 * Fixed set of connection status messages used as named constants and compared by identity.
 * classify maps a throwable to one of them by its type, and isCorruptInformation tests for one
 * status. toString returns the message text.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class NodeStatus
{
   public static final NodeStatus connectionUp = new NodeStatus("Connection is up");
   public static final NodeStatus connectionDown = new NodeStatus("Connection is down");
   public static final NodeStatus communicationFailed = new NodeStatus("Communications with the node has failed");
   public static final NodeStatus outOfResources = new NodeStatus("Communications with the node has failed - Out of resources");
   public static final NodeStatus communicationsDisrupted = new NodeStatus("Communications with the nodes was disrupted");
   public static final NodeStatus timedOut = new NodeStatus("Communications with the node timed out");
   public static final NodeStatus waitingForConnection = new NodeStatus("Waiting for a connection");
   public static final NodeStatus corruptInformation = new NodeStatus(Branding.getApplicationName() + " has received corrupt information from the node");
   /**
    * The message shown for this status, also returned by toString.
    */
   public final String description;

   static
   {
      new NodeStatus("Software version is not compatible");
   }

   private NodeStatus(String desc)
   {
      description = desc;
   }

   public final String toString()
   {
      return description;
   }

   /**
    * Checks the more specific type first. InterruptedIOException is a subtype of IOException and
    * would otherwise be reported as disrupted. InvalidLengthException is tested before IOException
    * so it wins if it is a subtype. Any other throwable counts as a failed communication.
    */
   public static NodeStatus classify(Throwable th)
   {
      Preconditions.checkNotNull(th);

      if (th instanceof InterruptedIOException)
      {
         return NodeStatus.timedOut;
      }
      else if (th instanceof InvalidLengthException)
      {
         return NodeStatus.corruptInformation;
      }
      else if (th instanceof IOException)
      {
         return NodeStatus.communicationsDisrupted;
      }
      else
      {
         return NodeStatus.communicationFailed;
      }
   }

   /**
    * Compares by identity, which works because the constructor is private and statuses are the
    * shared constants.
    */
   public final boolean isCorruptInformation()
   {
      if (this == corruptInformation)
      {
         return true;
      }

      return false;
   }
}
