/*
 * Holds DHCP server settings for the ethernet interface: an enable flag, first and last pool
 * addresses, and a subnet mask. Each is a tracked item in a BinSet, and any item change is
 * reported as a state change of this model. When the port settings change, refreshFromModel copies
 * the interface mask, moves the pool if the interface address changed, and revalidates. validate
 * stores the first failing rule's message, or null when all rules pass. isValid reads only that
 * stored message, so it reflects the last validate call.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class DhcpServerSettings extends StatefulModel implements DhcpServerConfig
{
    private PortSettings model;
    public BinSet manager;
    private InvalidRecord enableItem;
    private IpAddressSetting firstIpItem;
    private IpAddressSetting lastIpItem;
    private IpAddressSetting subnetMaskItem;
    private String errorMessage;
    /**
     * Last interface address seen. It holds the full address, which becomes the network part when
     * the pool is moved.
     */
    private IpAddress lastSubnet;
    public static final boolean assertionsDisabled;
    
    public DhcpServerSettings(final Context owner, final PortSettings model) {
        super(owner);
        this.enableItem = new InvalidRecord("Enable DHCP server", Commands.dhcpEnable, new Address(0));
        this.firstIpItem = new IpAddressSetting("DHCP First IP Address", Commands.dhcpFirstAddress, new Address(0), new IpAddress("192.168.0.1"));
        this.lastIpItem = new IpAddressSetting("DHCP Last IP Address", Commands.dhcpLastAddress, new Address(0), new IpAddress("192.168.0.255"));
        this.subnetMaskItem = new IpAddressSetting("DHCP Subnet Mask", Commands.dhcpSubnetMask, new Address(0), new IpAddress("255.255.255.0"));
        this.model = model;
        this.addChild((ChildNode)this.model);
        this.listenTo((ModelListener2)this.model);
        (this.manager = new BinSet(new ChangeListener2() {
            @Override
            public final void changed(final ChangeEvent2 changeEvent2) {
                notifyStateChanged(DhcpServerSettings.this, true);
            }
        })).add(this.enableItem);
        this.manager.add(this.firstIpItem);
        this.manager.add(this.lastIpItem);
        this.manager.add(this.subnetMaskItem);
    }
    
    @Override
    public final void refreshFromModel(final ChangeEvent4 changeEvent4) {
        final IpAddress address;
        final IpAddress address2 = address = this.model.getAddress(this.model.getByType(InterfaceType.ethernet));
        final IpAddress mask = this.model.getMask(this.model.getByType(InterfaceType.ethernet));
        // On the first refresh the current address is recorded, so the pool is moved only if the
        // mask differs.
        if (this.lastSubnet == null) {
            this.lastSubnet = address2;
        }
        // A different mask is copied into the mask item, and the pool is refitted to it.
        if (!mask.equals(this.subnetMaskItem.getValue2())) {
            this.subnetMaskItem.setValue(mask);
            this.updateIpRange();
        }
        this.validate();
        // A change of interface address moves the pool into the new network and revalidates.
        if (!address2.equals(this.lastSubnet)) {
            this.lastSubnet = address;
            this.updateIpRange();
            this.validate();
        }
    }
    
    // Moves the range into the current subnet; falls back to the whole subnet if that is not valid.
    private void updateIpRange() {
        this.firstIpItem.setValue(this.firstIpItem.getValue2().combineWithMask(this.lastSubnet, this.subnetMaskItem.getValue2()));
        this.lastIpItem.setValue(this.lastIpItem.getValue2().combineWithMask(this.lastSubnet, this.subnetMaskItem.getValue2()));
        this.validate();
        if (!this.isValid()) {
            this.firstIpItem.setValue(this.lastSubnet.withLastBitSet(this.subnetMaskItem.getValue2()));
            this.lastIpItem.setValue(this.lastSubnet.lastAddressOf(this.subnetMaskItem.getValue2()));
        }
    }
    
    public final void setDhcpEnabled(final boolean active) {
        // Toggling the flag also refits the range, so enabling may move or reset the pool.
        this.enableItem.setActive(active);
        this.updateIpRange();
    }
    
    public final void setFirstIp(final IpAddress value) {
        this.firstIpItem.setValue(value);
    }
    
    public final void setLastIp(final IpAddress value) {
        this.lastIpItem.setValue(value);
    }
    
    public final boolean isEnabled2() {
        return this.enableItem.isActive();
    }
    
    public final IpAddress getFirstIp() {
        return this.firstIpItem.getValue2();
    }
    
    public final IpAddress getLastIp() {
        return this.lastIpItem.getValue2();
    }
    
    public final String getErrorMessage() {
        return this.errorMessage;
    }
    
    /**
     * Reports the result of the last validate call without validating again.
     */
    public final boolean isValid() {
        return this.errorMessage == null;
    }
    
    public final void validate() {
        final IpAddress mask = this.model.getMask(this.model.getByType(InterfaceType.ethernet));
        final IpAddress address;
        final IpAddress and = (address = this.model.getAddress(this.model.getByType(InterfaceType.ethernet))).and(mask);
        final IpAddress ipAddress = this.firstIpItem.getValue2();
        final IpAddress ipAddress2 = this.lastIpItem.getValue2();
        // Rules are checked in order and the first failure wins: first address usable, last
        // usable, first in the interface network, last in it, first not above last, then at least
        // one free address. For example, first .20 and last .10 in the right subnet give the
        // ordering message.
        this.errorMessage = (ipAddress.isUsableAddressIn(mask) ? (ipAddress2.isUsableAddressIn(mask) ? (ipAddress.isSameNetwork(address, mask) ? (ipAddress2.isSameNetwork(address, mask) ? (ipAddress.compareTo(ipAddress2) > 0 ? "First IP Address must be less than the last IP address" : this.hasFreeAddresses(ipAddress, ipAddress2) ? null : "IP Address range does not contain enough free addresses") : ("Last IP Address must be in the " + and + " subnet")) : ("First IP Address must be in the " + and + " subnet")) : "Last IP Address is not a valid host address") : "First IP Address is not a valid host address");
    }
    
    private boolean hasFreeAddresses(final IpAddress ipAddress, final IpAddress ipAddress2) {
        final NetworkInterface[] allInterfaces = this.model.getAllInterfaces();
        final Set set = new HashSet();
        for (int i = 0; i < allInterfaces.length; ++i) {
            final NetworkInterface networkInterface = allInterfaces[i];
            final IpAddress address;
            // Counts interface addresses inside the pool, both ends included. The set drops
            // duplicates, so two interfaces sharing an address count once.
            if ((address = this.model.getAddress(networkInterface)).compareTo(ipAddress) >= 0 && address.compareTo(ipAddress2) <= 0) {
                set.add(address);
            }
        }
        final long n;
        // Free addresses exist when the pool is larger than the number of interface addresses
        // inside it. A one-address pool equal to an interface address gives 1 - 1 = 0, so the
        // result is false.
        if ((n = countAddresses(ipAddress, ipAddress2)) - set.size() > 0L) {
            return true;
        }
        return false;
    }
    
    private static long countAddresses(final IpAddress ipAddress, final IpAddress ipAddress2) {
        final byte[] bytes = ipAddress.toBytes();
        final byte[] bytes2 = ipAddress2.toBytes();
        // Both addresses are expected to be four bytes long.
        if (!DhcpServerSettings.assertionsDisabled && bytes.length != 4) {
            throw new AssertionError();
        }
        if (!DhcpServerSettings.assertionsDisabled && bytes2.length != 4) {
            throw new AssertionError();
        }
        long first = 0L;
        long last = 0L;
        for (int i = 0; i < bytes.length; ++i) {
            first = (first << 8 | (bytes[i] & 0xFF));
            last = (last << 8 | (bytes2[i] & 0xFF));
        }
        return last - first + 1L;
    }
    
    public static void notifyStateChanged(final DhcpServerSettings settings, final boolean changed) {
        settings.fireStateChanged(changed);
    }
    
    static {
        assertionsDisabled = !DhcpServerSettings.class.desiredAssertionStatus();
    }
}
