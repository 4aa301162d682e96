package unnamed;

import java.util.TimeZone;

public final class TimeZoneOption {

    private String name;
    
    private String description;
    
    public TimeZoneOption(String name, String description) {
        this.name = name;
        this.description = description;
    }
    
    /**
     * Gets a full description of the time zone option.
     * @return The time zone <code>String</code>.
     */
    public final String toString() {
        // Joined with one space. A null part shows as "null".
        return new StringBuffer().append(name).append(" ").append(description).toString();
    }
    
    /**
     * Gets the time zone object whose id is given in parentheses
     * in the description.
     */
    public final TimeZone toTimeZone() {
        // Uses the first '(' and the first ')'. Without them, substring throws. An unknown id
        // yields GMT from getTimeZone.
        int left = description.indexOf('(');
        int right = description.indexOf(')');
        return TimeZone.getTimeZone(description.substring(left + 1, right));
    }
    
}
