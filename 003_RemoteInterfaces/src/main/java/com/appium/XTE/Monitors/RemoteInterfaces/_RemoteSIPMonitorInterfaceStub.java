/*
 * Client-side proxy that turns each RemoteSIPMonitorInterface call into a CORBA request on its
 * delegate, which the helper's narrow or the ORB sets after creating the stub. Each method opens a
 * request by operation name with a reply expected and writes the arguments in the order the POA's
 * _invoke reads them. It then invokes, reads any result and releases the reply stream in finally.
 * A user exception reply becomes a MARSHAL carrying its repository ID, and a RemarshalException
 * resends the same call by recursion. readObject and writeObject let Java serialization carry the
 * stub as a stringified object reference.
 */
package com.appium.XTE.Monitors.RemoteInterfaces;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePackage.LongSetHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePackage.StringSetHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _RemoteSIPMonitorInterfaceStub extends ObjectImpl implements RemoteSIPMonitorInterface {

    /**
     * Must equal the repository ID the helper checks and the POA reports, so that _is_a and narrow
     * agree about this type.
     */
    private static String[] __ids = { "IDL:com/appium/XTE/Monitors/RemoteInterfaces/RemoteSIPMonitorInterface:1.0" };

    public void setRequestHeaderString(String sessID,
                                       int statCode,
                                       String headerName,
                                       String value) {
        // Starts null so finally can hand it to _releaseReply even when no reply stream was
        // obtained.
        InputStream $in = null;
        try {
            // The true flag asks for a response, so _invoke waits for the reply or an exception.
            OutputStream $out = _request("setRequestHeaderString", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            $out.write_string(headerName);
            $out.write_string(value);
            // The operation returns nothing, so the reply stream is kept only to be released in
            // finally.
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            // The exception's stream is kept so finally releases it. The body is not read, and
            // because the operations declare no user exceptions, the ID is passed on inside a
            // MARSHAL.
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            // The ORB asks for the request to be sent again, for example after a location forward.
            // The call repeats with the same arguments, and each retry adds a stack frame.
            setRequestHeaderString(sessID, statCode, headerName, value);
        } finally {
            _releaseReply($in);
        }
    } // setRequestHeaderString

    public void addRequestHeaderString(String sessID,
                                       int statCode,
                                       String headerName,
                                       String value) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("addRequestHeaderString", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            $out.write_string(headerName);
            $out.write_string(value);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            addRequestHeaderString(sessID, statCode, headerName, value);
        } finally {
            _releaseReply($in);
        }
    } // addRequestHeaderString

    public void removeRequestHeaderString(String sessID,
                                          int statCode,
                                          String headerName,
                                          String value) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("removeRequestHeaderString", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            $out.write_string(headerName);
            $out.write_string(value);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            removeRequestHeaderString(sessID, statCode, headerName, value);
        } finally {
            _releaseReply($in);
        }
    } // removeRequestHeaderString

    public void setRequestSIPURI(String sessID,
                                 int statCode,
                                 String scheme,
                                 String username,
                                 String host,
                                 String fullURI,
                                 int portNumber,
                                 boolean secure) {
        InputStream $in = null;
        try {
            // Eight values go in this order: session ID, status code, scheme, username, host, full
            // URI, port and the secure flag. The POA reads exactly this sequence.
            OutputStream $out = _request("setRequestSIPURI", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            $out.write_string(scheme);
            $out.write_string(username);
            $out.write_string(host);
            $out.write_string(fullURI);
            $out.write_long(portNumber);
            $out.write_boolean(secure);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            setRequestSIPURI(sessID, statCode, scheme, username, host, fullURI, portNumber, secure);
        } finally {
            _releaseReply($in);
        }
    } // setRequestSIPURI

    public int setResponse(String sessID,
                           int statCode,
                           int[] responseCodes,
                           int[] delaysInSeconds,
                           boolean randomResponse) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("setResponse", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            // Each array is written as its own length-prefixed sequence. responseCodes must go
            // before delaysInSeconds to match the POA's read order.
            LongSetHelper.write($out, responseCodes);
            LongSetHelper.write($out, delaysInSeconds);
            $out.write_boolean(randomResponse);
            $in = _invoke($out);
            // The result is read before finally releases the stream. Returning from inside try
            // still runs finally.
            int $result = $in.read_long();
            return $result;
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            // The retried call's result is returned directly, so the caller sees only the value of
            // the final attempt.
            return setResponse(sessID, statCode, responseCodes, delaysInSeconds, randomResponse);
        } finally {
            _releaseReply($in);
        }
    } // setResponse

    public void addResponseHeaderString(String sessID,
                                        int statCode,
                                        String headerName,
                                        String value) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("addResponseHeaderString", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            $out.write_string(headerName);
            $out.write_string(value);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            addResponseHeaderString(sessID, statCode, headerName, value);
        } finally {
            _releaseReply($in);
        }
    } // addResponseHeaderString

    public void addResponseContent(String sessID,
                                   int statCode,
                                   String headerName,
                                   String value) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("addResponseContent", true);
            $out.write_string(sessID);
            $out.write_long(statCode);
            $out.write_string(headerName);
            $out.write_string(value);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            addResponseContent(sessID, statCode, headerName, value);
        } finally {
            _releaseReply($in);
        }
    } // addResponseContent

    public void reflectToMonitor(String sessID,
                                 String endpointType,
                                 String[] names,
                                 String[] values) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("reflectToMonitor", true);
            $out.write_string(sessID);
            $out.write_string(endpointType);
            // names is written before values, matching the order the POA reads them.
            StringSetHelper.write($out, names);
            StringSetHelper.write($out, values);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            reflectToMonitor(sessID, endpointType, names, values);
        } finally {
            _releaseReply($in);
        }
    } // reflectToMonitor

    public void initiateSession(String sessID) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("initiateSession", true);
            $out.write_string(sessID);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            // A retry sends only the session ID again, as the first attempt did.
            initiateSession(sessID);
        } finally {
            _releaseReply($in);
        }
    } // initiateSession

    public void resetMonitor(String sessID) {
        InputStream $in = null;
        try {
            OutputStream $out = _request("resetMonitor", true);
            $out.write_string(sessID);
            $in = _invoke($out);
        } catch (ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            resetMonitor(sessID);
        } finally {
            _releaseReply($in);
        }
    } // resetMonitor

    // Type-specific CORBA::Object operations
    public String[] _ids() {
        // Returns a copy, so callers cannot change the shared static array.
        return (String[]) __ids.clone();
    }

    /**
     * Rebuilds the stub from the string written by writeObject. An ORB with default settings turns
     * the string back into an object reference, and this stub adopts that reference's delegate.
     */
    private void readObject(ObjectInputStream s) throws IOException {
        String str = s.readUTF();
        String[] args = null;
        Properties props = null;
        ORB orb = ORB.init(args, props);
        try {
            org.omg.CORBA.Object obj = orb.string_to_object(str);
            // The cast expects string_to_object to return an ObjectImpl, whose delegate then
            // serves every later call on this stub.
            Delegate delegate = ((ObjectImpl) obj)._get_delegate();
            _set_delegate(delegate);
        } finally {
        }
    } // readObject

    /**
     * Writes the stub as one UTF string from object_to_string. The temporary ORB used for this is
     * destroyed in finally once the string is written.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        String[] args = null;
        Properties props = null;
        ORB orb = ORB.init(args, props);
        try {
            String str = orb.object_to_string(this);
            s.writeUTF(str);
        } finally {
            orb.destroy();
        }
    } // writeObject

} // class _RemoteSIPMonitorInterfaceStub
