/*
 * Registers a session initiator that places third-party calls through a web-service port. The
 * constructor stores the config and gives one ThirdPartyCallInitiator to the SessionInitiatorMain
 * singleton, while reconfigure builds tpcPort from the config. Each initiateSession posts a
 * MakeACallMethodObject to a new Asynchronizer, and its exec calls makeACall on the shared tpcPort
 * with config.charging. tpcPort is assigned only in reconfigure, so reconfigure must run before a
 * session is initiated.
 */
package com.appium.XTE.PX101ThirdPartyCall;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.PX101ThirdPartyCall.parlayx101.EndUserIdentifier;
import com.appium.XTE.PX101ThirdPartyCall.parlayx101.ThirdPartyCall;
import com.appium.XTE.PX101ThirdPartyCall.parlayx101.ThirdPartyCallFactory;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;

import java.net.URI;
import java.net.URL;

public class ThirdPartyCaller implements XTEWSInitiator {
    private ThirdPartyCallConfig config;
    /**
     * Shared by all posted calls; it stays null until reconfigure succeeds.
     */
    private ThirdPartyCall tpcPort;

    public static class ThirdPartyCallConfig {
        public int portNumber = 9099;
        public String hostName = "localhost";
        public String context = "/ccx/parlayx_third_party_calling_service";
        public int numberOfGetCallInformation = 10;
        public boolean sendGetCallInformationOnCancelledCalls = false;
        public String charging = "chargeMe";
    }

    public ThirdPartyCaller (ThirdPartyCallConfig config) {
        this.config = config;
        uploadSessionInitiators();
    }

    /**
     * The config is stored before the port is built. If URL or port creation fails, the failure is
     * logged and tpcPort is cleared, so calls fail instead of reaching the previous endpoint.
     */
    public void reconfigure (ThirdPartyCallConfig config) {
        this.config = config;

        try {
	        URL url = new URL("http://" + config.hostName + ":" + config.portNumber + config.context);
	        tpcPort = ThirdPartyCallFactory.createPort(url, "demo-user", "PASSWORD_PLACEHOLDER");
        } catch (Exception e) {
        	System.out.println("Failed to create call: "+e.getMessage());
        	e.printStackTrace();
        	tpcPort = null;
        }
    }

    /**
     * The inner initiator is bound to this caller, so its calls use this caller's tpcPort and
     * config.
     */
    private void uploadSessionInitiators() {
    	SessionInitiatorMain sessionInitiatorMain = SessionInitiatorMain.getInstance();
    	AbstractSessionInitiator[] sessionInitiators = new AbstractSessionInitiator[] {
    		new ThirdPartyCallInitiator(),
        };
    	sessionInitiatorMain.addSessionInitiators(sessionInitiators);
    }

	/**
	 * It is non-static so that exec can reach the enclosing caller's tpcPort and config when the
	 * Asynchronizer runs it.
	 */
	private class MakeACallMethodObject extends MethodObject {
		String firstAddress = null;
		String secondAddress = null;
		Asynchronizer asynchronizer = null;

		public MakeACallMethodObject(String firstAddress, String secondAddress, Asynchronizer asynchronizer) {
			super();
			this.firstAddress = firstAddress;
			this.secondAddress = secondAddress;
			this.asynchronizer = asynchronizer;
		}

		public void exec() {
			EndUserIdentifier callerIdentifier = new EndUserIdentifier();
			EndUserIdentifier calleeIdentifier = new EndUserIdentifier();
	        // If URI parsing fails, the error is printed and the identifiers keep no value, but
	        // the call is still attempted.
	        try {
	            callerIdentifier.setValue(new URI("tel:+1001"));
	            calleeIdentifier.setValue(new URI("tel:+1002"));
	        } catch (Exception e) {
	        	System.out.println("Failed to create call: "+e.getMessage());
	        	e.printStackTrace();
	        }

	        String callIdentifier = null;
	        // Any exception, including a NullPointerException when tpcPort is null, is logged with
	        // its class name, so exec never throws and callIdentifier stays null.
	        try {
		        callIdentifier = tpcPort.makeACall(callerIdentifier, calleeIdentifier, config.charging);
		        __.debugClass(this, "Call spawned with callIdentifier "+callIdentifier+" between "+callerIdentifier.getValue()+" and "+calleeIdentifier.getValue());
	        } catch (Exception e) {
	        	__.error(this,"makeACall threw exception: "+e.getClass().getName(),e);
	        }
		}
	}

	/**
	 * Registered with SessionInitiatorMain; it offers no config object and keeps the trigger info
	 * in the inherited field.
	 */
	public class ThirdPartyCallInitiator extends AbstractSessionInitiator {

		private Asynchronizer asynchronizer;

		@Override
		public String getName() {
			return "Third Party Call Initiator";
		}

		@Override
		public String getDescription() {
			return "This initiator generates external traffic";
		}

		@Override
		public XNodeConfigObject getConfigObject() {
			return null;
		}

		@Override
		public void setTriggerInfo(TriggerInfo triggerInfo) {
			this.triggerInfo = triggerInfo;
		}

		public void initiateSession() {
			asynchronizer = new Asynchronizer();
			asynchronizer.post(new MakeACallMethodObject("1001", "1002", asynchronizer),0);
		}
	}
}
