package com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper for the IDL type RemoteSIPMonitorInterface::LongSet (sequence&lt;long&gt;): a length,
 * then that many longs.
 */
public abstract class LongSetHelper {

    public static int[] read(InputStream istream) {
        int value[] = new int[istream.read_long()];
        istream.read_long_array(value, 0, value.length);
        return value;
    }

    public static void write(OutputStream ostream, int[] value) {
        ostream.write_long(value.length);
        ostream.write_long_array(value, 0, value.length);
    }

}
