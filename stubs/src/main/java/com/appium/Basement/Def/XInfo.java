package com.appium.Basement.Def;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's platform: the lines of a read-only info property.
 */
public class XInfo {

  public final List<String> lines;

  public XInfo() {
    lines = new ArrayList<String>();
  }

  XInfo(XInfo other) {
    lines = new ArrayList<String>(other.lines);
  }

  public String toString() {
    return String.join(" | ", lines);
  }
}
