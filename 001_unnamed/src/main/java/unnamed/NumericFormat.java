package unnamed;

import java.text.FieldPosition;
import java.text.ParsePosition;

/**
* Text formatter accepting IPv4 address.
*/
public final class NumericFormat extends AsyncFormat {
    
    /**
	* Converts a text into a IPv4 address.
	*/
	public final Object parseObject(String source, ParsePosition pos) {
		// Any IllegalArgumentException from building the address is a parse failure: null is
		// returned and the position is left unchanged.
		try {
			String str = source.substring(pos.getIndex());
			
			// The second argument is true when the text holds anything besides digits and dots.
			IPv4Address address = new IPv4Address(str, this.accept(str));
			// On success the whole rest of the source is consumed.
			pos.setIndex(source.length());
			
			return address;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
    /**
	* Appends string form of the object to the buffer.
	*/
	public final StringBuffer format(Object object, StringBuffer to, FieldPosition pos) {
		return to.append(object);
	}
    
    /**
    * Determines whether the input contains characters other than digits and dots.
    */
    public final boolean accept(String input) {
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            if (!(ch == '.') && !Character.isDigit(ch)) {
                return true;
            }
        }
        return false;
    }
}
