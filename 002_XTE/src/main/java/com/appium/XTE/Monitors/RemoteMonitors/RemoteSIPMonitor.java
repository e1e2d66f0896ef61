/*
 * Gives remote clients access to a set of SIP monitors chosen by string key, and can start a
 * session on the session machinery. The constructor fills a map from the public key constants to
 * monitor instances. Each forwarding method looks up its key, casts the value to SIPMonitor and
 * passes on the remaining arguments. Failures in those forwarders are caught and logged, so the
 * remote caller sees no error. reflectToMonitor reaches any public monitor method by name, and
 * initiateSession builds a SessionContext and hands it to a pooled RootSessionHandler.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Log.__;
import com.appium.TAS.Def.TriggedSessionData;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionTransport.SessionContext;
import com.appium.XTE.Monitors.GenericMonitor;
import com.appium.XTE.Monitors.MediaServerMonitor;
import com.appium.XTE.Monitors.MessageUACMonitor;
import com.appium.XTE.Monitors.MessageUASMonitor;
import com.appium.XTE.Monitors.NotifyMonitor;
import com.appium.XTE.Monitors.ReferUACMonitor;
import com.appium.XTE.Monitors.ReferUASMonitor;
import com.appium.XTE.Monitors.RegistrantMonitor;
import com.appium.XTE.Monitors.RegistrarMonitor;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteSIPMonitorInterfacePOA;
import com.appium.XTE.Monitors.SIPMonitor;
import com.appium.XTE.Monitors.SubscribeMonitor;
import com.appium.XTE.Monitors.UACMonitor;
import com.appium.XTE.Monitors.UASMonitor;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RemoteSIPMonitor extends RemoteSIPMonitorInterfacePOA {
    /**
     * Raw map from key constant to monitor object. It is filled once in init and only read
     * afterwards, and every value must cast to SIPMonitor for the forwarders to work.
     */
    private HashMap monitors;
    public static final String MESSAGE_UAC_MONITOR = "SIP_MESSAGE_UAC";
    public static final String MESSAGE_UAS_MONITOR = "SIP_MESSAGE_UAS";
    public static final String REFER_UAC_MONITOR = "SIP_REFER_UAC";
    public static final String REFER_UAS_MONITOR = "SIP_REFER_UAS";
    public static final String REGISTRANT_MONITOR = "SIP_REGISTRANT";
    public static final String REGISTRAR_MONITOR = "SIP_REGISTRAR";
    public static final String NOTIFY_MONITOR = "SIP_NOFITY";
    public static final String SUBSCRIBE_MONITOR = "SIP_SUBSCRIBE";
    public static final String UAC_MONITOR = "SIP_UAC";
    public static final String UAS_MONITOR = "SIP_UAS";
    public static final String GENERIC_MONITOR = "SIP_GENERIC";
    public static final String MEDIA_SERVER_MONITOR = "SIP_MEDIA_SERVER";
    private int id = 0;

    public RemoteSIPMonitor() {
        init();
    }

    /**
     * Instances are fetched once here, so the map keeps the objects that getInstance returned at
     * construction time.
     */
    private void init() {
        monitors = new HashMap();
        monitors.put(MESSAGE_UAC_MONITOR, MessageUACMonitor.getInstance());
        monitors.put(MESSAGE_UAS_MONITOR, MessageUASMonitor.getInstance());
        monitors.put(NOTIFY_MONITOR, NotifyMonitor.getInstance());
        monitors.put(SUBSCRIBE_MONITOR, SubscribeMonitor.getInstance());
        monitors.put(REFER_UAC_MONITOR, ReferUACMonitor.getInstance());
        monitors.put(REFER_UAS_MONITOR, ReferUASMonitor.getInstance());
        monitors.put(REGISTRANT_MONITOR, RegistrantMonitor.getInstance());
        monitors.put(REGISTRAR_MONITOR, RegistrarMonitor.getInstance());
        monitors.put(UAC_MONITOR, UACMonitor.getInstance());
        monitors.put(UAS_MONITOR, UASMonitor.getInstance());
        monitors.put(GENERIC_MONITOR, GenericMonitor.getInstance());
        monitors.put(MEDIA_SERVER_MONITOR, MediaServerMonitor.getInstance());
    }

    /**
     * As in the other forwarders, an unknown key yields a null monitor, and the resulting
     * NullPointerException is turned into a log entry by the catch. The methods synchronize on
     * this servant, so remote changes are applied one at a time.
     */
    public synchronized void setRequestHeaderString(String obj, int index, String header,
                                                    String value) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.setRequestHeaderString(index, header, value);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }
    }

    public synchronized void addRequestHeaderString(String obj, int index, String header,
                                                    String value) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.addRequestHeaderString(index, header, value);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }
    }

    public synchronized void removeRequestHeaderString(String obj, int index, String header,
                                                       String value) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.removeRequestHeaderString(index, header, value);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }
    }

    public synchronized void setRequestSIPURI(String obj, int index, String header, String user,
                                              String host, String transport, int port,
                                              boolean secure) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.setRequestSIPURI(index, header, user, host, transport, port, secure);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }
    }

    /**
     * Returns 0 whether the forward succeeded or was caught and logged, so the result carries no
     * status.
     */
    public synchronized int setResponse(String obj, int index, int[] codes, int[] delays,
                                        boolean finalResponse) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.setResponse(index, codes, delays, finalResponse);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }

        return 0;
    }

    public synchronized void addResponseHeaderString(String obj, int index, String header,
                                    String value) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.addResponseHeaderString(index, header, value);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }
    }

    public synchronized void addResponseContent(String obj, int index, String contentType,
                                                String content) {
        try {
            SIPMonitor monitor = (SIPMonitor) monitors.get(obj);
            monitor.addResponseContent(index, contentType, content);
        } catch (Exception e) {
            __.error(this, "Unhandled exception, throw over CORBA?", e);
        }
    }

    /**
     * Calls a public method of the keyed monitor by name, converting each value string according
     * to its type name. For example, classTypes {"Integer","String"} with values {"5","abc"} looks
     * up method(Integer, String) and invokes it with 5 and "abc". The lookup uses wrapper classes,
     * so a method declared with primitive int or boolean parameters is not found.
     */
    public synchronized void reflectToMonitor(String obj, String method, String[] classTypes, String[] values) {
    	
    	SIPMonitor monitor = (SIPMonitor)monitors.get(obj);
    	// This is the only forwarder that checks for an unknown key before use; it logs and
    	// returns instead of relying on the catch.
    	if(monitor == null) {
    		__.error(this, "Monitor missing: "+obj);
    		return;
    	}
    	Class[] inputParameterClasses;
    	Object[] inputParameters;
    	
    	try {
	    	int lengthClass = classTypes.length;
	    	int lengthValues = values.length;
	    	// A mismatch is thrown as a plain Exception, so the shared catch below logs it and
	    	// nothing is invoked.
	    	if(lengthClass != lengthValues) {
	    		throw new Exception("classTypes array and values array have not the same length");
	    	}
	
	    	inputParameterClasses = new Class[lengthClass];
	    	inputParameters = new Object[lengthClass];
	    	for(int i = 0; i< lengthClass; i++) {
	    		// A Boolean value becomes true only for "true" in any letter case, and false
	    		// otherwise. An Integer value that is not a decimal int throws
	    		// NumberFormatException, which is caught below. A type name other than these three
	    		// leaves both slots null.
	    		if(classTypes[i].equals("Boolean")) {
	    			inputParameterClasses[i] = Boolean.class;
	    			inputParameters[i] = new Boolean(values[i]);
	    		} else if(classTypes[i].equals("Integer")) {
	    			inputParameterClasses[i] = Integer.class;
	    			inputParameters[i] = new Integer(values[i]);
	    		} else if(classTypes[i].equals("String")) {
	    			inputParameterClasses[i] = String.class;
	    			inputParameters[i] = values[i];
	    		}			
	    	}
	    	Method methodToUse = monitor.getClass().getMethod(method, inputParameterClasses);
	    	// A missing method, or an exception raised inside the invoked method, ends in the log
	    	// below.
	    	methodToUse.invoke(monitor, inputParameters);
    	} catch(Exception e) {
    		__.error(this, "Error while invoking reflect-method", e);
    	}
    }

	/**
	 * The whole method is not synchronized; only the id increment is guarded, so concurrent calls
	 * each get a distinct id but build and run their sessions in parallel.
	 */
	public void initiateSession(String scripttype) {
		String sessionId;
		synchronized (this) {
			// Post-increment gives the first call "0" and the next "1"; the int wraps to negative
			// after Integer.MAX_VALUE.
			sessionId = id++ + "";
		}
		SessionContext sc = new SessionContext(sessionId, "", "", "" , scripttype);
		// 86400000 ms is 24 × 60 × 60 × 1000, added to the current time to give an absolute
		// deadline.
		sc.setLong("timeout", System.currentTimeMillis()+86400000l); // 24h
		TriggedSessionData td = new TriggedSessionData();
		td.noData(0);
		sc.setTriggedSessionData(td);
        try {
            ObjectPool op = ObjectPool.getInstance();
			RootSessionHandler root = op.getSessionHandler();
			root.setSessionContext(sc);
			// A failure while handling is passed to the current state's exceptionThrown rather
			// than logged here. The success count rises only when handleSession returns normally.
			try {
				root.getCurrentState().handleSession();
				Sampler.count("SessionRequester.getSession: Succeeded");
			} catch (Throwable t) {
				root.getCurrentState().exceptionThrown(t);
			}
		} catch (Exception e1) {
			// This catch is also reached if exceptionThrown itself throws an Exception, because
			// that call sits inside this outer try.
			__.error(this, "Failed to get session from the object pool", e1);
		} 
	}

	/**
	 * There is no try/catch here: an unknown key throws NullPointerException back to the caller
	 * instead of being logged.
	 */
	public synchronized void resetMonitor(String obj) {
		((SIPMonitor)monitors.get(obj)).resetMonitor();
	}
}
