package com.appium.core.ws;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's platform: marks a port interface, or a server class, as a web service
 * described by the named WSDL. Ports and endpoints of one WSDL share its namespace (see
 * WebServicePortFactory), so a client and a server written in different packages meet.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebService {
  String wsdl();
}
