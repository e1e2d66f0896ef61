/*
 * SAX handler that flattens an XML string into a list of Element entries: one per start tag and
 * one per non-blank text run, each tagged with a parent name. parse feeds the string to a
 * non-validating, namespace-unaware parser with this object as the handler, and the get methods
 * then search the accumulated list. Entries build up across parse calls until clear is called.
 */
package com.appium.XTE.Util;

import com.appium.Log.__;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class VXMLParser extends DefaultHandler {
	
	private SAXParserFactory parserFactory;
	private SAXParser parser;
	private Vector<Element> elements = new Vector<Element>();
	private String currentQName = "";
	private String parentElement = "";
	
	public VXMLParser() {
		// This system property changes which factory every later SAXParserFactory.newInstance call
		// in the JVM returns, not only the call made here.
		System.setProperty("javax.xml.parsers.SAXParserFactory",
				"org.apache.crimson.jaxp.SAXParserFactoryImpl");
		initialize();
	}
	
	/**
	 * On failure the exception is printed and parser stays null.
	 */
	private void initialize() {
		try {
			parserFactory = SAXParserFactory.newInstance();
			parserFactory.setValidating(false);
			parserFactory.setNamespaceAware(false);
			parser = parserFactory.newSAXParser();
		} catch (SAXException ex) {
			ex.printStackTrace();
		} catch (ParserConfigurationException ex) {
			ex.printStackTrace();
		}
	}

	public void parse(String input) {
		StringReader reader = new StringReader(input);
		InputSource is = new InputSource(reader);
		try {
			parser.parse(is,this);
		} catch (IOException ex) {
			__.error(this,"Unable to parse",ex);
		} catch (SAXException ex) {
			__.error(this,"Unable to parse",ex);
		}
	}
	
	// External entities and DTDs are never loaded; they resolve to empty input
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		return new InputSource(new StringReader(""));
	}
	
	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The parent is just the last differently named start tag, since endElement restores
		// nothing. <a><b/><c/></a> gives a with an empty parent, b with parent a and c with parent
		// b; a repeated name keeps the earlier parent.
		if (!currentQName.equals(qName)){
			parentElement = currentQName;
			currentQName = qName;
		}
		
		elements.add(new Element(parentElement,qName,attributes));
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		StringBuffer buf = new StringBuffer();
		int end = start + length; 
		for (int i=start; i<end; i++) {
			buf.append(ch[i]);
		}
		String res = buf.toString();
		// Tabs become spaces and the ends are trimmed. Text after a closed child is filed under
		// that child's name, and a text run split across several callbacks gives several entries.
		res = res.replace("\t"," ");
		res = res.trim();
		
		if (res.length() > 0) {
			AttributesImpl attr = new AttributesImpl();
			attr.addAttribute("","text","text","text",res);
			
			elements.add(new Element(parentElement,currentQName,attr));
		}
	}
	
	public void clear(){
		// Only the list is emptied; currentQName and parentElement carry over into the next parse.
		elements.clear();
	}
	
    /**
     * Returns the first match in document order, or null if there is none.
     */
    public Element getElement(String qName){
    	Iterator iterator = elements.iterator();
    	while (iterator.hasNext()){
    		Element e = (Element) iterator.next();
    		if (e.getQName().equals(qName)){
    			return e;
    		}
    	}
    	return null;
    }
    
    public Vector<Element> getElements(){
    	// Returns the live internal vector, so any change a caller makes alters the parser's list.
    	return elements;
    }
    
    public Vector<Element> getElements(String qName){
    	Vector<Element> tmp = new Vector<Element>();
    	
    	for (Element e : elements){
    		if (e.getQName().equals(qName)){
    			tmp.add(e);
    		}
    	}
    	
    	return tmp;
    }

    public Vector<Element> getElements(String parent,String qName){
    	Vector<Element> tmp = new Vector<Element>();
    	
    	for (Element e : elements){
    		if (e.getQName().equals(qName) &&
    			e.getParent().equals(parent)){
    			tmp.add(e);
    		}
    	}
    	
    	return tmp;
    }
}
