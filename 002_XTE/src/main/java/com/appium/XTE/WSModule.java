/*
 * Web-service initiator module whose configuration is an array of rows from the table named
 * "Initiator", each row holding one XTEWSInitiator; the constructor only stores that configuration
 * and destroy only logs entry and exit.
 */
package com.appium.XTE;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEModules;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.core.xee.XEE;
import com.appium.core.xstorage.XDatabase;

public class WSModule implements XTEModules {
  public static class WSInitiatorRow {
    public XTEWSInitiator wsInitiators;
  }
    
  public static class Config {
    public @XEE.XTable("Initiator") WSInitiatorRow[] initiators;
  }
  
  private XDatabase.TableSpace database;
  private Config config;
  
  public WSModule (Config config) {
    this.config = config;
  }
  
  public void destroy () {
    __.arrive(this, "destroy");
    __.depart(this, "destroy");
  }
}
