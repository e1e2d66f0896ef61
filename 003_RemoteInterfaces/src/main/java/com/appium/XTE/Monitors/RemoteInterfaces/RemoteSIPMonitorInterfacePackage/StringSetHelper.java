/*
 * Reads and writes a CORBA sequence of strings as a long count followed by that many strings.
 * write puts the values in the same order that read takes them back, so reading what write
 * produced returns an equal array.
 */
package com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper for the IDL type RemoteSIPMonitorInterface::StringSet (sequence&lt;string&gt;): a length,
 * then that many strings.
 */
public abstract class StringSetHelper {

    public static String[] read(InputStream istream) {
        // The count sizes the array, so a negative count throws NegativeArraySizeException before
        // any string is read.
        String value[] = new String[istream.read_long()];
        for (int i = 0; i < value.length; i++)
            value[i] = istream.read_string();
        return value;
    }

    public static void write(OutputStream ostream, String[] value) {
        ostream.write_long(value.length);
        for (int i = 0; i < value.length; i++)
            ostream.write_string(value[i]);
    }

}
