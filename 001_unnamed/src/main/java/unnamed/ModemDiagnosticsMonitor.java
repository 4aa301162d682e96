package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The diagnostic view model of a radio card: it stands on the modem diagnostics, the peer model
 * and the RF diagnostics view, and its content is the RF diagnostics control with the far-end
 * radio named under it, for the user's output mode.
 */
public class ModemDiagnosticsMonitor extends AbstractModel implements ComponentSupport
{
	private final ChannelRef card;
	private final ModelView window;
	private final OutputType mode;
	/**
	 * Created once and kept, so showPeer can change the text of the label already in the panel.
	 */
	private final JLabel peer = new JLabel();
	private JPanel content;

	public ModemDiagnosticsMonitor(Context context, DiagnosticsModel modemDiagnostics, ChannelRef card, ModelView window,
			OutputType mode)
	{
		super(context);
		Preconditions.checkNotNull(modemDiagnostics, card, window);
		this.card = card;
		this.window = window;
		this.mode = mode;
		register(modemDiagnostics);
		register(card);
		register(window);
	}

	/**
	 * Synchronized with the refresh below, so the peer label is set either while the panel is
	 * built or by a later card change.
	 */
	public final synchronized JComponent getContentComponent()
	{
		if (content == null)
		{
			content = new JPanel(new BorderLayout());
			content.setBorder(BorderFactory.createTitledBorder("RF Diagnostics"));
			content.add(window.getView(), BorderLayout.CENTER);
			content.add(peer, BorderLayout.SOUTH);
			// Needed because card changes before the panel existed were skipped.
			showPeer();
		}
		return content;
	}

	private void showPeer()
	{
		// The address is read only when the card has a peer.
		IPv4Address address = card.hasPeer() ? card.getPeerAddress() : null;
		peer.setText(address == null ? "No far-end radio" : "Far-end radio: " + address);
	}

	public void refreshFromModel(ChangeEvent4 event)
	{
		if (event.getSource() == card)
		{
			synchronized (this)
			{
				if (content != null)
					showPeer();
			}
		}
		// The base handling runs for every event, card changes included.
		super.refreshFromModel(event);
	}

	public String toString()
	{
		// Without a mode nothing is appended.
		return super.toString() + (mode == null ? "" : " (" + mode + ")");
	}
}
