package com.appium.XTE.Monitors;

import com.appium.XTE.SessionHandlers.JainSIPRequest;
import com.appium.XTE.SessionHandlers.JainSIPResponse;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.TreeSet;

import javax.sip.SipProvider;
import javax.sip.message.Request;

/**
 * Each response index holds a TreeSet of JainSIPResponse. Ordering and the duplicate rule come
 * from JainSIPResponse's own comparison.
 */
public abstract class SIPMonitor {

    protected JainSIPRequest requestList[];
    protected TreeSet responseList[];
    protected int requestListSize, responseListSize;

    /**
     * The sizes are kept so that resetMonitor can rebuild arrays of the same shape.
     */
    public SIPMonitor(int requestListSize, int responseListSize) {

        this.requestListSize = requestListSize;
        this.responseListSize = responseListSize;

        requestList = new JainSIPRequest[requestListSize];
        responseList = new TreeSet[responseListSize];
        
        // Every response slot starts as an empty set, never null.
        for (int i = 0; i < responseList.length; i++) {
            responseList[i] = new TreeSet();
        }
    }

    /**
     * Any failure, including a bad index or an empty slot, yields "" instead of an exception.
     */
    public synchronized String getCurrentRequestString(int requestType) {
        try {
            return requestList[requestType].toString();
        } catch (Throwable t) {
            return "";
        }
    }

    abstract public void initiateMonitor();

    /**
     * This method sets the specified SIP header with specified value on the SIP
     * request of the given type
     *
     * @param requestType Index of the request
     * @param headerType SIP Header
     * @param headerValue Value of the header
     */
    public synchronized void setRequestHeaderString(int requestType, String headerType, String headerValue) throws Exception {
        // The setter is found by name. For example, headerType "ToHeader" calls
        // setToHeader(String). An unknown name throws NoSuchMethodException, and errors inside the
        // setter arrive wrapped in InvocationTargetException.
        JainSIPRequest currentlyActiveRequest = requestList[requestType];
        Class c = currentlyActiveRequest.getClass();
        Method m = c.getMethod(new StringBuilder().append("set").append(headerType).toString(), String.class);
        m.invoke(currentlyActiveRequest, headerValue);
    }

    /**
     * This method adds the specified SIP header with specified value on the SIP
     * request of the given type
     *
     * @param requestType Index of the request
     * @param headerType SIP Header
     * @param headerValue Value of the header
     */
    public synchronized void addRequestHeaderString(int requestType, String headerType, String headerValue) throws Exception {
        // Same lookup with the "add" prefix. For example, "AllowHeader" calls
        // addAllowHeader(String).
        JainSIPRequest currentlyActiveRequest = requestList[requestType];
        Class c = currentlyActiveRequest.getClass();
        Method m = c.getMethod(new StringBuilder().append("add").append(headerType).toString(), String.class);
        m.invoke(currentlyActiveRequest, headerValue);
    }

    /**
     * This method removes the specified SIP header from the request of the
     * given type
     *
     * @param requestType Index of the request
     * @param headerType SIP Header
     * @param headerValue Value of the header
     */
    public synchronized void removeRequestHeaderString(int requestType, String headerType, String headerValue) throws Exception {
        // Same lookup with the "remove" prefix. The target must take one String.
        JainSIPRequest currentlyActiveRequest = requestList[requestType];
        Class c = currentlyActiveRequest.getClass();
        Method m = c.getMethod(new StringBuilder().append("remove").append(headerType).toString(), String.class);
        m.invoke(currentlyActiveRequest, headerValue);
    }

    /**
     * This method sets the specified SIP header with specified values on the
     * SIP request of the given type
     *
     * @param requestType Index of the request
     * @param headerType SIP Header
     * @param user User name
     * @param host Host name
     * @param transport Transport type
     * @param port Port address
     * @param usesEncryption Whether the URI is secure
     */
    public synchronized void setRequestSIPURI(int requestType, String headerType, String user, String host, String transport, int port, boolean usesEncryption) throws Exception {
        JainSIPRequest currentlyActiveRequest = requestList[requestType];
        Class c = currentlyActiveRequest.getClass();
        // getMethod needs exact parameter types, so the target must take (String, String, String,
        // Integer, Boolean). "RequestURI" reaches setRequestURI in this way.
        Method m = c.getMethod(new StringBuilder().append("set").append(headerType).toString(), new Class[]{String.class, String.class, String.class, Integer.class, Boolean.class});
        m.invoke(currentlyActiveRequest, user, host, transport, new Integer(port), new Boolean(usesEncryption));
    }

    public synchronized Request getRequest(SipProvider sipP, int requestType) throws Exception {
        JainSIPRequest currentlyActiveRequest = requestList[requestType];
        // Via and Call-ID are set from the given provider on every call, before the request is
        // built.
        currentlyActiveRequest.setViaHeader(sipP, null);
        currentlyActiveRequest.setCallID(sipP);
        return currentlyActiveRequest.getRequest();
    }

    /**
     * Returns -1 on success. Otherwise it returns an index into responseTypeList where an entry
     * could not be added, and the set has already been cleared. responseDelayList must be at least
     * as long as responseTypeList.
     */
    public synchronized int setResponse(int responseType, int[] responseTypeList, int[] responseDelayList, boolean responsesDeleted)
            throws java.lang.IllegalArgumentException {

        // Any trailing final response (type above 199) is dropped before the new entries are
        // appended.
        if (responsesDeleted) {
            // Check whether last TreeSet element is a final response & remove it
            if (responseList[responseType].size() > 0) {
                JainSIPResponse resp = (JainSIPResponse) responseList[responseType].last();
                if (resp.getResponseType() > 199) {
                    responseList[responseType].remove(resp);
                }
            }
            for (int i = 0, size = responseTypeList.length; i < size; i++) {
                // add returns false when an element comparing equal is already present. The whole
                // set is then cleared and that index is returned.
                if (responseList[responseType].add(new JainSIPResponse(responseTypeList[i], responseDelayList[i])) == true) {
                } else {
                    responseList[responseType].clear();
                    return i;
                }
            }
        } else if ((responseList[responseType].size() >= 1)) {

            // Keep the last TreeSet element, then clear the TreeSet
            JainSIPResponse resp = (JainSIPResponse) responseList[responseType].last();

            // The old last element is held aside and added back after the new entries. This keeps
            // the previously configured end of the sequence.
            responseList[responseType].clear();
            // Add new TreeSet elements supplied from user
            if ((responseTypeList != null) && (responseDelayList != null)) {
                for (int i = 0, size = responseTypeList.length; i < size; i++) {
                    if (responseList[responseType].add(new JainSIPResponse(responseTypeList[i], responseDelayList[i])) == true) {
                    } else {
                        responseList[responseType].clear();
                        return i;
                    }
                }
            }
            // Add last TreeSet element, extracted previously. 
            if (responseList[responseType].add(resp) == true) {
            } // If this element cannot be added anymore to the TreeSet, clear it 
            // and return the index of the new responses array where this element 
            // clashes with an element already existing on the TreeSet
            else {
                responseList[responseType].clear();
                for (int i = 0; i < responseTypeList.length; i++) {
                    // The kept element clashed with a new one. The first index whose delay is at
                    // least its responseTime is reported. For delays {100, 300} and responseTime
                    // 200, the result is 1.
                    if (responseDelayList[i] >= resp.responseTime) {
                        return i;
                    }
                }
                return responseTypeList.length - 1;
            }
        } else { // no responses configured yet for this index
            if ((responseTypeList != null) && (responseDelayList != null)) {
                for (int i = 0, size = responseTypeList.length; i < size; i++) {
                    if (responseList[responseType].add(new JainSIPResponse(responseTypeList[i], responseDelayList[i])) == true) {
                    } else {
                        responseList[responseType].clear();
                        return i;
                    }
                }
            }
        }
        Iterator iter;
        boolean foundFinalResponse = false;
        // The set is walked in order. Once a final response (type above 199) is seen, any later
        // provisional one clears the set and throws. For example, 200 followed by 180 is rejected.
        for (iter = responseList[responseType].iterator(); iter.hasNext();) {
            JainSIPResponse resp = (JainSIPResponse) iter.next();
            if (resp.getResponseType() > 199) {
                foundFinalResponse = true;
            } else if (foundFinalResponse == true) {
                responseList[responseType].clear();
                throw new IllegalArgumentException("Provisional response configured to be sent before final response");
            }
        }
        return (-1);
    }

    /**
     * Returns the live set, not a copy, so later changes through this monitor are visible to the
     * caller.
     */
    public synchronized TreeSet getResponses(int responseType) {
        return responseList[responseType];
    }

    public synchronized void addResponseHeaderString(int responseType, String header, String value) throws Exception {
        // Works on the last element in set order. An empty set throws NoSuchElementException.
        JainSIPResponse currentlyActiveResponse = (JainSIPResponse)responseList[responseType].last();
        Class c = currentlyActiveResponse.getClass();
        Method m = c.getMethod(new StringBuilder().append("add").append(header).toString(), String.class);
        m.invoke(currentlyActiveResponse, value);
    }

    public synchronized void addResponseContent(int responseType, String contentMimeType, String contentValue) throws Exception {
        JainSIPResponse currentlyActiveResponse = (JainSIPResponse)responseList[responseType].last();
        // "application/sdp" splits into "application" and "sdp". A value without "/" throws
        // ArrayIndexOutOfBoundsException.
        String[] t = contentMimeType.split("/");
        currentlyActiveResponse.addContent(contentValue, t[0], t[1]);
    }

    public synchronized void resetMonitor() {
        // Fresh arrays come first because initiateMonitor in the subclasses writes its defaults
        // into requestList.
        requestList = new JainSIPRequest[requestListSize];
        responseList = new TreeSet[responseListSize];
        for (int i = 0; i < responseList.length; i++) {
            responseList[i] = new TreeSet();
        }
        
        initiateMonitor();
    }

    /**
     * This method is used to set a custom header on the provided request
     * @param requestType Represents the type of Request
     * @param headerType Name of the custom header
     * @param headerValue Value of the custom header
     */
    public synchronized void setGenericHeader(Integer requestType, String headerType, String headerValue) throws Exception {
        // The Integer index is unboxed, so null throws NullPointerException.
        requestList[requestType].setGenericHeader(headerType, headerValue);
    }
}
