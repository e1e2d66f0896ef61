package com.appium.Basement.Registry;

import com.appium.Basement.Def.ObjectDescriptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's platform: the registry of active objects in this process.
 */
public class RegistryMain {

  static final List<ObjectDescriptor> objects = new CopyOnWriteArrayList<ObjectDescriptor>();

  public static void register(ObjectDescriptor descriptor) {
    objects.add(descriptor);
  }

  public static ActiveObjectList createActiveObjectList(Object filter, String namePattern, boolean b) {
    return new ActiveObjectList(namePattern);
  }
}
