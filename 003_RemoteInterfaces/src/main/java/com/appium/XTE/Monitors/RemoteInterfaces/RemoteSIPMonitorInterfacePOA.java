/*
 * Server-side dispatch base for the SIP monitor interface: a concrete servant subclasses it and
 * supplies the ten operations, and the ORB calls _invoke for each incoming request. _invoke maps
 * the operation name to an index through a static table. It then unmarshals the arguments in the
 * exact order the stub wrote them, calls the matching abstract method on this servant and builds
 * the reply. _all_interfaces and _this report and expose the servant under the one repository ID
 * that RemoteSIPMonitorInterfaceHelper narrows against.
 */
package com.appium.XTE.Monitors.RemoteInterfaces;

import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePackage.LongSetHelper;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePackage.StringSetHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class RemoteSIPMonitorInterfacePOA extends Servant implements RemoteSIPMonitorInterfaceOperations, InvokeHandler {

    /**
     * Shared by all servants, filled once by the static block and afterwards only read by _invoke.
     * Each index must match its case label in the switch, and each key must match the name string
     * the stub passes to _request. Otherwise the request is rejected or reaches the wrong method.
     */
    private static Hashtable _methods = new Hashtable();
    static {
        _methods.put("setRequestHeaderString", new Integer(0));
        _methods.put("addRequestHeaderString", new Integer(1));
        _methods.put("removeRequestHeaderString", new Integer(2));
        _methods.put("setRequestSIPURI", new Integer(3));
        _methods.put("setResponse", new Integer(4));
        _methods.put("addResponseHeaderString", new Integer(5));
        _methods.put("addResponseContent", new Integer(6));
        _methods.put("reflectToMonitor", new Integer(7));
        _methods.put("initiateSession", new Integer(8));
        _methods.put("resetMonitor", new Integer(9));
    }

    public OutputStream _invoke(String $method, InputStream in, ResponseHandler $rh) {
        OutputStream out = null;
        Integer __method = (Integer) _methods.get($method);
        // An unknown operation name is rejected before any argument is read. COMPLETED_MAYBE tells
        // the client that the server does not state whether anything ran.
        if (__method == null)
            throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        switch (__method.intValue()) {
            // normal methods

            case 0: { // RemoteInterfaces/RemoteSIPMonitorInterface/setRequestHeaderString
                // Arguments are read in the same order and with the same types the stub writes
                // them, and read_long yields a 32-bit IDL long as a Java int.
                String sessID = in.read_string();
                int statCode = in.read_long();
                String headerName = in.read_string();
                String value = in.read_string();
                this.setRequestHeaderString(sessID, statCode, headerName, value);
                // The reply is created only after the servant method returns. If that method
                // throws, no normal reply is built here and the exception passes to the ORB.
                out = $rh.createReply();
                break;
            }

            case 1: { // RemoteInterfaces/RemoteSIPMonitorInterface/addRequestHeaderString
                String sessID = in.read_string();
                int statCode = in.read_long();
                String headerName = in.read_string();
                String value = in.read_string();
                this.addRequestHeaderString(sessID, statCode, headerName, value);
                out = $rh.createReply();
                break;
            }

            case 2: { // RemoteInterfaces/RemoteSIPMonitorInterface/removeRequestHeaderString
                String sessID = in.read_string();
                int statCode = in.read_long();
                String headerName = in.read_string();
                String value = in.read_string();
                this.removeRequestHeaderString(sessID, statCode, headerName, value);
                out = $rh.createReply();
                break;
            }

            case 3: { // RemoteInterfaces/RemoteSIPMonitorInterface/setRequestSIPURI
                String sessID = in.read_string();
                int statCode = in.read_long();
                String scheme = in.read_string();
                String username = in.read_string();
                String host = in.read_string();
                String fullURI = in.read_string();
                int portNumber = in.read_long();
                boolean secure = in.read_boolean();
                this.setRequestSIPURI(sessID, statCode, scheme, username, host, fullURI, portNumber, secure);
                out = $rh.createReply();
                break;
            }

            case 4: { // RemoteInterfaces/RemoteSIPMonitorInterface/setResponse
                String sessID = in.read_string();
                int statCode = in.read_long();
                // Both arrays are read one after the other as length-prefixed sequences,
                // responseCodes first, matching the stub's write order.
                int responseCodes[] = LongSetHelper.read(in);
                int delaysInSeconds[] = LongSetHelper.read(in);
                boolean randomResponse = in.read_boolean();
                int $result = 0;
                $result = this.setResponse(sessID, statCode, responseCodes, delaysInSeconds, randomResponse);
                out = $rh.createReply();
                // setResponse is the only operation here that writes a payload into the reply. The
                // int follows the reply header, so the stub's single read_long finds it.
                out.write_long($result);
                break;
            }

            case 5: { // RemoteInterfaces/RemoteSIPMonitorInterface/addResponseHeaderString
                String sessID = in.read_string();
                int statCode = in.read_long();
                String headerName = in.read_string();
                String value = in.read_string();
                this.addResponseHeaderString(sessID, statCode, headerName, value);
                out = $rh.createReply();
                break;
            }

            case 6: { // RemoteInterfaces/RemoteSIPMonitorInterface/addResponseContent
                String sessID = in.read_string();
                int statCode = in.read_long();
                String headerName = in.read_string();
                String value = in.read_string();
                this.addResponseContent(sessID, statCode, headerName, value);
                out = $rh.createReply();
                break;
            }

            case 7: { // RemoteInterfaces/RemoteSIPMonitorInterface/reflectToMonitor
                String sessID = in.read_string();
                String endpointType = in.read_string();
                // names is read before values, matching the order in which the stub writes them.
                String names[] = StringSetHelper.read(in);
                String values[] = StringSetHelper.read(in);
                this.reflectToMonitor(sessID, endpointType, names, values);
                out = $rh.createReply();
                break;
            }

            case 8: { // RemoteInterfaces/RemoteSIPMonitorInterface/initiateSession
                String sessID = in.read_string();
                this.initiateSession(sessID);
                out = $rh.createReply();
                break;
            }

            case 9: { // RemoteInterfaces/RemoteSIPMonitorInterface/resetMonitor
                String sessID = in.read_string();
                this.resetMonitor(sessID);
                out = $rh.createReply();
                break;
            }

            // Reached only if an index is added to the table without a matching case, since both
            // now cover 0 to 9.
            default:
                throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        }
        // Every case either assigns out or throws, so a non-null reply stream is returned for each
        // handled request.
        return out;
    } // _invoke

    // Type-specific CORBA::Object operations
    private static String[] __ids = { "IDL:com/appium/XTE/Monitors/RemoteInterfaces/RemoteSIPMonitorInterface:1.0" };

    /**
     * Returns a copy, so a caller that changes the array cannot alter the IDs reported for other
     * servants. The POA and object ID arguments are not used.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return (String[]) __ids.clone();
    }

    public RemoteSIPMonitorInterface _this() {
        // narrow turns the servant's plain CORBA Object reference from _this_object into the typed
        // interface.
        return RemoteSIPMonitorInterfaceHelper.narrow(super._this_object());
    }

    public RemoteSIPMonitorInterface _this(ORB orb) {
        // Same as _this() but with the given ORB passed to _this_object, which ties the servant to
        // that ORB.
        return RemoteSIPMonitorInterfaceHelper.narrow(super._this_object(orb));
    }

} // class RemoteSIPMonitorInterfacePOA
