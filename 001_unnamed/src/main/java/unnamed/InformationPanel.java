/*
 * Ties a form of four labelled text components (name, site, contact and a wrapped customer text
 * area) to two models fetched from a context under fixed keys. bind must run first, since until
 * then the listeners and onModelChanged would dereference null models. Each field's document
 * listener writes edits straight to its model, and model changes come back through onModelChanged,
 * which rewrites only text that differs. addListeners and removeListeners attach and detach the
 * four listeners as a pair.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The information page (ConfEditInformation): the terminal's name, site and site contact from the
 * identity model, and the free customer information text; every edit goes to its model at once
 * and reaches the terminal when the models are committed.
 */
public final class InformationPanel extends BasePanel
{
	/**
	 * getRequiredKeys offers these two keys and bind looks the models up with the same ones, so
	 * both places must stay in step.
	 */
	private static final ConfigKey IDENTITY_KEY = new ConfigKey(ComponentType.identityModel, ConfigName.CONFIG);
	private static final ConfigKey CUSTOMER_KEY = new ConfigKey(ComponentType.customerInfoModel, ConfigName.CONFIG);

	private IdentityModel identity;
	private EventSourceNode customerInfo;

	private final JTextField nameField = new JTextField(30);
	private final JTextField siteField = new JTextField(30);
	private final JTextField contactField = new JTextField(30);
	private final JTextArea customerArea = new JTextArea(6, 30);

	/**
	 * Each listener copies the field's whole text on every insert or remove, so typing "ab" calls
	 * setName("a") and then setName("ab").
	 */
	private final DocumentChangeListener nameListener = new DocumentChangeListener()
	{
		public final void onDocumentChanged()
		{
			identity.setName(nameField.getText());
		}
	};
	private final DocumentChangeListener siteListener = new DocumentChangeListener()
	{
		public final void onDocumentChanged()
		{
			identity.setSite(siteField.getText());
		}
	};
	private final DocumentChangeListener contactListener = new DocumentChangeListener()
	{
		public final void onDocumentChanged()
		{
			identity.setContact(contactField.getText());
		}
	};
	private final DocumentChangeListener customerListener = new DocumentChangeListener()
	{
		public final void onDocumentChanged()
		{
			customerInfo.setInfo(customerArea.getText());
		}
	};

	public InformationPanel()
	{
		super(new GridBagLayoutLowMem());
		UiTheme.setPadding(this);
		nameField.setName("terminalNameText");
		siteField.setName("siteNameText");
		contactField.setName("siteContactText");
		customerArea.setName("customerInfoText");
		customerArea.setLineWrap(true);
		customerArea.setWrapStyleWord(true);
		addRow(0, "Terminal name:", 'T', nameField, nameField);
		addRow(1, "Site name:", 'S', siteField, siteField);
		addRow(2, "Site contact:", 'o', contactField, contactField);
		// The label is tied to the area itself, while the scroll pane wrapping it is what goes
		// into the grid, so the mnemonic still focuses the area.
		addRow(3, "Customer information:", 'u', customerArea, new JScrollPane(customerArea));
		// Weighted 1.0 both ways, this filler below the last row takes all spare space, keeping
		// the rows packed at the top left.
		add(new FillerPanel(), new GridConstraints(2, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void addRow(int row, String text, char mnemonic, JTextComponent field, java.awt.Component shown)
	{
		JLabel label = new JLabel(text);
		label.setDisplayedMnemonic(mnemonic);
		label.setLabelFor(field);
		// Labels sit in column 0 unstretched, with 12 pixels to their right. Fields sit in column
		// 1 and stretch only horizontally. Both keep 6 pixels below each row.
		add(label, new GridConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 6, 12), 0, 0));
		add(shown, new GridConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] { IDENTITY_KEY, CUSTOMER_KEY };
	}

	public final void bind(ContextSource context)
	{
		identity = (IdentityModel) context.get(IDENTITY_KEY);
		customerInfo = (EventSourceNode) context.get(CUSTOMER_KEY);
		Preconditions.checkNotNull(identity, customerInfo);
		// Runs once both fields are set, so any model callback it causes already finds them.
		bindContext(context);
	}

	/**
	 * Shows the model's values; a field is only rewritten when its text differs, so the caret of
	 * the field being typed in stays where it is.
	 */
	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// Models are matched by identity, so a source other than the two bound models is ignored.
		if (source == identity)
		{
			show(nameField, identity.getName());
			show(siteField, identity.getSite());
			show(contactField, identity.getContact());
		}
		else if (source == customerInfo)
		{
			show(customerArea, customerInfo.getInfo());
		}
	}

	private static void show(JTextComponent field, String text)
	{
		if (!field.getText().equals(text))
			field.setText(text);
	}

	public final void addListeners()
	{
		// Swing keeps duplicate document listeners, so calling this twice without removeListeners
		// would push each edit twice.
		nameField.getDocument().addDocumentListener(nameListener);
		siteField.getDocument().addDocumentListener(siteListener);
		contactField.getDocument().addDocumentListener(contactListener);
		customerArea.getDocument().addDocumentListener(customerListener);
	}

	public final void removeListeners()
	{
		nameField.getDocument().removeDocumentListener(nameListener);
		siteField.getDocument().removeDocumentListener(siteListener);
		contactField.getDocument().removeDocumentListener(contactListener);
		customerArea.getDocument().removeDocumentListener(customerListener);
	}

	public final void setPanelEnabled(boolean enabled)
	{
		super.setPanelEnabled(enabled);
		nameField.setEnabled(enabled);
		siteField.setEnabled(enabled);
		contactField.setEnabled(enabled);
		customerArea.setEnabled(enabled);
	}
}
