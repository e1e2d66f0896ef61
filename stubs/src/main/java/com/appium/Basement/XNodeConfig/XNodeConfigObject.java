package com.appium.Basement.XNodeConfig;

import com.appium.Basement.Def.ConfigDescriptor;
import com.appium.Basement.Def.ConfigInterfaceOperations;
import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeChildPolicy;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XNodeSyntaxErrorException;
import com.appium.Basement.Def.XProperty;

/**
 * Stand-in for the maker's platform: a config page. The page builds its template in
 * getRootTemplate; the host makes a tree from it (XNodeUtils.instantiate), edits it and hands it
 * back through setRootXNode2, which checks it against the template and applies it through
 * configUpdated; fillInReadOnlyInfo lets the page fill in its read-only fields before display.
 */
public abstract class XNodeConfigObject implements ConfigInterfaceOperations {

  private String statusDescription = "";

  public XNodeConfigObject() {
  }

  protected abstract String getId();

  protected abstract String getDescription();

  protected abstract XNode getRootTemplate();

  protected abstract boolean configUpdated(XNode root);

  protected abstract void refreshReadOnlyInfo(XNode root);

  public ConfigDescriptor getDescriptor() {
    return new ConfigDescriptor(getId(), getDescription());
  }

  public XNode getTemplate() throws XNodeSyntaxErrorException {
    XNode template = getRootTemplate();
    if (template == null)
      throw new XNodeSyntaxErrorException(getId() + ": no template");
    return template;
  }

  public boolean setRootXNode2(int version, XNode newRoot, XNodeHolder stored, OptionalXNodeHolder optional,
      boolean b) throws XNodeSyntaxErrorException {
    check(newRoot, getTemplate(), getId());
    statusDescription = "";
    boolean accepted = configUpdated(newRoot);
    stored.value = newRoot;
    return accepted;
  }

  /** A tree fits a template when it has the template's properties and, for sections, its sections. */
  private static void check(XNode node, XNode template, String path) throws XNodeSyntaxErrorException {
    if (node == null || node.properties.length != template.properties.length)
      throw new XNodeSyntaxErrorException(path + ": does not fit the template");
    if (template.kind == XNode.Kind.SECTIONS) {
      if (node.children.length != template.childTemplates.length)
        throw new XNodeSyntaxErrorException(path + ": wrong number of sections");
      for (int i = 0; i < node.children.length; i++)
        check(node.children[i], template.childTemplates[i], path + "/" + template.childTemplateTypes[i]);
    }
  }

  public void fillInReadOnlyInfo(XNode root) throws XNodeSyntaxErrorException {
    if (root == null)
      throw new XNodeSyntaxErrorException(getId() + ": no tree");
    refreshReadOnlyInfo(root);
  }

  /** Why the last update was refused. */
  public String getStatusDescription() {
    return statusDescription;
  }

  protected void setStatusDescription(String description) {
    statusDescription = description;
  }

  protected XNode newXNode(int nProps) {
    XNode node = new XNode();
    node.properties = new XProperty[nProps];
    for (int i = 0; i < nProps; i++)
      node.properties[i] = new XProperty();
    return node;
  }

  protected XNode newXNode(int nProps, String name) {
    XNode node = newXNode(nProps);
    node.description = name;
    return node;
  }

  protected XNode newXNode(int nProps, String name, int viewLength, boolean b) {
    XNode node = newXNode(nProps, name);
    for (XProperty p : node.properties)
      p.viewLength = viewLength;
    return node;
  }

  protected XNode newSectionsXNode(String[] sectionNames) {
    XNode node = newXNode(0);
    node.kind = XNode.Kind.SECTIONS;
    node.childPolicy = XNodeChildPolicy.FIXED_LENGTH;
    node.childTemplates = new XNode[sectionNames.length];
    node.childTemplateTypes = sectionNames;
    return node;
  }

  protected XNode newXNodeWithOneChildType(int nProps, String childTypeName) {
    XNode node = newXNode(nProps);
    node.kind = XNode.Kind.LIST;
    node.childTemplates = new XNode[1];
    node.childTemplateTypes = new String[] { childTypeName };
    return node;
  }

  protected XNode newXNodeWithOneChildType(int nProps, String childTypeName, String description) {
    XNode node = newXNodeWithOneChildType(nProps, childTypeName);
    node.description = description;
    return node;
  }

  protected XNode newChoiceXNode(String name, String[] alternatives) {
    return newChoiceXNode(0, name, alternatives);
  }

  protected XNode newChoiceXNode(int nProps, String name, String[] alternatives) {
    XNode node = newXNode(nProps, name);
    node.kind = XNode.Kind.CHOICE;
    node.childTemplates = new XNode[alternatives.length];
    node.childTemplateTypes = alternatives;
    return node;
  }
}
