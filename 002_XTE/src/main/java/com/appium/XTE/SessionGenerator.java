/*
 * Runs load simulations. start launches one thread per session initiator. Each thread posts
 * initiateSession calls to the configured XRunner at the pace its traffic generator sets, until
 * its call budget runs out or stop marks it not running. Per-type state lives in stateArray, read
 * and written under this generator's monitor, and threadsLeft counts the live threads of a run.
 * The last thread to finish marks call generation finished, waits until ObjectPool reports no
 * active sessions, and writes the report if the latest start asked for one.
 */
package com.appium.XTE;

import com.appium.Log.__;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.XTE.Config.SessionInitiatorsConfig;
import com.appium.XTE.Interfaces.XTESessionGenerator;
import com.appium.XTE.Report.MainStatistics;
import com.appium.XTE.Report.WSStatisticsAPI;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.TrafficGenerators.AbstractTrafficGenerator;
import com.appium.core.xee.XRunner;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionGenerator implements XTESessionGenerator {
	private static DecimalFormat msFormat = new DecimalFormat("0.0");
	private SessionInitiatorsConfig sessionInitiatorsConfig = SessionInitiatorsConfig.getInstance();
	private TriggerInfo triggerInfo;
	private MainStatistics mainStat = MainStatistics.getInstance();
	private WSStatisticsAPI wsStat = WSStatisticsAPI.getInstance();
	private SessionGeneratorConfig config;
	/**
	 * One entry per simulation type, indexed by thread id. A new int array starts all zeros, which
	 * is STATE_RUNNING, so a fresh run counts as running before its threads begin.
	 */
	private int[] stateArray;
	private AtomicInteger threadsLeft;
	private static final int STATE_RUNNING = 0;
	private static final int STATE_NOT_RUNNING = 1;
	/**
	 * Static flags shared by every instance. writeReport is overwritten by each start and read by
	 * the last finishing thread. invokeCleanUp starts true, so the first start resets statistics,
	 * and it is set true again after a report is written.
	 */
	private static boolean writeReport;
	private static boolean invokeCleanUp = true;

	public static class SessionGeneratorConfig {
		public XRunner threadPool;
	}

	public void reconfigure(SessionGeneratorConfig config) {
		this.config = config;
	}

	private static SessionGenerator theObject;

	public SessionGenerator(SessionGeneratorConfig config) {
		this.config = config;
	}

	public synchronized boolean start(Object[] sessionInitiators,
	                                  Object[] trafficGenerators,
	                                  Object[] callIntensities,
	                                  Object[] simLengths,
	                                  boolean writeReport) {
		SessionGenerator.writeReport = writeReport;
		// A new run is refused, with false, while any type of the previous run is still running.
		// Before the first start stateArray is null and the check is skipped.
		if ((stateArray != null) && getCompleteSimulationStatus() == STATE_RUNNING) {
			return false;
		}
		if (invokeCleanUp || writeReport) {
			cleanUp();
			invokeCleanUp = false;
		}
		triggerInfo = new TriggerInfo(sessionInitiatorsConfig.getFirstAddressPattern(),
				sessionInitiatorsConfig.getSecondAddressPattern(),
				sessionInitiatorsConfig.getAddressLength());
		// Fresh arrays for this run. Each thread captures the arrays current when it is built, so
		// threads of an older run keep writing to their own arrays.
		stateArray = new int[sessionInitiators.length];
		threadsLeft = new AtomicInteger(sessionInitiators.length);
		__.info(this, "Starting new simulation for: " + sessionInitiators.length + " nbr of simulation types");
		for (int i = 0; i < sessionInitiators.length; i++) {
			// The four arrays are read in parallel by index and need Integer elements where cast.
			// The call budget is length times intensity: for example, simLengths 60 and
			// callIntensities 10 give 600 calls.
			new InitiateSessionThread((AbstractSessionInitiator) sessionInitiators[i],
					(AbstractTrafficGenerator) trafficGenerators[i],
					i, (Integer) callIntensities[i],
					((Integer) simLengths[i]) * ((Integer) callIntensities[i])).start();
		}
		return true;
	}

	/**
	 * Ends call generation and writes the report on demand. Any exception is logged and yields
	 * false instead of propagating.
	 */
	public synchronized boolean writeReports() {
		try {
			__.info(this, "Writing reports...");
			mainStat.callGenerationFinished();
			mainStat.generateReport();
			invokeCleanUp = true;
			return true;
		} catch (Exception ex) {
			__.info(this, "Not possible to writeReports", ex);
			return false;
		}

	}

	/**
	 * Returns running if any entry is still 0, so an array with zero entries reads as not running.
	 * This must not be called before start, while stateArray is still null.
	 */
	public synchronized int getCompleteSimulationStatus() {
		for (int i = 0; i < stateArray.length; i++) {
			if (stateArray[i] == 0) return STATE_RUNNING;
		}
		return STATE_NOT_RUNNING;
	}

	public synchronized int getSingleSimulationStatus(int identifier) {
		return stateArray[identifier];
	}

	public synchronized void setSingleSimulationStatus(int identifier, int status) {
		stateArray[identifier] = status;
	}

	/**
	 * Only flips every entry to NOT_RUNNING. Threads see the change at their next loop check, so a
	 * post already under way still completes.
	 */
	public synchronized void stop() {
		if ((stateArray != null) && (getCompleteSimulationStatus() == STATE_RUNNING)) {
			for (int i = 0; i < stateArray.length; i++) {
				setSingleSimulationStatus(i, STATE_NOT_RUNNING);
			}
			__.info(this, "Stopping simulations, " + stateArray.length + " nbr of different simulation types stopped");
		} else {
			__.info(this, "Trying to stop a NOT_RUNNING simulation... no action will be performed");
		}
	}

	private void cleanUp() {
		mainStat.initialize();
	}

	/**
	 * Posts sessions for one simulation type at the pace given by its traffic generator.
	 */
	private class InitiateSessionThread extends Thread {
		private XRunner xrunner;
		final AbstractSessionInitiator initiator;
		AbstractTrafficGenerator tGen;
		int id, intensity, nbrOfCallsLeft;
		/**
		 * states and left are references captured at construction, tying this thread to the run
		 * that created it.
		 */
		final int[] states;
		final AtomicInteger left;


		private InitiateSessionThread(AbstractSessionInitiator initiator,
		                              AbstractTrafficGenerator tGen,
		                              int id,
		                              int intensity,
		                              int nbrOfCallsLeft
		) {
			this.initiator = initiator;
			this.tGen = tGen;
			this.id = id;
			this.intensity = intensity;
			this.nbrOfCallsLeft = nbrOfCallsLeft;
			this.xrunner = config.threadPool;
			this.states = stateArray;
			this.left = threadsLeft;
		}

		private int getOwnStatus() {
			// Locks the outer generator, the same monitor that setSingleSimulationStatus and stop
			// use.
			synchronized (SessionGenerator.this) {
				return states[id];
			}
		}

		public void run() {

			initiator.setTriggerInfo(triggerInfo);
			long timeToSleep = 0;
			// nextTime is an absolute schedule, not a per-call delay. For example, the first pass
			// sleeps about 0 ms; if getNextTime returns 100, the next pass sleeps 100 ms minus the
			// time spent posting, so slow posts do not push the schedule back.
			long nextTime = System.currentTimeMillis();
			// The post-decrement means a budget of 3 runs exactly three passes. A budget of 0 or
			// less runs none.
			while (((nbrOfCallsLeft--) > 0) && getOwnStatus() == STATE_RUNNING) {
				timeToSleep = (nextTime - System.currentTimeMillis());
				nextTime += tGen.getNextTime(intensity);
				// Waits under 10 ms, and negative ones when behind schedule, are skipped so the
				// call is posted at once.
				if (timeToSleep > 9) {
					try {
						sleep(timeToSleep);
					} catch (InterruptedException e) {
					}
				}
				try {
					// initiateSession and the call count run on the XRunner zone, not on this
					// thread.
					xrunner.newZone().post(new XRunner.MethodObject() {
						public void exec() {
							initiator.initiateSession();
							mainStat.countGeneratedCall();
						}
					});
				} catch (Exception ex) {
					__.error(this, "Error while invoking initiateSession", ex);
				}
			}
			__.info(SessionGenerator.class, "Simulation finished for simulation identifier: " + id);
			synchronized (SessionGenerator.this) {
				states[id] = STATE_NOT_RUNNING;
			}
			// Only the thread whose decrement reaches zero does the end-of-run work.
			if (left.decrementAndGet() == 0 && getCompleteSimulationStatus() == STATE_NOT_RUNNING) {
				__.info(SessionGenerator.class, "All simulations finished...");
				mainStat.callGenerationFinished();
				__.info(this, "Call generation finished, calls still in progress...");
				// Polls every 5 seconds, with no upper bound, until the pool reports no active
				// sessions.
				while (ObjectPool.getInstance().getNumberOfActiveSessions() > 0) {
					try {
						__.info(this, "Waiting 5 seconds for pending events (" + ObjectPool.getInstance().getNumberOfActiveSessions() + " ongoing calls reported calls...)");
						sleep(5000);
					} catch (Exception ex) {
						__.error(this, "Failed to sleep 5 s", ex);
					}
				}
				if (writeReport) {
					mainStat.generateReport();
					__.info(this, "Simulation finished, no pending calls, reports have been written");
					invokeCleanUp = true;
				} else {
					__.info(this, "Simulation finished, no pending calls, reports have NOT been written");
				}
			}
		}
	}
}
