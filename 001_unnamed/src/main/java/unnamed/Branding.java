/*
 * Supplies branding strings and flags through static getters backed by one lazily created
 * instance. The first getter call builds that instance. Its constructor registers each entry with
 * a built-in default, then reads application.properties from a file and, through that file's
 * ConfigurationFile key, a branding resource. When either load returns null it falls back to the
 * branding_default.properties resource; if that also fails, the built-in defaults stay in force.
 * Every getter reads the value field of its entry, and the constructor has finished all loading
 * before any getter sees the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class Branding {
    /**
     * Created on first use by getInstance and reused for every later call. Nothing here resets it,
     * so the configuration is read once.
     */
    private static Branding instance;
    /**
     * Every entry registered by addEntry or addBooleanEntry, in registration order.
     * applyProperties walks this list, so an entry left out of it would keep its default.
     */
    private final List entries;
    private final ConfigEntry product;
    private final ConfigEntry company;
    private final ConfigEntry applicationName;
    private final ConfigEntry applicationShortName;
    private final BooleanConfigEntry showXp4Mode;
    private final ConfigEntry licenseFile;
    private final ConfigEntry startupScreenImage;
    private final ConfigEntry applicationIcon;
    private final ConfigEntry customerSupportFile;
    private final ConfigEntry copyrightAbout;
    private final ConfigEntry copyrightStartup;
    private final ConfigEntry executable;
    private final ConfigEntry helpSetKey;

    public static final String getProductName() {
        return getInstance().product.value;
    }

    public static final String getCompany() {
        return getInstance().company.value;
    }

    public static final String getApplicationName() {
        return getInstance().applicationName.value;
    }

    public static final String getApplicationShortName() {
        return getInstance().applicationShortName.value;
    }

    public static boolean isShowXp4Mode() {
        return getInstance().showXp4Mode.value;
    }

    public static String getLicenseFile() {
        return getInstance().licenseFile.value;
    }

    public static String getApplicationIcon() {
        return getInstance().applicationIcon.value;
    }

    public static String getStartupScreenImage() {
        return getInstance().startupScreenImage.value;
    }

    public static String getCustomerSupportFile() {
        return getInstance().customerSupportFile.value;
    }

    public static String getCopyrightAbout() {
        return getInstance().copyrightAbout.value;
    }

    public static String getCopyrightStartup() {
        return getInstance().copyrightStartup.value;
    }

    public static String[] getExecutables() {
        // Splits the comma-separated Executable value and trims each piece; for example "X, Y"
        // becomes {"X", "Y"}. StringTokenizer yields no token for a run of commas, so "X,,Y" gives
        // the same two items.
        final StringTokenizer tok = new StringTokenizer(getInstance().executable.value, ",");
        final List list = new ArrayList();
        while (tok.hasMoreTokens()) {
            list.add(tok.nextToken().trim());
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    public static String getHelpSetKey() {
        return getInstance().helpSetKey.value;
    }

    public static String getCustomerSupportXsl() {
        // A fixed name, not read from any configuration entry.
        return "customer_support.xsl";
    }

    private Branding() {
        // The list must exist before the addEntry calls below, which append to it.
        this.entries = new ArrayList();
        // Defaults, overridden by the loaded branding configuration
        this.product = this.addEntry("Product", "Eclipse");
        this.company = this.addEntry("Company", "Acme Radio");
        this.applicationName = this.addEntry("ApplicationName", "Acme Radio Portal");
        this.applicationShortName = this.addEntry("ApplicationShortName", "Portal");
        this.showXp4Mode = this.addBooleanEntry("ShowXp4Mode", true);
        this.licenseFile = this.addEntry("LicenseFile", "license_harrisstratex.html");
        this.startupScreenImage = this.addEntry("StartupScreenImage", "splash_harrisstratex.png");
        this.applicationIcon = this.addEntry("ApplicationIcon", "icon_harrisstratex.gif");
        this.customerSupportFile = this.addEntry("CustomerSupportFile", "customer_support_harrisstratex.xml");
        this.copyrightAbout = this.addEntry("CopyrightAbout", "\u00a9 2003-2007 Acme Radio Co.");
        this.copyrightStartup = this.addEntry("CopyrightStartup", "\u00a9 2003-2007 Acme Radio Co.");
        this.executable = this.addEntry("Executable", "Eclipse Portal");
        this.helpSetKey = this.addEntry("HelpSetKey", "/com/stratexnet/help");
        // application.properties is read through the file loader, while the branding and default
        // files are loaded as resources relative to this class. A null result is treated as a
        // failed load.
        final Properties properties = PropertiesLoader.fromFile("application.properties");
        if (properties == null) {
            System.err.println("Failed to load application properties file: application.properties - Reverting to default configuration.");
            this.loadDefaultConfiguration();
        }
        else {
            // The ConfigurationFile key names the branding resource to load next.
            this.loadConfiguration(properties.getProperty("ConfigurationFile"));
        }
    }

    private static Branding getInstance() {
        // The constructor does all the loading, so whichever getter is called first pays for
        // reading the files.
        if (Branding.instance == null) {
            Branding.instance = new Branding();
        }
        return Branding.instance;
    }

    private void loadConfiguration(final String file) {
        // On failure the default resource is tried instead, so a bad configuration name still
        // leaves the default branding file's values in place.
        final Properties properties = PropertiesLoader.fromResource(file, this.getClass());
        if (properties == null) {
            System.err.println("Failed to load configuration file: " + file + " - Reverting to default configuration.");
            this.loadDefaultConfiguration();
        }
        else {
            this.applyProperties(properties);
        }
    }

    private void loadDefaultConfiguration() {
        final Properties properties = PropertiesLoader.fromResource("branding_default.properties", this.getClass());
        if (properties == null) {
            System.err.println("Failed to load default configuration file: branding_default.properties");
        }
        else {
            this.applyProperties(properties);
        }
    }

    private ConfigEntry addEntry(final String name, final String defaultValue) {
        // The entry is appended to entries before it is returned, so applyProperties reaches it;
        // the caller keeps the returned object in a field for its getter.
        final ConfigEntry entry = new ConfigEntry(name, defaultValue);
        this.entries.add(entry);
        return entry;
    }

    private BooleanConfigEntry addBooleanEntry(final String name, final boolean defaultValue) {
        final BooleanConfigEntry entry = new BooleanConfigEntry(name, defaultValue);
        this.entries.add(entry);
        return entry;
    }

    private void applyProperties(final Properties properties) {
        assert properties != null;
        // Both string and boolean entries are cast to ConfigEntryLoader, so both types must
        // implement it. Each entry's load receives the same properties, in registration order.
        for (int i = 0; i < this.entries.size(); ++i) {
            final ConfigEntryLoader entry = (ConfigEntryLoader) this.entries.get(i);
            entry.load(properties);
        }
    }
}
