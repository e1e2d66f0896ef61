package com.appium.Basement.Def;

/**
 * Stand-in for the maker's platform: the value of a property, a union of a boolean, an int, a
 * string, a data label or a read-only info list; kind() tells which branch was set last.
 */
public class XValue {

  public enum Kind { NONE, BOOLEAN, INT, STRING, DATA, INFO }

  private Kind kind = Kind.NONE;
  private boolean b;
  private int i;
  private String s = "";
  private XInfo info;

  public Kind kind() { return kind; }

  public boolean aBoolean() { return b; }
  public void aBoolean(boolean v) { kind = Kind.BOOLEAN; b = v; }
  public int anInt() { return i; }
  public void anInt(int v) { kind = Kind.INT; i = v; }
  public String aString() { return s; }
  public void aString(String v) { kind = Kind.STRING; s = v; }
  public void data(String v) { kind = Kind.DATA; s = v; }
  public XInfo info() { return info; }
  public void info(XInfo v) { kind = Kind.INFO; info = v; }

  public XValue copy() {
    XValue c = new XValue();
    c.kind = kind;
    c.b = b;
    c.i = i;
    c.s = s;
    c.info = info == null ? null : new XInfo(info);
    return c;
  }

  public String toString() {
    switch (kind) {
    case BOOLEAN: return Boolean.toString(b);
    case INT: return Integer.toString(i);
    case STRING: case DATA: return s;
    case INFO: return info.toString();
    default: return "";
    }
  }
}
