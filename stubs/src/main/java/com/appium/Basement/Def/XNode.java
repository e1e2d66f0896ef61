package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: one node of a config page tree. A node holds properties
 * and, after its kind, children made from its child templates: one per template (SECTIONS),
 * any number from childTemplates[0] (LIST), or the chosen alternative as children[0] (CHOICE).
 */
public class XNode {

  public enum Kind { PLAIN, SECTIONS, LIST, CHOICE }

  public Kind kind = Kind.PLAIN;
  public String description = "";
  public String childrenTitle = "";
  public XProperty[] properties = new XProperty[0];
  public XNode[] children = new XNode[0];
  public XNode[] childTemplates = new XNode[0];
  public String[] childTemplateTypes = new String[0];
  public XNodeChildPolicy childPolicy = XNodeChildPolicy.VARIABLE_LENGTH;
}
