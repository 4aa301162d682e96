package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Parses XML text into a DOM document and returns its root element
 * (see org.w3c.dom.Element).
 */
public final class XmlParser {

   private static final DocumentBuilderFactory factory
      = DocumentBuilderFactory.newInstance();

   /**
    * One builder is created for the class and reused by every parse call.
    */
   private static final DocumentBuilder builder;

   static {
      try {
         // external entities and DTDs are not loaded
         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
         // Entity references stay in the tree as reference nodes rather than being replaced by
         // their text.
         factory.setExpandEntityReferences( false );
         builder = factory.newDocumentBuilder();
      }
      catch( ParserConfigurationException e ) {
         // A configuration failure here makes class initialisation fail. Every later use of
         // XmlParser then fails too.
         throw new RuntimeException( e ); 
      }
   }

   // ---------------------------------------------------------------------

   /**
    * Parses an XML document located in the given String,
    * and returns the root element of the parsed document.
    * @param xml the XML text
    * @throws IOException on reading problems
    * @throws ParseException3 if the text is null or blank
    * @throws SAXException on parse errors
    */
   public static Element parse( String xml ) throws IOException, ParseException3, SAXException {
      Element result = null;

      // Blank text such as "   " is rejected like null. The null test must come first, because
      // trim() on null would throw.
      if( xml == null || xml.trim().length() == 0 )
         throw new ParseException3();

      // The text is turned into bytes with the platform default charset before parsing.
      Document document = builder.parse(
        new ByteArrayInputStream( xml.getBytes( ) ) );

      result = document.getDocumentElement();

      return result;
   }
}
