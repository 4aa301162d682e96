/*
 * Exposes four modem settings, a count, modulation, capacity and profile, as typed values backed
 * by managed fields. All four fields sit in one ManagedEnumerationGroup whose listener calls
 * reloadData with the change event's flag, so a change to any of them reloads the panel's data.
 * Modulation and count are read and written together as ModulationSettings.
 */
package unnamed;

public final class ModemConfigPanel extends StatefulModel implements ModemConfigurable
{
    private final RangedIntSetting countField;
    private final ManagedEnumeration modulationField;
    private final ManagedEnumeration capacityField;
    private final ManagedEnumeration profileField;
    public ManagedEnumerationGroup config;

    public ModemConfigPanel(Context context)
    {
        super(context);

        // The count accepts 1 up to Integer.MAX_VALUE and starts at 1.
        countField = new RangedIntSetting("", CapabilityCode.COUNT, new Address(0), 1, 1, 2147483647);
        modulationField = new ManagedEnumeration(ModulationType.DEFAULT, "modulation",
                CapabilityCode.MODULATION, new Address(0), ModulationType.UNKNOWN);
        capacityField = new ManagedEnumeration(ModemCapacity.LABEL, "modem capacity", CapabilityCode.CAPACITY,
                new Address(0), ModemCapacity.UNKNOWN);
        profileField = new ManagedEnumeration(ModemProfile.modemProfileProperty, "modem profile",
                CapabilityCode.PROFILE, new Address(0), ModemProfile.unknownProfile);

        // The anonymous listener forwards to the static onConfigChanged, passing the event's value
        // as the refreshing flag.
        config = new ManagedEnumerationGroup(new ChangeListener3()
        {
            public final void onChange(ChangeEvent2 changeEvent)
            {
                ModemConfigPanel.onConfigChanged(ModemConfigPanel.this, changeEvent.value);
            }
        });
        config.add(countField);
        config.add(modulationField);
        config.add(capacityField);
        config.add(profileField);
    }

    public final void onInit()
    {
        super.onInit();
    }

    public final ModemCapacity getCapacity()
    {
        return (ModemCapacity) capacityField.getEnumValue();
    }

    public final ModulationSettings getModulationSettings()
    {
        // The rate is encoded with SnmpCodec.toMillis when set and decoded with
        // unsignedToSeconds here, so change the two together.
        return ModulationSettings.create((ModulationType) modulationField.getEnumValue(),
                SnmpCodec.unsignedToSeconds(countField.getValue3()));
    }

    public final void setCapacity(ModemCapacity capacity)
    {
        capacityField.setEnumValue(capacity);
    }

    public final void setModulationSettings(ModulationSettings settings)
    {
        // Both writes happen while setRefreshing is true; the flag goes back to false only after
        // the modulation is written.
        setRefreshing(true);
        countField.setValue(SnmpCodec.toMillis(settings.spacing));
        modulationField.setEnumValue(settings.modulation);
        setRefreshing(false);
    }

    public final void setProfile(ModemProfile profile)
    {
        // Capacity and profile are set directly, without the refreshing flag used for the
        // modulation pair.
        profileField.setEnumValue(profile);
    }

    public final ModemProfile getProfile()
    {
        return (ModemProfile) profileField.getEnumValue();
    }

    public static void onConfigChanged(ModemConfigPanel panel, boolean refreshing)
    {
        panel.reloadData(refreshing);
    }
}
