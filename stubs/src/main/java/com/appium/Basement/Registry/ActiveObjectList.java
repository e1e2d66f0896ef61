package com.appium.Basement.Registry;

import com.appium.Basement.Def.ObjectDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's platform: a live view of the registered objects whose names match a
 * pattern ("*" matches any run of characters).
 */
public class ActiveObjectList {

  private final String regex;

  ActiveObjectList(String namePattern) {
    regex = namePattern.replace("*", ".*");
  }

  public List getObjectDescriptorListWithName(String name) {
    List<ObjectDescriptor> result = new ArrayList<ObjectDescriptor>();
    for (ObjectDescriptor d : RegistryMain.objects)
      if (d.name.equals(name) && d.name.matches(regex))
        result.add(d);
    return result;
  }
}
