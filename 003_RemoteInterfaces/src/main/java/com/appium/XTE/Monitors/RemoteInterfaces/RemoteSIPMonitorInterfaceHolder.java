/*
 * Holds one RemoteSIPMonitorInterface reference for CORBA out and inout parameters. Marshalling
 * and the TypeCode are left to RemoteSIPMonitorInterfaceHelper, so _read replaces value with a
 * narrowed reference and _write sends the current one.
 */
package com.appium.XTE.Monitors.RemoteInterfaces;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RemoteSIPMonitorInterfaceHolder implements Streamable {
    public RemoteSIPMonitorInterface value = null;

    public RemoteSIPMonitorInterfaceHolder() {

    }

    public RemoteSIPMonitorInterfaceHolder(RemoteSIPMonitorInterface initial) {
        value = initial;
    }

    public void _read(InputStream istream) {
        value = RemoteSIPMonitorInterfaceHelper.read(istream);
    }

    public void _write(OutputStream ostream) {
        RemoteSIPMonitorInterfaceHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return RemoteSIPMonitorInterfaceHelper.type();
    }
}
