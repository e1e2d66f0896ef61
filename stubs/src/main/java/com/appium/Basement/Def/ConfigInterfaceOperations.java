package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: what the host asks of a config page.
 */
public interface ConfigInterfaceOperations {

  ConfigDescriptor getDescriptor();

  XNode getTemplate() throws XNodeSyntaxErrorException;

  boolean setRootXNode2(int version, XNode newRoot, XNodeHolder stored, OptionalXNodeHolder optional, boolean b)
      throws XNodeSyntaxErrorException;

  void fillInReadOnlyInfo(XNode root) throws XNodeSyntaxErrorException;
}
