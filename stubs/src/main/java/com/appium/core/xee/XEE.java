package com.appium.core.xee;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's platform: the annotations by which the XEE host reads a module's
 * config class and the module itself.
 */
public class XEE {

  /** A read-only value shown from a method of the module (m() or, in a table row, m(int row)). */
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ ElementType.FIELD, ElementType.METHOD })
  public @interface Info {
    String method() default "";
  }

  /** An array of row objects shown as a table of that name. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface XTable {
    String value();
  }

  /** The field applies only while the named field has that value. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface OnlyApplicableIf {
    String field();
    String value();
  }

  /** Changing the field changes which other fields apply. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface StructureChanging {
  }

  /** The field's value is masked when shown. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface Password {
  }

  /** The field must be given. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface Mandatory {
  }

  /** A method run when its button is pressed. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.METHOD)
  public @interface Button {
    String value();
  }

  /** A reference to a module that may live in another process. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface Remote {
  }

  /** The module may be reached from other processes through this interface. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface RemoteEndpoint {
    Class<?> value();
  }
}
