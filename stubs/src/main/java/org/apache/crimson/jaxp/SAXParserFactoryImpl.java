package org.apache.crimson.jaxp;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Stand-in for the Crimson XML parser's SAX parser factory, which the project's VXMLParser names
 * as the process-wide JAXP SAX factory: it makes the JDK's own SAX parsers, with the settings
 * given to it. (The Crimson jar itself would also register itself through its service files as
 * every DOM and SAX factory of the process.)
 */
public class SAXParserFactoryImpl extends SAXParserFactory {

  private final Map<String, Boolean> features = new LinkedHashMap<String, Boolean>();

  public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
    SAXParserFactory f = SAXParserFactory.newDefaultInstance();
    f.setNamespaceAware(isNamespaceAware());
    f.setValidating(isValidating());
    for (Map.Entry<String, Boolean> e : features.entrySet())
      f.setFeature(e.getKey(), e.getValue());
    return f.newSAXParser();
  }

  public void setFeature(String name, boolean value)
      throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
    SAXParserFactory.newDefaultInstance().setFeature(name, value);
    features.put(name, value);
  }

  public boolean getFeature(String name)
      throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
    Boolean value = features.get(name);
    return value != null ? value : SAXParserFactory.newDefaultInstance().getFeature(name);
  }
}
