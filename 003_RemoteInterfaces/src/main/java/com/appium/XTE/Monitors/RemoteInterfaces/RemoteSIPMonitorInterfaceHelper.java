/*
 * Moves RemoteSIPMonitorInterface references between CORBA streams, Any values and typed form.
 * read and extract unmarshal a reference and pass it to narrow, while write and insert marshal it.
 * narrow returns null for null and reuses an object already of the interface type. Otherwise, once
 * _is_a confirms the repository ID, it wraps the remote delegate in a new stub.
 */
package com.appium.XTE.Monitors.RemoteInterfaces;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

@SuppressWarnings("static-access")
public abstract class RemoteSIPMonitorInterfaceHelper {

    private static String  _id     = "IDL:com/appium/XTE/Monitors/RemoteInterfaces/RemoteSIPMonitorInterface:1.0";

    /**
     * Built once by type() on first use and then shared, including by the holder class.
     */
    private static TypeCode __typeCode = null;

    public RemoteSIPMonitorInterfaceHelper() {

    }

    public static void insert(Any a, RemoteSIPMonitorInterface that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        // Reading the written stream back stores the marshalled reference in the Any together with
        // the TypeCode.
        a.read_value(out.create_input_stream(), type());
    }

    public static RemoteSIPMonitorInterface extract(Any a) {
        return read(a.create_input_stream());
    }

    public static synchronized TypeCode type() {
        if (__typeCode == null) {
            __typeCode = ORB.init().create_interface_tc(id(), "RemoteSIPMonitorInterface");
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static RemoteSIPMonitorInterface read(InputStream istream) {
        return narrow(istream.read_Object(_RemoteSIPMonitorInterfaceStub.class));
    }

    public static void write(OutputStream ostream, RemoteSIPMonitorInterface value) {
        ostream.write_Object(value);
    }

    public static RemoteSIPMonitorInterface narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else
            if (obj instanceof RemoteSIPMonitorInterface)
                return (RemoteSIPMonitorInterface) obj;
            else
                if (!obj._is_a(id()))
                    throw new BAD_PARAM();
                else {
                    // The stub shares the original delegate, so its calls reach the same remote
                    // object.
                    Delegate delegate = ((ObjectImpl) obj)._get_delegate();
                    _RemoteSIPMonitorInterfaceStub stub = new _RemoteSIPMonitorInterfaceStub();
                    stub._set_delegate(delegate);
                    return stub;
                }
    }

}
