package unnamed;

/**
 * The type and version of the ODU fitted to a radio card, which decide the frequency bands,
 * spacings and powers the radio offers.
 */
public interface AuxSensor extends ModelListener2, ChildNode
{
	/**
	 * The ODU type code; 0 while no ODU is known.
	 */
	int getOduType();

	/**
	 * The ODU version, which together with the type decides the bands offered.
	 */
	String getVersion();
}
