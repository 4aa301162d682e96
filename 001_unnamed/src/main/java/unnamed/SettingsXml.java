/*
 * Converts between lists of components and network interfaces and an XML settings document. The
 * list constructor builds the DOM. The stream constructor parses a document and rebuilds both
 * lists from it. Either way the object holds a Document, which toXmlString serializes as it is and
 * toStyledXml renders through the settings.xsl stylesheet. The tree is a Terminal root holding
 * PhysicalComponent elements, each with Software and Firmware children that carry active and
 * inactive names, followed by Interface elements with type, address and mask.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.SAXException;

public class SettingsXml {
  private Document document;
  public ComponentList components;
  public DefinitionList interfaces;

  public SettingsXml(final ComponentList components, final DefinitionList interfaces) throws ParserConfigurationException {
    this.components = components;
    this.interfaces = interfaces;
    this.buildDocument();
  }

  private void buildDocument() throws ParserConfigurationException {
    final DocumentBuilderFactory documentBuilderFactory;
    // The stylesheet instruction is appended before the root element, so it sits in the prolog
    // ahead of Terminal.
    this.document = (documentBuilderFactory = DocumentBuilderFactory.newInstance()).newDocumentBuilder().newDocument();
    final ProcessingInstruction instruction = this.document.createProcessingInstruction("xml-stylesheet",
        "type=\"text/xsl\" href=\"settings.xsl\"");
    this.document.appendChild(instruction);
    this.document.appendChild(this.document.createElement("Terminal"));
    Element terminalElement = this.document.getDocumentElement();
    for (final Iterator componentIterator = this.components.iterator(); componentIterator.hasNext(); ) {
      final ComponentEntry componentEntry = (ComponentEntry)componentIterator.next();
      final Element physicalComponentElement = this.document.createElement("PhysicalComponent");
      terminalElement.appendChild(physicalComponentElement);
      // Each PhysicalComponent takes its description from the location label and its context from
      // the location name, and parseComponents reads context back through ContextId.parse.
      physicalComponentElement.setAttribute("description", componentEntry.location.label);
      physicalComponentElement.setAttribute("context", componentEntry.location.name);
      final Element softwareElement;
      (softwareElement = this.document.createElement("Software")).setAttribute("active", componentEntry.active.software.name);
      softwareElement.setAttribute("inactive", componentEntry.inactive.software.name);
      physicalComponentElement.appendChild(softwareElement);
      final Element firmwareElement;
      (firmwareElement = this.document.createElement("Firmware")).setAttribute("active", componentEntry.active.firmware.name);
      firmwareElement.setAttribute("inactive", componentEntry.inactive.firmware.name);
      physicalComponentElement.appendChild(firmwareElement);
    }
    final Iterator interfaceIterator;
    // Interfaces are appended only after every component, so all Interface elements follow all
    // PhysicalComponent elements in document order.
    for (interfaceIterator = this.interfaces.iterator(); interfaceIterator.hasNext();) {
      final InterfaceEntry interfaceEntry = (InterfaceEntry) interfaceIterator.next();
      final Element interfaceElement = this.document.createElement("Interface");
      interfaceElement.setAttribute("type", interfaceEntry.type.name);
      interfaceElement.setAttribute("address", interfaceEntry.address.toString());
      interfaceElement.setAttribute("mask", interfaceEntry.mask.toString());
      terminalElement.appendChild(interfaceElement);
    }
  }

  /**
   * Stream errors and malformed XML propagate as exceptions; components are read before
   * interfaces.
   */
  public SettingsXml(final InputStream stream) throws IOException, SAXException, ParserConfigurationException {
      final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
      // settings files need no external entities or external DTDs
      documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // Entity references stay as nodes instead of being replaced by their text.
      documentBuilderFactory.setExpandEntityReferences(false);
      this.document = documentBuilderFactory.newDocumentBuilder().parse(stream);
      this.parseComponents();
      this.parseInterfaces();
  }

  private void parseComponents() {
    // getElementsByTagName matches at any depth in document order, not only directly under the
    // root.
    final NodeList physicalComponentList = this.document.getElementsByTagName("PhysicalComponent");
    this.components = new ComponentList();
    for (int i = 0; i < physicalComponentList.getLength(); ++i) {
      final Element physicalComponentElement = (Element)physicalComponentList.item(i);
      // Each element is converted on its own. A bad context, a missing child or any other
      // Exception prints a stack trace to standard output and skips only that component. An
      // AssertionError from findChild is an Error, so it is not caught here.
      try {
        final ContextId contextId;
        final PhysicalLocation physicalLocation = PhysicalLocation.fromKey(contextId = ContextId.parse(physicalComponentElement.getAttribute("context")));
        final ValueSet activeValues;
        (activeValues = new ValueSet()).setSoftware(this.readAttribute(physicalComponentElement, "Software", "active"));
        activeValues.setFirmware(this.readAttribute(physicalComponentElement, "Firmware", "active"));
        final ValueSet inactiveValues;
        (inactiveValues = new ValueSet()).setSoftware(this.readAttribute(physicalComponentElement, "Software", "inactive"));
        inactiveValues.setFirmware(this.readAttribute(physicalComponentElement, "Firmware", "inactive"));
        components.add(new ComponentEntry(physicalLocation, activeValues, inactiveValues));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }
  }
  
  private void parseInterfaces() {
    final NodeList interfaceList;
    // With no Interface elements the field becomes null rather than an empty list, unlike
    // components, which is always a list after parsing, so callers must check for null.
    if ((interfaceList = this.document.getElementsByTagName("Interface")).getLength() <= 0) {
      this.interfaces = null;
      return;
    }
    this.interfaces = new DefinitionList();
    for (int i = 0; i < interfaceList.getLength(); ++i) {
      final Element interfaceElement = (Element) interfaceList.item(i);
      // A failing type name, address or mask skips only that interface after its stack trace is
      // printed.
      try {
        final InterfaceType type = InterfaceType.fromName(interfaceElement.getAttribute("type"));
        final IPv4Address address = IPv4Address.fromString(interfaceElement.getAttribute("address"));
        final IPv4Address mask = IPv4Address.fromString(interfaceElement.getAttribute("mask"));
        interfaces.add(new InterfaceEntry(type, address, mask));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }
  }

  /**
   * Wraps the named attribute of the single childTag element under baseElement in a BdfDescriptor.
   */
  private BdfDescriptor readAttribute(final Element baseElement, final String childTag, final String attributeName) {
    return new BdfDescriptor(findChild(baseElement, childTag).getAttribute(attributeName));
  }

  private static Element findChild(final Element baseElement, final String childTag) {
    final NodeList childList = baseElement.getElementsByTagName(childTag);
    // The single-match check runs only with assertions enabled; otherwise extra matches are
    // ignored, and with no match item(0) returns null, so readAttribute throws
    // NullPointerException.
    assert childList.getLength() == 1;
    return (Element)childList.item(0);
  }
  
  public final String toXmlString() throws TransformerException {
    // An identity transformer copies the DOM, processing instruction included, into the returned
    // string.
    final Transformer transformer = TransformerFactory.newInstance().newTransformer();
    final StringWriter writer = new StringWriter();
    final StreamResult result = new StreamResult(writer);
    transformer.transform(new DOMSource(this.document), result);
    return writer.toString();
  }

  public final String toStyledXml() throws IOException, TransformerException {
    final TransformerFactory factory = TransformerFactory.newInstance();
    // The stylesheet is loaded from the class path on every call; getResource returns null when
    // settings.xsl is absent, and openStream then throws NullPointerException.
    final URL url = this.getClass().getClassLoader().getResource("settings.xsl");
    final Transformer t = factory.newTransformer(new StreamSource(url.openStream()));
    final StringWriter writer = new StringWriter();
    final StreamResult result = new StreamResult(writer);
    t.transform(new DOMSource(this.document), result);
    return writer.toString();
  }
}
