/*
 * Generates Parlay X third-party call traffic against a web service port. The constructor
 * registers an inner session initiator with the shared SessionInitiatorMain. Each initiateSession
 * builds the port if needed, opens a fresh zone on the configured XRunner and posts a make-call
 * task at delay 0. In Random mode that task draws a call length and probabilistically schedules
 * status polls, a cancel or an end. In Configured mode it posts one follow-up per table row at
 * that row's time. All tasks share tpcPort and count outcomes on Sampler counters.
 */
package com.appium.XTE.parlayx101.ThirdPartyCall;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;

import java.net.URI;
import java.net.URL;
import java.util.Random;

/*
 * "This class endeavors to start a call, and then extensively abuse it via interfaces"
 */
public class ThirdPartyCaller implements XTEWSInitiator {
	/**
	 * Shared by every posted task; set by reconfigure or lazily by initiateSession, and null after
	 * a failed reconfigure.
	 */
	private ThirdPartyCall tpcPort;

	/**
	 * Decides which make-call task initiateSession posts: Random draws follow-ups by probability,
	 * Configured replays the configuredConfig table.
	 */
	public static enum Mode {
		Random, Configured
	}

	public static enum TPCOperation {
		getCallInformation, cancelCall, endCall
	}

	/**
	 * One table row: the operation posted against a newly made call, with time passed straight to
	 * zone.post as the delay.
	 */
	public static class ConfiguredConfig {
		public TPCOperation operation = TPCOperation.getCallInformation;
		public int time = 0;
	}

	public static class ThirdPartyCallConfig {
		public int portNumber = 9099;
		public String hostName = "localhost";
		public String context = "/tpc";
		public String userName;
		@XEE.Password
		public String password;
		public XRunner xRunner;
		public String callingParty = "tel:+1001";
		public String calledParty = "tel:+1002";
		public String charging = "ABC123";

		@XEE.StructureChanging
		public Mode mode = Mode.Random;

		@XEE.OnlyApplicableIf(field = "mode", value = "Random")
		public int callLength = 180;
		
		@XEE.OnlyApplicableIf(field = "mode", value = "Random")
		public boolean useDeterministicCallLength = false;

		@XEE.OnlyApplicableIf(field = "mode", value = "Random")
		public int numberOfGetCallInformation = 10;

		@XEE.OnlyApplicableIf(field = "mode", value = "Random")
		public boolean sendGetCallInformationOnCancelledCalls = false;

		@XEE.OnlyApplicableIf(field = "mode", value = "Random")
		public double sendCancelCallProbability = 0.0;

		@XEE.OnlyApplicableIf(field = "mode", value = "Random")
		public double sendEndCallProbability = 0.0;

		@XEE.OnlyApplicableIf(field = "mode", value = "Configured")
		@XEE.XTable("ConfiguredCalls")
		public ConfiguredConfig[] configuredConfig;
	}

	private ThirdPartyCallConfig tpcConfig;
	/**
	 * Seeded from the clock so separate runs draw different call lengths and outcomes.
	 */
	private Random rand = new Random(System.currentTimeMillis());
	private XRunner xRunner;

	/**
	 * Registers the initiator but does not build the port; reconfigure or the first
	 * initiateSession does that.
	 */
	public ThirdPartyCaller(ThirdPartyCallConfig tpcConfig) {
		this.tpcConfig = tpcConfig;
		this.xRunner = tpcConfig.xRunner;
		uploadSessionInitiators();
	}

	/**
	 * If building the endpoint or the port throws, the error is logged and tpcPort is cleared.
	 */
	public void reconfigure(ThirdPartyCallConfig tpcConfig) {
		this.tpcConfig = tpcConfig;
		this.xRunner = tpcConfig.xRunner;

		try {
			// The new settings are stored before the URL is built, so they stay in effect even
			// when port creation fails.
			URL serviceEndpoint = new URL("http://"
					+ this.tpcConfig.hostName + ":"
					+ this.tpcConfig.portNumber + this.tpcConfig.context);
			__.debugClass(this, serviceEndpoint.toString());
			__.debugClass(this, this.tpcConfig.hostName + this.tpcConfig.portNumber + this.tpcConfig.context);
			tpcPort = ThirdPartyCallFactory.createPort(serviceEndpoint,
					this.tpcConfig.userName, this.tpcConfig.password);
		} catch (Exception e) {
			__.error(this, "Failed to create call port: " + e.getClass().getName(), e);
			tpcPort = null;
		}

	}

	/**
	 * Each ThirdPartyCaller adds its own initiator, so constructing two registers two initiators.
	 */
	private void uploadSessionInitiators() {
		(SessionInitiatorMain.getInstance())
				.addSessionInitiators(new AbstractSessionInitiator[] { new ThirdPartyCallInitiator()

	});
	}

	/**
	 * Inner class, so every call reads the outer tpcConfig, tpcPort and xRunner and picks up
	 * changes made by reconfigure.
	 */
	public class ThirdPartyCallInitiator extends AbstractSessionInitiator {
		@Override
		public String getName() {
			return "Parlay X 1.01 - Third Party Call Initiator";
		}

		@Override
		public String getDescription() {
			return "This initiator generates external traffic";
		}

		@Override
		public XNodeConfigObject getConfigObject() {
			// No config object of its own; its settings come from the outer ThirdPartyCallConfig.
			return null;
		}

		@Override
		public void setTriggerInfo(TriggerInfo ti) {
			triggerInfo = ti;
		}

		@Override
		public void initiateSession() {
			// Create the port if reconfigure has not done it yet
			if (tpcPort == null) {
				try {
					URL serviceEndpoint = new URL("http://"
							+ tpcConfig.hostName + ":"
							+ tpcConfig.portNumber + tpcConfig.context);
					tpcPort = ThirdPartyCallFactory.createPort(serviceEndpoint,
							tpcConfig.userName, tpcConfig.password);
				} catch (Exception e) {
					// On failure tpcPort stays null and the session still proceeds to post its
					// make-call task.
					__.error(this, "Failed to create call port: " + e.getClass().getName(), e);
				}
			}
			
			// Create zone
			XRunner.Zone zone = xRunner.newZone();

			if (tpcConfig.mode == Mode.Random)
				zone.post(new RandomMakeACallMethodObject(tpcConfig.callingParty, tpcConfig.calledParty, zone), 0);
			else {
				zone.post(new ConfiguredMakeACallMethodObject(zone), 0);
			}
		}
	}

	private class RandomMakeACallMethodObject extends XRunner.MethodObject {
		private String firstAddress = null;
		private String secondAddress = null;
		private XRunner.Zone zone = null;

		public RandomMakeACallMethodObject(String firstAddress,
				String secondAddress, XRunner.Zone zone) {
			this.firstAddress = firstAddress;
			this.secondAddress = secondAddress;
			this.zone = zone;
		}

		/**
		 * Inverse-transform sample of an exponential with mean avg, truncated to a whole number.
		 * For example, avg 180 with a draw of 0.5 gives -180*ln 0.5 = 124.77, which becomes 124.
		 */
		private long getNegExp(long avg) {
			return (-(long) ((avg) * Math.log(rand.nextDouble())));
		}

		@Override
		public void exec() {
			EndUserIdentifier firstParty = new EndUserIdentifier();
			EndUserIdentifier secondParty = new EndUserIdentifier();
			// The delay unit is 1000 per callLength unit: deterministic 180 gives 180000, while
			// random mode scales a sample such as 124 to 124000.
			long myCallLength = (tpcConfig.useDeterministicCallLength)?1000L*tpcConfig.callLength:1000L*getNegExp(tpcConfig.callLength);
			// Both outcomes are drawn on every call, even though an end request is only used when
			// no cancel was drawn.
			boolean cancelCallRequest = rand.nextDouble() < tpcConfig.sendCancelCallProbability;
			boolean endCallRequest = rand.nextDouble() < tpcConfig.sendEndCallProbability;

			try {
				firstParty.setValue(new URI(firstAddress));
				secondParty.setValue(new URI(secondAddress));
			} catch (Exception e) {
				__.error(this, "Callcreator failed to create EndUserIdentifiers for addresses: "
						+ firstAddress
						+ " "
						+ secondAddress
						+ "and threw " + e.getClass().getName(), e);
				// An address that is not a valid URI ends the task before any Sampler counter is
				// touched.
				return;
			}

			String callIdentifier = null;
			try {
				// Two counters are bumped before the request and the third only after makeACall
				// returns; a thrown exception instead counts Killed SessionHandlers.
				Sampler.count("Incoming calls");
				Sampler.count("SessionRequester.getSession: Succeeded");
				callIdentifier = tpcPort.makeACall(firstParty, secondParty,
						tpcConfig.charging);
				Sampler.count("Object Pool: poolSessionHandler (succeeded)");
				__.debugClass(this, "Call spawned with callIdentifier " + callIdentifier
						+ " between " + firstParty.getValue() + " and "
						+ secondParty.getValue());
			} catch (Exception e) {
				__.error(this, "makeACall threw exception: " + e.getClass().getName(), e);
				Sampler.count("Killed SessionHandlers");
			}

			// A failed makeACall leaves callIdentifier null, so no follow-up is scheduled.
			if (callIdentifier != null) {

				// The count check keeps the division below from dividing by zero. Calls drawn for
				// cancel get no polls unless sendGetCallInformationOnCancelledCalls is set.
				if (tpcConfig.numberOfGetCallInformation > 0
						&& (!cancelCallRequest || tpcConfig.sendGetCallInformationOnCancelledCalls)) {
					// Integer division: 180000 with 10 polls gives 18000, so polls land at 18000
					// through 180000, the last at the same delay as an end request. A length
					// shorter than the count gives 0, and every poll is posted at delay 0.
					long timeBetweenGetCallInformation = myCallLength
							/ tpcConfig.numberOfGetCallInformation;

					for (int i = 0; i < tpcConfig.numberOfGetCallInformation; i++)
					{
							zone.post(new GetCallInformationMethodObject(callIdentifier), (i+1)
									* timeBetweenGetCallInformation);
					}
				}
				// A cancel is always posted at a fixed delay of 1000, whatever the call length;
				// when neither outcome is drawn, no closing request is sent.
				if ( cancelCallRequest )
				{
					zone.post(new CancelCallMethodObject(callIdentifier), 1000);
				}
				else if ( endCallRequest )
				{
					zone.post(new EndCallMethodObject(callIdentifier), myCallLength);
				}

			}
		}
	}

	/**
	 * Reads callingParty and calledParty from tpcConfig at exec time rather than taking addresses
	 * as arguments.
	 */
	private class ConfiguredMakeACallMethodObject extends
			XRunner.MethodObject {
		private XRunner.Zone zone;

		public ConfiguredMakeACallMethodObject(XRunner.Zone zone) {
			super();
			this.zone = zone;
		}

		@Override
		public void exec() {
			EndUserIdentifier firstParty = new EndUserIdentifier();
			EndUserIdentifier secondParty = new EndUserIdentifier();
			try {
				firstParty.setValue(new URI(tpcConfig.callingParty));
				secondParty.setValue(new URI(tpcConfig.calledParty));
			} catch (Exception e) {
				__.error(this,
						"Callcreator failed to create EndUserIdentifiers for addresses: "
								+ tpcConfig.callingParty
								+ " "
								+ tpcConfig.calledParty
								+ "and threw " + e.getClass().getName(), e);
				return;
			}

			String callIdentifier = null;
			try {
				Sampler.count("Incoming calls");
				Sampler.count("SessionRequester.getSession: Succeeded");
				callIdentifier = tpcPort.makeACall(firstParty, secondParty,
						tpcConfig.charging);
				Sampler.count("Object Pool: poolSessionHandler (succeeded)");
				__.debugClass(this, "Call spawned with callIdentifier " + callIdentifier
						+ " between " + firstParty.getValue() + " and "
						+ secondParty.getValue());
			} catch (Exception e) {
				__.error(this, "makeACall threw exception: " + e.getClass().getName(), e);
				Sampler.count("Killed SessionHandlers");
			}

			if (callIdentifier != null) {

				// Each row posts exactly one task at its own delay, so row order does not matter
				// and duplicate rows send duplicate requests. An empty table schedules nothing.
				for (int i = 0; i < tpcConfig.configuredConfig.length; i++) {

					if (tpcConfig.configuredConfig[i].operation == TPCOperation.getCallInformation) {
						zone.post(new GetCallInformationMethodObject(
								callIdentifier),
								tpcConfig.configuredConfig[i].time);
					}
					if (tpcConfig.configuredConfig[i].operation == TPCOperation.cancelCall) {
						zone.post(
								new CancelCallMethodObject(callIdentifier),
								tpcConfig.configuredConfig[i].time);
					}
					if (tpcConfig.configuredConfig[i].operation == TPCOperation.endCall) {
						zone.post(
								new EndCallMethodObject(callIdentifier),
								tpcConfig.configuredConfig[i].time);
					}
				}
			}
		}

	}

	/**
	 * Sends one status poll and logs the returned call status; any failure, including a missing
	 * status, counts Killed SessionHandlers.
	 */
	private class GetCallInformationMethodObject extends
			XRunner.MethodObject {
		private String callIdentifier;

		public GetCallInformationMethodObject(String callIdentifier) {
			this.callIdentifier = callIdentifier;
		}

		@Override
		public void exec() {
			try {
				__.debugClass(this, "Sending getCallInformation() for callIdentifier "
						+ callIdentifier);
				Sampler.count("SessionRequester.getSession: Succeeded");
				CallInformationType callInformation = tpcPort
						.getCallInformation(callIdentifier);
				Sampler.count("Object Pool: poolSessionHandler (succeeded)");
				__.debugClass(this, "Retrieved call status for callIdentifier "
						+ callIdentifier + ": "
						+ callInformation.getCallStatus().toString());
			} catch (Exception e) {
				__.error(this, "Failed to invoke getCallInformation()", e);
				__.debugClass(this, "getCallInformation on callIdentifier "
						+ callIdentifier + " failed");
				Sampler.count("Killed SessionHandlers");
			}
		}
	}

	private class CancelCallMethodObject extends
			XRunner.MethodObject {
		private String callIdentifier;

		public CancelCallMethodObject(String callIdentifier) {
			this.callIdentifier = callIdentifier;
		}

		@Override
		public void exec() {
			try {
				__.debugClass(this, "Sending cancelCall() for callIdentifier "
						+ callIdentifier);
				Sampler.count("SessionRequester.getSession: Succeeded");
				// Uses the same counter pattern as makeACall: two counters before the request and
				// one after a successful return.
				tpcPort.cancelCallRequest(callIdentifier);
				Sampler.count("Object Pool: poolSessionHandler (succeeded)");
			} catch (Exception e) {
				__.error(this, "Failed to invoke cancelCall()", e);
				__.debugClass(this, "cancelCall on callIdentifier "
						+ callIdentifier + " failed");
				Sampler.count("Killed SessionHandlers");
			}
		}
	}


	private class EndCallMethodObject extends
			XRunner.MethodObject {
		private String callIdentifier;

		public EndCallMethodObject(String callIdentifier) {
			this.callIdentifier = callIdentifier;
		}

		@Override
		public void exec() {
			try {
				__.debugClass(this, "Sending endCall() for callIdentifier "
						+ callIdentifier);
				Sampler.count("SessionRequester.getSession: Succeeded");
				// The end request is fire-and-forget; only an exception marks the attempt as
				// failed.
				tpcPort.endCall(callIdentifier);
				Sampler.count("Object Pool: poolSessionHandler (succeeded)");
			} catch (Exception e) {
				__.error(this, "Failed to invoke endCall()", e);
				__.debugClass(this, "endCall() on callIdentifier "
						+ callIdentifier + " failed");
				Sampler.count("Killed SessionHandlers");
			}
		}
	}

	
	/**
	 * Built on the Basement MethodObject rather than XRunner.MethodObject. Its exec places one
	 * call between the fixed addresses tel:+1001 and tel:+1002, with no Sampler counters and no
	 * follow-ups.
	 */
	private class MakeACallMethodObject extends MethodObject {
		String firstAddress = null;
		String secondAddress = null;
		Asynchronizer asynchronizer = null;

		public MakeACallMethodObject(String firstAddress,
				String secondAddress, Asynchronizer asynchronizer) {
			this.firstAddress = firstAddress;
			this.secondAddress = secondAddress;
			this.asynchronizer = asynchronizer;
		}

		@Override
		public void exec() {
			EndUserIdentifier firstParty = new EndUserIdentifier();
			EndUserIdentifier secondParty = new EndUserIdentifier();

			try {
				firstParty.setValue(new URI("tel:+1001"));
				secondParty.setValue(new URI("tel:+1002"));
			} catch (Exception e) {
				// A URI failure is only printed, and the call is still attempted with whatever the
				// identifiers hold.
				System.out.println("Failed to create call: " + e.getMessage());
				e.printStackTrace();
			}

			String callIdentifier = null;
			try {
				callIdentifier = tpcPort.makeACall(firstParty, secondParty,
						tpcConfig.charging);
				__.debugClass(this, "Call spawned with callIdentifier " + callIdentifier
						+ " between " + firstParty.getValue() + " and "
						+ secondParty.getValue());
			} catch (Exception e) {
				__.error(this, "makeACall threw exception: " + e.getClass().getName(), e);
			}
		}
	}
}
