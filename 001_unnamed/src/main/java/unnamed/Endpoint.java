package unnamed;

/**
 * Something a link of the circuit network can end at: it sits at a position of the network and
 * carries attributes such as whether it is currently isolated from the rest of the network.
 */
public interface Endpoint {

	Position getPosition();

	Attributes getAttributes();

	/**
	 * The state flags of an endpoint.
	 */
	final class Attributes {

		/** True when the endpoint cannot be reached over the network. */
		public final boolean isolated;

		public Attributes(boolean isolated) {
			this.isolated = isolated;
		}

		/**
		 * Equal when the isolated flags match; hashCode agrees, 1 for isolated and 0 otherwise.
		 */
		public boolean equals(Object obj) {
			return obj instanceof Attributes && ((Attributes) obj).isolated == isolated;
		}

		public int hashCode() {
			return isolated ? 1 : 0;
		}

		public String toString() {
			return isolated ? "isolated" : "reachable";
		}
	}
}
