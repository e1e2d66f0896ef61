/*
 * Holds one parsed XML node as its name, the name recorded as its parent, and its own copy of the
 * attributes, which can be read by name or by index.
 */
package com.appium.XTE.Util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class Element
{
    private String parent = "";
    private String qName;
    private AttributesImpl attributes; 

    public Element(String parent, String qName, Attributes attributes)
    {
        this.parent = parent;
        this.qName = qName;
        // Copied because a SAX parser may reuse the Attributes object after the callback returns.
        this.attributes = new AttributesImpl (attributes);
    }

    public String getQName()
    {
        return qName;
    }
    
    public String getParent()
    {
        return parent;
    }
    
    
    public String getAttributeValue(String key)
    {
        return attributes.getValue(key);
    }

    public String getAttributeValue(int index)
    {
        return attributes.getValue(index);
    }

    public String getAttributeQName(int index)
    {
        return attributes.getQName(index);
    }

    public int getNbrOfAttributes()
    {
        return attributes.getLength();        
    }
}
