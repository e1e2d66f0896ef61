package com.appium.Basement.XNodeConfig;

import com.appium.Basement.Def.XInfo;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;

/**
 * Stand-in for the maker's platform: helpers for config trees, and instantiate, which makes a
 * tree from a template as the host does: a copy of its properties, one child per section, the
 * first alternative of a choice, and no rows in a list.
 */
public class XNodeUtils {

  public static XProperty newXProperty(String name, String description, boolean b) {
    XProperty p = new XProperty();
    p.name = name;
    p.description = description;
    return p;
  }

  public static XInfo newXInfoStringList() {
    return new XInfo();
  }

  public static XInfo newXInfoIntList() {
    return new XInfo();
  }

  public static void appendInfo(XProperty p, String s) {
    p.value.info().lines.add(s);
  }

  public static void appendInfo(XProperty p, int i) {
    p.value.info().lines.add(Integer.toString(i));
  }

  public static void addChildToEnd(XNode listNode) {
    XNode[] children = new XNode[listNode.children.length + 1];
    System.arraycopy(listNode.children, 0, children, 0, listNode.children.length);
    children[listNode.children.length] = instantiate(listNode.childTemplates[0]);
    listNode.children = children;
  }

  public static XNode instantiate(XNode template) {
    XNode node = copy(template);
    switch (template.kind) {
    case SECTIONS:
      node.children = new XNode[template.childTemplates.length];
      for (int i = 0; i < node.children.length; i++)
        node.children[i] = instantiate(template.childTemplates[i]);
      break;
    case CHOICE:
      node.children = new XNode[] { instantiate(template.childTemplates[0]) };
      break;
    default:
      node.children = new XNode[0];
    }
    return node;
  }

  /** A deep copy of a tree; templates and choices are shared. */
  public static XNode copy(XNode source) {
    XNode node = new XNode();
    node.kind = source.kind;
    node.description = source.description;
    node.childrenTitle = source.childrenTitle;
    node.childPolicy = source.childPolicy;
    node.childTemplates = source.childTemplates;
    node.childTemplateTypes = source.childTemplateTypes;
    node.properties = new XProperty[source.properties.length];
    for (int i = 0; i < node.properties.length; i++) {
      XProperty p = source.properties[i], c = new XProperty();
      c.name = p.name;
      c.description = p.description;
      c.value = p.value.copy();
      c.error = p.error;
      c.viewLength = p.viewLength;
      c.minValue = p.minValue;
      c.maxValue = p.maxValue;
      c.choices = p.choices;
      c.key = p.key;
      c.acceptDefaultValue = p.acceptDefaultValue;
      node.properties[i] = c;
    }
    node.children = new XNode[source.children.length];
    for (int i = 0; i < node.children.length; i++)
      node.children[i] = copy(source.children[i]);
    return node;
  }
}
