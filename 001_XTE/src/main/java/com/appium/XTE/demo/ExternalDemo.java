/*
 * Registers a demo session initiator with the shared SessionInitiatorMain as soon as an
 * ExternalDemo is built. When a session starts, the inner initiator creates a fresh Asynchronizer
 * and posts a MethodObject that logs a message naming config.type. The inner classes are
 * non-static, so they read the outer config field when the task runs, and a reconfigure call made
 * before then shows in the logged line.
 */
package com.appium.XTE.demo;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;

public class ExternalDemo implements XTEWSInitiator {
	
	private ExternalDemoConfig config;
	
	public static class ExternalDemoConfig {
		public String type;
	}

	public ExternalDemo(ExternalDemoConfig config) {
		this.config = config;
		// Registration happens in the constructor, so it runs once per ExternalDemo instance.
		uploadSessionInitiators();		
	}

	/**
	 * Only swaps the config reference; the already registered initiator reads the new type the
	 * next time its task runs.
	 */
	public void reconfigure( ExternalDemoConfig config) {
		this.config = config;
	}
	
	private void uploadSessionInitiators() {
		SessionInitiatorMain main = SessionInitiatorMain.getInstance();
		main.addSessionInitiators(
			new AbstractSessionInitiator[] {
				new ExternalInitiator()
			});
	}
	
	public class ExternalInitiator extends AbstractSessionInitiator {
		private Asynchronizer asynchronizer;

		@Override
		public String getName() {
			return "External Demo";
		}

		@Override
		public String getDescription() {
			return "This initiator generates external traffic";
		}

	public XNodeConfigObject getConfigObject() {
	    return null;
	}
		
	/**
	 * Stores into the triggerInfo field inherited from AbstractSessionInitiator.
	 */
	public void setTriggerInfo(TriggerInfo triggerInfo) {
	    this.triggerInfo = triggerInfo;
	}

		@Override
	    public void initiateSession() {
	        // Each call replaces the asynchronizer field with a new instance.
	        asynchronizer = new Asynchronizer();
	        asynchronizer.post( new MethodObject() {
	            public void exec() {
	                __.info( this, "External Session Initiated: " + config.type );
	            }
	        }, 0 );
	    }	
	}
	
	public class TPCInitiator extends AbstractSessionInitiator {
		private Asynchronizer asynchronizer;

		@Override
		public String getName() {
			return "Third Party Call Demo";
		}

		@Override
		public String getDescription() {
			return "This initiator generates tpc traffic";
		}

	public XNodeConfigObject getConfigObject() {
	    return null;
	}
		
	public void setTriggerInfo(TriggerInfo triggerInfo) {
	    this.triggerInfo = triggerInfo;
	}

		@Override
	    public void initiateSession() {
	        asynchronizer = new Asynchronizer();
	        asynchronizer.post( new MethodObject() {
	            public void exec() {
	                __.info( this, "TPC Session Initiated: " + config.type );
	            }
	        }, 0 );
	    }	
	}
}
