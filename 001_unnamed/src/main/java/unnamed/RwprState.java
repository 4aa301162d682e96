package unnamed;

/**
 * Whether the Ethernet card runs RWPR, the rapid-spanning-tree ring of the radio channels. The
 * flag is the one parameter of settings, which a codec reads from the terminal; the model counts
 * as active while the flag is set, and every change to it is reported to the model's listeners.
 */
public class RwprState extends StatefulModel implements ObservableModel {

	public final BinSet settings;

	private final InvalidRecord rwprEnable;

	public RwprState(Context context) {
		super(context);
		rwprEnable = new InvalidRecord("RWPR Enable", Commands.RWPR_ENABLE, new Address(0));
		settings = new BinSet(new ChangeListener2() {
			public final void changed(ChangeEvent2 event) {
				update();
			}
		});
		settings.add(rwprEnable);
		// Read once here so the state is right before the first change arrives.
		enabled = rwprEnable.isActive();
	}

	private void update() {
		enabled = rwprEnable.isActive();
		// Fired on every settings change, even one that leaves the flag as it was.
		fireStateChanged(true);
	}
}
