/*
 * Combines the operation signatures with CORBA object and IDL entity typing, so clients hold one
 * reference type for the monitor.
 */
package com.appium.XTE.Monitors.RemoteInterfaces;

import org.omg.CORBA.portable.IDLEntity;

public interface RemoteSIPMonitorInterface extends RemoteSIPMonitorInterfaceOperations, org.omg.CORBA.Object, IDLEntity {

}
