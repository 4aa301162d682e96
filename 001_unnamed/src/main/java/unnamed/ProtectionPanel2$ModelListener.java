package unnamed;

/**
 * Follows the status of a unit protection panel's model: the controls are enabled while the model
 * is ready, the unit controls only while protection is enabled, and the partner text follows the
 * unit choice; the address fields show this unit's and the partner's addresses.
 */
final class ProtectionPanel2$ModelListener implements ModelListener {
	private final ProtectionPanel2 panel;

	ProtectionPanel2$ModelListener(ProtectionPanel2 panel, Object unused) {
		this.panel = panel;
	}

	public final void modelChanged(ChangeEvent4 event) {
		// The whole layout follows readiness first; the next line then narrows the unit controls
		// to the enable check box.
		ProtectionPanel2.getLayoutHelper(panel).setEnabled(ProtectionPanel2.getProtectionModel(panel).isReady());
		ProtectionPanel2.setControlsEnabledOf(panel, ProtectionPanel2.getEnableCheckBox(panel).isSelected());
		ProtectionPanel2.updatePartnerFieldOf(panel);
		PrimarySecondaryUnit model = ProtectionPanel2.getProtectionModel(panel);
		ProtectionPanel2.getThisIpField(panel).setText(format(model.getLocalAddress()));
		ProtectionPanel2.getPartnerIpField(panel).setText(format(model.getPartnerAddress()));
	}

	/**
	 * A missing address shows as an empty field instead of failing the update.
	 */
	private static String format(IPv4Address address) {
		return address == null ? "" : address.toDotString();
	}
}
