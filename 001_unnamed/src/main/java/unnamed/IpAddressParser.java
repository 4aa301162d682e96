package unnamed;

import java.util.StringTokenizer;

/**
 * Parses string representations of IP addresses into byte arrays.
 * IP addresses can be represented as octets separated
 * by periods or as a value.
 */

public final class IpAddressParser {
    /**
     * Parses a string representation of an IP address
     * into an <code>Address</code> object.
     *
     * @param ipAddressString the string to parse
     * @throws IllegalArgumentException if the string does not contain
     *                                  a parseable integer and is not in IP address format (something that has a "."
     *                                  in it.).
     */
    public static Address parse(String ipAddressString) {
        // A string containing a dot is read as octets, anything else as a single int. A
        // NumberFormatException is rethrown as IllegalArgumentException. A null string throws
        // NullPointerException.
        try {
            if (containsDot(ipAddressString)) {
                // Is actually a dotted tuple.
                return new Address(parseOctets(ipAddressString));
            } else {
                // Is an integer.
                int value = Integer.parseInt(ipAddressString);
                return new Address(value);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Illegal instance '"
                    + ipAddressString
                    + "'");
        }

    }

    private static boolean containsDot(String ipAddressString) {
        if (ipAddressString.indexOf(".") != -1) {
            return true;
        }
        return false;
    }

    private static byte[] parseOctets(String value)
            throws NumberFormatException {
        // A trailing '.' is not allowed.
        if (value.endsWith(".")) {
            throw new NumberFormatException();
        }
        StringTokenizer st = new StringTokenizer(value, ".");
        // The array is one longer than the token count and its last byte is 0. "10.1.2" gives {10,
        // 1, 2, 0}. Each token must be an octet, from 0 to 255.
        byte[] ip = new byte[st.countTokens() + 1];
        for (int i = 0; i < ip.length - 1; ++i) {
            int octet = Integer.parseInt(st.nextToken());
            if (octet < 0 || octet > 255) {
                throw new NumberFormatException();
            }
            ip[i] = (byte) octet;
        }
        ip[ip.length - 1] = 0;
        return ip;
    }
}
