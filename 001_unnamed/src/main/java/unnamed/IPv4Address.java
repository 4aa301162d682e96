package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * The {@link IPv4Address} class represents an IPv4 address. This is an
 * immutable object that copies its mutable parts.
 */
public class IPv4Address implements Comparable {

    /**
     * The localhost address.
     */
    public static final IPv4Address LOOPBACK = new IPv4Address("127.0.0.1", false);

    /**
     * The address for all.
     */
    public static final IPv4Address ANY_ADDRESS = new IPv4Address("0.0.0.0", false);

    /**
     * The broadcast address.
     */
    public static final IPv4Address BROADCAST = new IPv4Address("255.255.255.255", false);

    /**
     * Each octet is held unsigned in 0..255. setOctets enforces this range before any field is
     * written.
     */
    private int octet1, octet2, octet3, octet4;

    /**
     * The nine byte values whose set bits form an unbroken run from the top bit, from 0x00 through
     * 0x80 and 0xC0 to 0xFF. A mask octet must be one of these.
     */
    private int[] validMaskValues =
        { 
            0, 128, 192, 224, 240, 248, 252, 254, 255 
        };

    /**
     * Constructs an {@link IPv4Address} from the specified {@link String}. A
     * dotted address string, like "127.0.0.1", is parsed directly; any other
     * string is resolved as a host name.
     * 
     * @param dotString an IPv4 address in dotted form "octet1.octet2.octet3.octet4" or a host name.
     * @throws IllegalArgumentException if the string can not be resolved to an IP address.
     */
    public IPv4Address(String dotString) {
        this(dotString, !isValid(dotString));	
    }

    /**
     * Constructs an {@link IPv4Address} from the specified {@link InetAddress}.
     * @param inetAddress the Inet address to be made an IPv4 address.
     */
    public IPv4Address(InetAddress inetAddress) {
        // The textual form goes through the same parse-or-resolve path as any string.
        this(inetAddress.getHostAddress());
    }

    /**
     * Constructs an {@link IPv4Address} from the specified parameters.
     * 
     * @param dotString dot string to be parsed to an IP address.
     * @param doHostLookup true if the dot string can be parsed using a DNS.
     * @throws IllegalArgumentException if the argument can not be resolved to
     *     an IP address.
     */
    public IPv4Address(String dotString, boolean doHostLookup) {
        if (doHostLookup) {
            try {
                InetAddress inetAddress = InetAddress.getByName(dotString);
                // An address with a byte count other than four is rejected by the length check in
                // setOctets with an IllegalArgumentException.
                int[] octets = toUnsigned(inetAddress.getAddress());
                setOctets(octets);
            } catch (UnknownHostException e) {
                throw new IllegalArgumentException("Can not determine IP address for host " + dotString);
            }
        } else {
            // A malformed string raises IllegalArgumentException and null raises
            // NullPointerException. An octet like 300 parses and is then refused by setOctets.
            setOctets(parseOctets(dotString)); 
        }
    }

    /**
     * Constructs an {@link IPv4Address} object from the specified byte stream.
     * @param bytes signed bytes of an IPv4 address
     */
    public IPv4Address(byte[] bytes) {
        // Signed bytes become unsigned first, so -1 becomes 255 before the range check.
        this(toUnsigned(bytes));
    }

    /**
     * Constructs an {@link IPv4Address} object from the specified integer array.
     * @param octets unsigned bytes of an IPv4 address
     */
    public IPv4Address(int[] octets) {
        setOctets(octets);
    }

    /**
     * Sets the {@link IPv4Address} from the specified integer array.
     * @param octets an array of integers.
     */
    private void setOctets(int[] octets) {
        // The checks run in order: null, then length, then range. The fields are assigned only
        // after all three pass.
        if (octets == null) {
            throw new NullPointerException();
        }
        if (octets.length != 4) {
            throw new IllegalArgumentException();
        }
        if (!allOctetsValid(octets)) {
            throw new IllegalArgumentException("Not all octets are valid! An octet x must satisfy 0 <= x <= 255.");
        }
        this.octet1 = octets[0];
        this.octet2 = octets[1];
        this.octet3 = octets[2];
        this.octet4 = octets[3];
    }

    /**
     * Creates a {@link IPv4Address} object from the specified dotted IP string.
     * @param dotString the dotted IP string
     * @return An {@link IPv4Address}.
     */
    public static IPv4Address fromString(String dotString) {
        return fromOctets(parseOctets(dotString));
    }

    /**
     * Creates a {@link IPv4Address} object from the specified signed IP byte
     * array.
     * @param bytes The signed IP byte array.
     * @return An {@link IPv4Address}.
     */
    public static IPv4Address fromBytes(byte[] bytes) {
        return fromOctets(toUnsigned(bytes));
    }

    /**
     * Creates a {@link IPv4Address} object from the unsigned IP octets of the
     * specified IPv4 address.
     * @param octets the unsigned octet array of the IP address.
     * @return An {@link IPv4Address}.
     */
    public static IPv4Address fromOctets(int[] octets) {
        // The shared constants are returned for all-zeros and all-ones. Any other value is a new
        // instance, so compare with equals, not identity. A null array matches neither and fails
        // in setOctets.
        if (Arrays.equals(new int[]{ 0, 0, 0, 0 }, octets)) {
            return ANY_ADDRESS;
        } else if (Arrays.equals(new int[]{ 255, 255, 255, 255 }, octets)) {
            return BROADCAST;
        } else {
            return new IPv4Address(octets);
        }
    }

    /**
     * Gets a printable dot string for the {@link IPv4Address}. The dot string
     * contains each octet of the IP address separated by the {@code .} character.
     * @return A dotted String representation of the {@link IPv4Address}.
     */
    public final String toDotString() {
        return toString();
    }

    /**
     * Gets an {@link InetAddress} for the {@link IPv4Address}.
     * @return An {@link InetAddress} or null if the conversion fails.
     */
    public final InetAddress toInetAddress() {
        InetAddress inetAddress = null;
        try {
            // toBytes always yields four bytes, the length getByAddress accepts.
            inetAddress = InetAddress.getByAddress(toBytes());
            return inetAddress;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * Checks if the specified dot string represents a valid dotted IP address.
     * @param dotString a dotted IP address in string format.
     * @return true is the parameter is a valid string representation of an IP
     *     address.
     */
    public static boolean isValid(String dotString) {
    	boolean valid = false;
    	try {
    		fromString(dotString);
    		valid = true;
    	} catch (Exception e) {
    		valid = false;
    	}
    	return valid;
    }

    /**
     * Gets a printable dot string for the {@link IPv4Address}. The dot string
     * contains each octet of the IP address separated by the {@code .} character.
     * @return A dot string representation of the {@link IPv4Address}.
     */
    public String toString() {
        return octet1 + "." + octet2 + "." + octet3 + "." + octet4;
    }

    /**
     * Returns the unsigned octets of this {@link IPv4Address} as an integer
     * array ( {@code octet1, octet2, octet3, octet4} ).
     * @return the unsigned octet array of the IP address.
     */
    public final int[] toOctets() {
        // A new array is built on each call, so callers may change it freely.
        int[] octets = { octet1, octet2, octet3, octet4 };
        return octets;
    }

    /**
     * Gets the bytes of the IP address as an ordered array, from left to
     * right. This method performs a {@code byte} conversion on the member
     * fields and returns an array of these in the proper order.
     * 
     * @see #fromBytes(byte[])
     * @return an octet array of a valid four octet IP address.
     */
    public final byte[] toBytes() {
        int[] octets = toOctets();
        byte[] bytes = new byte[octets.length];
        for (int i = 0; i < octets.length; i++) {
            // Values above 127 wrap to negative; for example, 200 becomes -56. unsignedByte
            // reverses this.
            bytes[i] = toSignedByte(octets[i]);
        }
        return bytes;
    }

    /**
     * Checks if the IP address is a host-routable IP address, in other words, if
     * it is a valid unicast address that does not start with 192.168.255.
     * 
     * @return true if this IP address is routable.
     */
    public final boolean isRoutable() {
        return isValidUnicast(true) && isNotSubnetBroadcast();
    }

    /**
     * Checks if this IP address is a valid subnet mask and the specified
     * address has no bits set outside of this mask.
     * 
     * @param other the IP address which is compared to this mask.
     * @return true, if the method parameter fits into this mask.
     */
    public final boolean isInNetwork(IPv4Address other) {
        return checkNotAnyAddress(other) && isValidSubnetMask() && hostBitsMatch(other);
    }

    private boolean checkNotAnyAddress(IPv4Address other) {
        if (other.equals(new IPv4Address("0.0.0.0"))) {
            return isDefaultRoute(true);
        }
        return true;
    }

    private boolean hostBitsMatch(IPv4Address other) {
        int octet1Diff = (this.octet1 ^ 0xFF) & other.octet1;
        int octet2Diff = (this.octet2 ^ 0xFF) & other.octet2;
        int octet3Diff = (this.octet3 ^ 0xFF) & other.octet3;
        int octet4Diff = (this.octet4 ^ 0xFF) & other.octet4;
        return (octet1Diff == 0 && octet2Diff == 0 && octet3Diff == 0 && octet4Diff == 0);
    }

    private boolean isValidSubnetMask() {
        int leadingFullOctets = countLeadingFullOctets(this);
        int[] sMask = toOctets();
        if (leadingFullOctets == 0) {
            if (isMaskValue(sMask[0]) && sMask[1] == 0x00 && sMask[2] == 0x00 && sMask[3] == 0x00) {
                return true;
            }
            return false;
        } else if (leadingFullOctets == 1) {
            if (isMaskValue(sMask[1]) && sMask[2] == 0x00 && sMask[3] == 0x00) {
                return true;
            }
            return false;
        } else if (leadingFullOctets == 2) {
            if (isMaskValue(sMask[2]) && sMask[3] == 0x00) {
                return true;
            }
            return false;
        } else if (leadingFullOctets == 3) {
            return isMaskValue(sMask[3]);
        }
        return true;
    }

    /**
     * Checks if this IP address can be used as a host address in the network
     * given by the passed IP address and subnet mask, that is neither as its
     * network address nor as its broadcast address.
     * 
     * @param sm1 an IP address of the network.
     * @param sm2 the subnet mask of the network. 
     * @param gw the gateway, which must not be 0.0.0.0 if this IP address is x.0.0.0.
     * @return true, if this IP address can be used as a host address in the network.
     */
    public final boolean isValidForRange(IPv4Address sm1, IPv4Address sm2, IPv4Address gw) {
        if (this.octet1 == 0x00 && isDefaultRoute(true)) {
            if (gw.equals(new IPv4Address("0.0.0.0"))) {
                return false;
            } else { 
                return true;
            }
        }
        return isValidUnicast(true) && hasSameNetwork(sm1, sm2) && !isInSubnetRange(sm1, sm2);
    }

    private boolean isInSubnetRange(IPv4Address sm1, IPv4Address sm2) {
        return isNetworkAddressOf(sm1, sm2) || isBroadcastOf(sm1, sm2);
    }

    private boolean isNetworkAddressOf(IPv4Address sm1, IPv4Address sm2) {
        return this.equals(bitwiseAnd(sm1, sm2));
    }

    private static IPv4Address bitwiseAnd(IPv4Address sm1, IPv4Address sm2) {
        int octet1 = sm1.octet1 & sm2.octet1;
        int octet2 = sm1.octet2 & sm2.octet2;
        int octet3 = sm1.octet3 & sm2.octet3;
        int octet4 = sm1.octet4 & sm2.octet4;
        return new IPv4Address(new int[]{ octet1, octet2, octet3, octet4 });
    }

    private boolean isBroadcastOf(IPv4Address sm1, IPv4Address sm2) {
        IPv4Address network = bitwiseAnd(sm1, sm2);
        int octet1 = 0xFF ^ sm2.octet1 ^ network.octet1;
        int octet2 = 0xFF ^ sm2.octet2 ^ network.octet2;
        int octet3 = 0xFF ^ sm2.octet3 ^ network.octet3;
        int octet4 = 0xFF ^ sm2.octet4 ^ network.octet4;
        IPv4Address broadcast = new IPv4Address(new int[]{ octet1, octet2, octet3, octet4 });
        return this.equals(broadcast);
    }

    private boolean hasSameNetwork(IPv4Address sm1, IPv4Address sm2) {
        return bitwiseAnd(sm1, sm2).equals(bitwiseAnd(this, sm2));
    }

    private boolean isNotSubnetBroadcast() {
        if (octet1 == 192 && octet2 == 168 && octet3 == 255 && octet4 >= 0 && octet4 <= 255) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidUnicast(boolean doFullCheck) {
        // This excludes 127 and every first octet from 224 upward. A first octet of 0 is accepted
        // only for 0.0.0.0.
        if (octet1 == 127 || (octet1 > 223 && octet1 < 256)) {
            return false;
        } else if (octet1 == 0) {
            return isDefaultRoute(doFullCheck);
        } else {
            return true;
        }
    }

    /**
     * This is true only with the full check and the last three octets all zero.
     */
    private boolean isDefaultRoute(boolean doFullCheck) {
        if (doFullCheck) {
            if (octet2 == 0 && octet3 == 0 && octet4 == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Determines the ordering of this {@link IPv4Address} relative to another
     * object. This approach is based on the decimal value of the IPv4 address.
     * @param o an {@link Object}.
     * @see #equals(Object)
     */
    public int compareTo(Object o) {
        if (!(o instanceof IPv4Address)) {
            return 1;
        }
        IPv4Address kAddr = (IPv4Address)o;
        int result = this.octet1 - kAddr.octet1;
        if (result == 0) {
            result = this.octet2 - kAddr.octet2;
        }
        if (result == 0) {
            result = this.octet3 - kAddr.octet3;
        }
        if (result == 0) {
            result = this.octet4 - kAddr.octet4;
        }
        return result;
    }

    /**
     * Checks if this {@link IPv4Address} is is equal to another object.
     * @param o the {@link Object} to compare with.
     * @return true if o is a {@link IPv4Address} and represents the same object
     *     as this {@link IPv4Address}.
     * @see #hashCode()
     * @see #compareTo(Object)
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof IPv4Address)) {
            return false;
        }
        IPv4Address kAddr = (IPv4Address)o;
        if (this.octet1 != kAddr.octet1) {
            return false;
        } else if (this.octet2 != kAddr.octet2) {
            return false;
        } else if (this.octet3 != kAddr.octet3) {
            return false;
        } else if (this.octet4 != kAddr.octet4) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Generates a hash code for this {@link IPv4Address}.
     * @return a hash code value for this {@link IPv4Address}.
     * @see #equals(Object)
     */
    public int hashCode() {
        final int multiplier = 29;
        int result = octet1;
        result = multiplier * result + octet2;
        result = multiplier * result + octet3;
        result = multiplier * result + octet4;
        return result;
    }


    private static int[] parseOctets(String dotString) {
        if (dotString == null) {
            throw new NullPointerException("Dot string cannot be null!");
        }
        final int octetNumber = 4;
        final int[] octets = new int[]{ 0, 0, 0, 0 };
        int octetIdx = 0;
        try {
            LABEL:
            for (int offset = 0; ; ) {
                // The loop counts dots. A string with no dot stops on the first pass.
                int dotPosition = dotString.indexOf('.', offset);
                switch (dotPosition) {
                case -1:
                    octets[octetIdx] = Integer.parseInt(dotString.substring(offset, dotString.length()));
                    break LABEL;
                default:
                    octets[octetIdx] = Integer.parseInt(dotString.substring(offset, dotPosition));
                }
                octetIdx++;
                offset = dotPosition + 1;
                if (octetIdx < octetNumber) {
                    continue;
                }
                break LABEL;
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad format found in dot string. " + dotString);
        }
        if (octetIdx != 3) {
            throw new IllegalArgumentException("There must be four octets!");
        }
        return octets;
    }

    private static boolean allOctetsValid(int[] octets) {
        boolean valid = true;
        for (int i = 0; i < octets.length; i++) {
            if (!isValidOctet(octets[i])) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    private static final boolean isValidOctet(int octet) {
        return octet >= 0x00 && octet <= 0xFF;
    }

    private static int[] toUnsigned(byte[] bytes) {
        int[] octets = new int[bytes.length];
        for (int i = 0; i < octets.length; i++) {
            octets[i] = unsignedByte(bytes[i]);
        }
        return octets;
    }

    private static int unsignedByte(byte b) {
        // The mask undoes sign extension: -56 & 0xFF gives 200.
        return (int) b & 0xFF;
    }

    private static byte toSignedByte(int value) {
        return (byte)value;
    }

    private static int countLeadingFullOctets(IPv4Address address) {
        int[] maskOctets = address.toOctets();
        int octetCount = 0;
        for (int i = 0; i < maskOctets.length; i++) {
            if (maskOctets[i] != 255) {
                octetCount++;
                break;
            }
            octetCount++;
        }
        return octetCount - 1;
    }

    private boolean isMaskValue(int checkByte) {
        boolean result = false;
        for (int i = 0; i < validMaskValues.length; i++) {
            if (checkByte == validMaskValues[i]) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Checks if this IP address and the first passed IP address reside in the
     * same network under the second passed IP address as subnet mask.
     * @param sm1 the IP address compared with this IP address.
     * @param sm2 the subnet mask.
     * @return true if this and the first passed IP address reside in the
     * same network.
     */
    public final boolean isSameNetwork(IPv4Address sm1, IPv4Address sm2) {
        return and(sm2).equals(sm1.and(sm2));
    }
    
    /**
     * Gets the bitwise AND product for the passed and this IP addresses.
     * @param sm1 The first IP address.
     * @return The bitwise AND product.
     */
    public final IPv4Address and(IPv4Address sm1) {
        return bitwiseAnd(this, sm1);
    }
    
    /**
     * Checks if this IP address is usable by an actual device (computer) in a
     * subnet with the passed mask, that is if its host part is neither all
     * zeros nor all ones.
     * @param sm1 the subnet mask.
     * @return true if this IP address is usable for a device.
     */
    public final boolean isUsableAddressIn(IPv4Address sm1) {
        return !and(sm1.not()).equals(ANY_ADDRESS) && !or(sm1).equals(BROADCAST);
    }
    
    private IPv4Address or(IPv4Address sm1) {
        // OR on sign-extended bytes keeps the correct low 8 bits after the cast. The byte[]
        // constructor restores unsigned values.
        byte[] octets1 = toBytes();
        byte[] octets2 = sm1.toBytes();
        byte[] octets3 = new byte[octets1.length];
        for (int i = 0; i < octets1.length; i++) {
            octets3[i] = (byte)(octets1[i] | octets2[i]);
        }
        return new IPv4Address(octets3);
    }
    
    private IPv4Address not() {
        byte[] octets1 = toBytes();
        byte[] octets2 = new byte[octets1.length];
        for (int i = 0; i < octets1.length; i++) {
            // The complement is taken on the promoted int, and the cast keeps its low byte: 0xF0
            // (-16) becomes 0x0F.
            octets2[i] = (byte)~octets1[i];
        }
        return new IPv4Address(octets2);
    }
    
    /**
     * Combines the host part of this IP address with the network part of the
     * first passed IP address, both taken with the passed subnet mask.
     * @param sm1 the IP address, the network part of which is used.
     * @param sm2 the subnet mask.
     * @return the IP address which is produced from the passed IP address and the passed mask.
     */
    public final IPv4Address combineWithMask(IPv4Address sm1, IPv4Address sm2) {
        return and(sm2.not()).or(sm1.and(sm2));
    }
    
    /**
     * Gets the network address of this IP address under the passed subnet mask
     * with the lowest bit set. For e.g.: given "192.168.2.20"; "255.255.255.0"
     * the result is "192.168.2.1".
     * @param sm1 the subnet mask.
     * @return the network address with the lowest bit set.
     */
    public final IPv4Address withLastBitSet(IPv4Address sm1) {
        return and(sm1).or(new IPv4Address("0.0.0.1"));
    }
    
    /**
     * Gets the last host IP address for a subnet which this host IP address belongs to.
     * For e.g.: given "192.168.2.20"; "255.255.255.0" the last host IP address of the subnet
     * is "192.168.2.254". Given "192.168.2.20"; "255.255.255.248" the last host IP address
     * of the subnet is "192.168.2.22".  
     * @param sm1 the subnet mask.
     * @return the last host IP address for the given subnet
     */
    public final IPv4Address lastAddressOf(IPv4Address sm1) {
        return and(sm1).or(new IPv4Address("255.255.255.254").and(sm1.not()));
    }
}
