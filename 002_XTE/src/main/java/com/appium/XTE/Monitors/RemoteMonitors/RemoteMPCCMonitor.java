/*
 * Forwards every remote call on the multi-party call-control monitor interface to the static
 * method of the same name on MultiPartyCallControlMonitor, passing arguments through untouched. No
 * range checks are made here, so probabilities, times and outcome codes reach
 * MultiPartyCallControlMonitor exactly as the remote caller sent them. The servant has no fields,
 * and resetMonitor is the only call whose target has a different name.
 */
package com.appium.XTE.Monitors.RemoteMonitors;

import com.appium.XTE.Monitors.MultiPartyCallControlMonitor;
import com.appium.XTE.Monitors.RemoteInterfaces.RemoteMPCCMonitorInterfacePOA;

public class RemoteMPCCMonitor extends RemoteMPCCMonitorInterfacePOA {

	public void resetMonitor() {
		MultiPartyCallControlMonitor.initiateMonitor();
	}

	/**
	 * The state argument picks which call state the outcome belongs to; both ints are passed on as
	 * raw codes without validation.
	 */
	public void setCreateAndRouteCallLegReqOutcome(int state, int outcome) {
		MultiPartyCallControlMonitor.setCreateAndRouteCallLegReqOutcome(state,
				outcome);
	}

	public void setGetInfoReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setGetInfoReqOutcome(outcome);
	}

	public void setSuperviseReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setSuperviseReqOutcome(outcome);
	}

	public void setAttachMediaReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setAttachMediaReqOutcome(outcome);
	}

	public void setDetachMediaReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setDetachMediaReqOutcome(outcome);
	}

	public void setEventReportReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setEventReportReqOutcome(outcome);
	}

	public void setRouteReqOutcome(int state, int outcome) {
		MultiPartyCallControlMonitor.setRouteReqOutcome(state, outcome);
	}

	public void setCallLegSuperviseReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setCallLegSuperviseReqOutcome(outcome);
	}

	public void setCallLegReleaseCause(int releaseCause) {
		MultiPartyCallControlMonitor.setCallLegReleaseCause(releaseCause);
	}

	public void setCallLegGetInfoReqOutcome(int outcome) {
		MultiPartyCallControlMonitor.setCallLegGetInfoReqOutcome(outcome);
	}

	/**
	 * The first two ints form the key and the boolean is stored against it; all three are
	 * forwarded unchanged.
	 */
	public void setSendCallEventType(int state, int callEventType, boolean send) {
		MultiPartyCallControlMonitor.setSendCallEventType(state, callEventType,
				send);
	}

	public void setCallEventTypeTime(int state, int callEvent, int time) {
		MultiPartyCallControlMonitor.setCallEventTypeTime(state, callEvent,
				time);
	}

	public void setRandom(boolean random) {
		MultiPartyCallControlMonitor.setRandom(random);
	}

	public void setAnswerTime(int time) {
		MultiPartyCallControlMonitor.setAnswerTime(time);
	}

	public void setNoAnswerTime(int time) {
		MultiPartyCallControlMonitor.setNoAnswerTime(time);
	}

	public void setBusyTime(int time) {
		MultiPartyCallControlMonitor.setBusyTime(time);
	}

	public void setCallLength(int callLength) {
		MultiPartyCallControlMonitor.setCallLength(callLength);
	}

	public void setResponseDelay(int responseDelay) {
		MultiPartyCallControlMonitor.setResponseDelay(responseDelay);
	}

	/**
	 * Only the boolean toggle is forwarded; how it affects the time settings above is decided in
	 * MultiPartyCallControlMonitor.
	 */
	public void setDeterministicTimeLength(boolean deterministicTimeLength) {
		MultiPartyCallControlMonitor
				.setDeterministicTimeLength(deterministicTimeLength);
	}

	/**
	 * Probabilities are doubles forwarded as given; nothing here limits them to 0.0 to 1.0.
	 */
	public void setAnswerProbability(double probability) {
		MultiPartyCallControlMonitor.setAnswerProbability(probability);
	}

	public void setBusyProbability(double probability) {
		MultiPartyCallControlMonitor.setBusyProbability(probability);
	}

	public void setErrorProbability(double probability) {
		MultiPartyCallControlMonitor.setErrorProbability(probability);
	}

	public void setExceptionProbability(double probability) {
		MultiPartyCallControlMonitor.setExceptionProbability(probability);
	}

	public void setSuperviseErrProbability(double probability) {
		MultiPartyCallControlMonitor.setSuperviseErrProbability(probability);
	}
}
