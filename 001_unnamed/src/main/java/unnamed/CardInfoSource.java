/*
 * Gathers the descriptive fields for a card or module node into a caller's map. The constructor
 * resolves the value holders once from the model cache, using terminal-level keys, and fixes the
 * card ID text from the node's children. populate then reads the holders' current values on each
 * call, so the map reflects the cache at the time populate is called.
 */
package unnamed;

import java.util.Map;

public final class CardInfoSource {
  private final ValueHolder terminalName, siteName, ipAddressSource, cardNameSource;
  private final String cardIdText;

  public CardInfoSource(ModelCache cache, NamedNode node0)
  {
    ContextId context;
    IdentifiedRecord capability;
    int index;

    context = node0.type;
    terminalName = cache.getSeries(ValueKey.create(ContextId.TERMINAL,
                                                   CapabilityCode.TERMINAL_NAME));
    siteName = cache.getSeries(ValueKey.create(ContextId.TERMINAL,
                                               CapabilityCode.SITE_NAME));
    ipAddressSource = cache.getSeries(ValueKey.createAt(ContextId.TERMINAL,
                                                        CapabilityCode.IP_ADDRESS,
                                                        1));
    cardIdText = joinCardIds(node0);
    // A protection context looks up the card ID at its protection index. Any other context looks
    // up the card name at its context number.
    if (context.isProtection()) {
      capability = CapabilityCode.CARD_ID;
      index = context.protectionIndex();
    }
    else {
      capability = CapabilityCode.CARD_NAME;
      index = context.number;
    }
    cardNameSource = cache.getSeries(ValueKey.createAt(ContextId.TERMINAL,
                                                       capability,
                                                       index));
  }

  /**
   * Joins the display names of the node's children with ", ", so children A and B give "A, B". A
   * node with no children gives its own display name.
   */
  private static String joinCardIds(NamedNode node0)
  {
    StringBuffer b;

    b = new StringBuffer();
    NamedNode[] C;
    int i;
    i = 0;
    C = node0.getChildren();
    if (C.length == 0) {
      b.append(node0.type.getDisplayName());
    }
    while (i < C.length) {
      NamedNode n;
      n = C[i];
      // The separator is added only once the buffer already holds text. This means the first child
      // gets no leading comma.
      if (b.length() > 0) {
        b.append(", ");
      }
      b.append(n.type.getDisplayName());
      i++;
    }
    return b.toString();
  }

  public final void populate(Map map)
  {
    IPv4Address ipAddress;
    ipAddress = (IPv4Address)ipAddressSource.getValue();
    map.put("Terminal", terminalName.getValue());
    map.put("Site", siteName.getValue());
    // A missing IP address is written as an empty string rather than null. The other entries are
    // stored exactly as the holders return them.
    map.put("IP Address", ipAddress != null ? ipAddress.toDotString() : "");
    map.put("Card/Module ID", cardIdText);
    map.put("Card/Module Name", cardNameSource.getValue());
  }
}
