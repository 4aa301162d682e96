/*
 * Checks whether a remote site element offers a foundation version this client supports, and
 * throws VersionException if not. Foundations are gathered into a sorted set from the element's
 * foundation attribute and its direct foundation children, skipping names that Foundation.fromName
 * does not recognise. That set is tested against supportedVersions, which holds only
 * Foundation.DEFAULT. The error text lists the supported versions and uses names read from
 * Branding.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class VersionCompatibility {
    /**
     * A TreeSet, so the error message lists versions in a stable order; its elements must be
     * mutually comparable.
     */
    private static SortedSet supportedVersions;

    static {
        VersionCompatibility.supportedVersions = new TreeSet();
        VersionCompatibility.supportedVersions = new TreeSet();
        VersionCompatibility.supportedVersions.add(Foundation.DEFAULT);
    }

    public static void checkCompatibility(final Element sitesElement) throws VersionException {
        final SortedSet remoteSupportedVersions = parseFoundations(sitesElement);
        // An element naming no recognised foundation gives an empty set, which fails this check
        // and throws.
        if (!intersectsSupported(remoteSupportedVersions)) {
            final String supportedVersionsText = joinVersions(VersionCompatibility.supportedVersions);
            throw new VersionException(Branding.getApplicationShortName() + " cannot connect to " + Branding.getProductName() + " because the software in\n" + "use does not support Auto-version " + supportedVersionsText + ".\n" + "Please contact your " + Branding.getCompany() + " Technical Help Desk.");
        }
    }

    private static String joinVersions(final SortedSet versions) {
        final StringBuffer versionsText = new StringBuffer();
        final Iterator i = versions.iterator();
        while (i.hasNext()) {
            // A separator goes before every item except the first, so two versions give "A, B".
            if (versionsText.length() > 0) {
                versionsText.append(", ");
            }
            versionsText.append(i.next().toString());
        }
        return versionsText.toString();
    }

    private static boolean intersectsSupported(final Set otherVersions) {
        final Iterator i = otherVersions.iterator();
        while (i.hasNext()) {
            final Object version = i.next();
            // Returns on the first shared version, so the order of the remote set does not matter.
            if (VersionCompatibility.supportedVersions.contains(version)) {
                return true;
            }
        }
        return false;
    }

    // Collects foundations from both the "foundation" attribute and any <foundation name="..."> children
    private static SortedSet parseFoundations(final Element sitesElement) {
        final SortedSet foundations = new TreeSet();
        readFoundationAttribute(sitesElement, foundations);
        readFoundationChildren(sitesElement, foundations);
        return foundations;
    }

    private static void readFoundationAttribute(final Element siteElement, final SortedSet foundations) {
        final String foundationName = siteElement.getAttribute("foundation");
        addFoundationByName(foundationName, foundations);
    }

    private static void addFoundationByName(final String foundationName, final Set foundations) {
        if (foundationName != null) {
            // Unrecognised names give null and are dropped. A name seen twice is stored once,
            // because the target is a set.
            final Foundation foundation = Foundation.fromName(foundationName);
            if (foundation != null) {
                foundations.add(foundation);
            }
        }
    }

    private static void readFoundationChildren(final Element siteElement, final Set foundations) {
        // Only direct children are examined. Text and comment nodes fail the Element check, and
        // foundation elements nested deeper are never reached.
        final NodeList childNodes = siteElement.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); ++i) {
            final Node item = childNodes.item(i);
            if (item instanceof Element) {
                final Element foundationElement = (Element) item;
                if ("foundation".equals(foundationElement.getTagName())) {
                    final String name = foundationElement.getAttribute("name");
                    addFoundationByName(name, foundations);
                }
            }
        }
    }
}
