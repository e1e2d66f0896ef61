package com.appium.Basement.Synchronization;

/**
 * Stand-in for the maker's platform: a task for an Asynchronizer, carrying its arguments in
 * obj1.. and int1.
 */
public abstract class MethodObject {

  public Object obj1;
  public Object obj2;
  public Object obj3;
  public Object obj4;
  public Object obj5;
  public int int1;

  public MethodObject() {
  }

  public MethodObject(Object o1) {
    obj1 = o1;
  }

  public MethodObject(Object o1, int i1) {
    obj1 = o1;
    int1 = i1;
  }

  public MethodObject(Object o1, Object o2, Object o3) {
    this(o1, o2, o3, null, null);
  }

  public MethodObject(Object o1, Object o2, Object o3, Object o4) {
    this(o1, o2, o3, o4, null);
  }

  public MethodObject(Object o1, Object o2, Object o3, Object o4, Object o5) {
    obj1 = o1;
    obj2 = o2;
    obj3 = o3;
    obj4 = o4;
    obj5 = o5;
  }

  public abstract void exec();
}
