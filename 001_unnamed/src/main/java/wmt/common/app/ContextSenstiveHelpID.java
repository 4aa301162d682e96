package wmt.common.app;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Maps an event OID to its help topic id, as read from the help set's OID-to-topic file: elements
 * <code>&lt;map oid="..." topic="..."/&gt;</code> under any root.
 */
public final class ContextSenstiveHelpID {
	private static final Map instances = new HashMap();

	private final Map topics = new HashMap();

	private ContextSenstiveHelpID(File file) {
		// Any parse failure is only printed, leaving the map empty, so every lookup in that file
		// gives "".
		try {
			NodeList maps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getElementsByTagName("map");
			for (int i = 0; i < maps.getLength(); i++) {
				Element map = (Element) maps.item(i);
				// A missing attribute reads as "" under DOM. A repeated oid keeps the topic of its
				// last element.
				topics.put(map.getAttribute("oid"), map.getAttribute("topic"));
			}
		} catch (Exception e) {
			System.out.println("Help: can't read " + file + ": " + e);
		}
	}

	/**
	 * Cached per file, so each file is parsed at most once, even when reading it failed.
	 */
	public static synchronized ContextSenstiveHelpID instance(File file) {
		ContextSenstiveHelpID id = (ContextSenstiveHelpID) instances.get(file);
		if (id == null) {
			id = new ContextSenstiveHelpID(file);
			instances.put(file, id);
		}
		return id;
	}

	/**
	 * The topic for the OID, or "" when the file names none.
	 */
	public String getHelpID(String oid) {
		String topic = (String) topics.get(oid);
		return topic == null ? "" : topic;
	}
}
