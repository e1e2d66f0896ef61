/*
 * Generates Parlay X third-party-call traffic against a web service. The constructor registers an
 * inner session initiator, and each initiated session posts a make-call task to its own XRunner
 * zone. In Random mode that task calls random numbers, draws a call length and schedules evenly
 * spaced call-information queries plus either a cancel or an end. In Configured mode it calls two
 * fixed parties and schedules the operations listed in a table at their given delays. All tasks
 * share one port, one configuration object and one random generator, and each request's round-trip
 * time is added to the web-service statistics.
 */
package com.appium.XTE.parlayx21.ThirdPartyCall;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.Report.MainStatistics;
import com.appium.XTE.Report.WSStatisticsAPI;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URL;
import java.util.Random;

public class ThirdPartyCallClient implements XTEWSInitiator {

  /**
   * Chooses which make-call task initiateSession posts for every new session.
   */
  public static enum Mode
  { Random
  , Configured
  } 
  
  public static enum TPCOperation
  { getCallInformation
  , cancelCall
  , endCall
  }
  
  /**
   * One table row: after a successful makeCall, the given operation is posted for that call after
   * the given delay.
   */
  public static class ConfiguredConfig
  { 
    public TPCOperation operation = TPCOperation.getCallInformation;
    /**
     * Passed unchanged as the post delay, in the same unit Random mode fills with milliseconds;
     * the default 0 posts with no delay.
     */
    public int time = 0;
  }
  
  public static class ThirdPartyCallConfig {
    public int portNumber = 9099;
    public String hostName = "localhost";
    public String context = "/tpc";
    public String userName;
    public @XEE.Password String password;
    /**
     * Source of the per-session zones; the constructor and reconfigure copy it into the client's
     * own field.
     */
    public XRunner xRunner;
    public double amount = 10.0;
    public String currency = "SEK";
    public String code = "code";
    public String description = "description";
    
    public @XEE.StructureChanging Mode mode = Mode.Random;
    
    // Random 
    
    public @XEE.OnlyApplicableIf(field="mode", value="Random") int callLength = 180;
                               // Call length, in seconds, of sessions to spawn. For each spawned
                               // session the mean call-time will have this value 
    public @XEE.OnlyApplicableIf(field="mode", value="Random") boolean useDeterministicCallLength;
    /**
     * Zero or less sends no queries; otherwise they are spread evenly over the drawn call length.
     */
    public @XEE.OnlyApplicableIf(field="mode", value="Random") int numberOfGetCallInformation = 10;
                               // How many times to get call information over the call length of a
                               // call
    public @XEE.OnlyApplicableIf(field="mode", value="Random") boolean sendGetCallInformationOnCancelledCalls;
    /**
     * Compared against rand.nextDouble(), so 0 never cancels and 1 always does; a cancel is posted
     * one second after the call is made.
     */
    public @XEE.OnlyApplicableIf(field="mode", value="Random") double sendCancelCallProbability;
    /**
     * Applies only when no cancel was drawn, because cancel takes priority; the end is posted at
     * the drawn call length.
     */
    public @XEE.OnlyApplicableIf(field="mode", value="Random") double sendEndCallProbability;
    
    // Configured
    
    public @XEE.OnlyApplicableIf(field="mode", value="Configured") String callingParty = "tel:+1001";
    public @XEE.OnlyApplicableIf(field="mode", value="Configured") String calledParty = "tel:+1002";
    /**
     * Rows are posted in array order; rows with equal times are all posted.
     */
    public @XEE.OnlyApplicableIf(field="mode", value="Configured") @XEE.XTable(value="ConfiguredCalls") ConfiguredConfig[] configuredConfig;
  }
  
  private ThirdPartyCallConfig tpcConfig;
  private XRunner xRunner;
  /**
   * Null until reconfigure or the first initiateSession builds it; every task of every session
   * calls through this one port.
   */
  private ThirdPartyCall tpcPort;
  private WSStatisticsAPI wsStat;
  /**
   * Shared by all sessions for call lengths, probabilities and random numbers.
   */
  private Random rand = new Random(System.currentTimeMillis());
  
  /**
   * Registers the initiator and the statistics source, but does not build the port; that happens
   * in reconfigure or lazily in initiateSession.
   */
  public ThirdPartyCallClient(ThirdPartyCallConfig config) {
    this.tpcConfig = config;
    xRunner = this.tpcConfig.xRunner;
    uploadSessionInitiators();
    wsStat = WSStatisticsAPI.getInstance();
    MainStatistics.getInstance().addStatisticsAPI(wsStat);
  }
  
  public void reconfigure(ThirdPartyCallConfig config) {
    this.tpcConfig = config;
    this.xRunner = this.tpcConfig.xRunner;
    try {
      URL url = new URL("http://" + tpcConfig.hostName + ":" + tpcConfig.portNumber + tpcConfig.context);
      __.debugClass(this, url.toString());
      __.debugClass(this, tpcConfig.hostName + tpcConfig.portNumber + tpcConfig.context);
      tpcPort = ThirdPartyCallFactory.createPort(url, tpcConfig.userName, tpcConfig.password);
    }
    catch (Exception ex) {
      __.error(this, "Failed to create call port: " + ex.getClass().getName(), ex);
      // Leaving the port null makes the next initiateSession try to build it again.
      tpcPort = null;
    }
  }
  
  private void uploadSessionInitiators() {
    SessionInitiatorMain.getInstance().addSessionInitiators(
        new AbstractSessionInitiator[]{new ThirdPartyCallInitiator()});
  }
  
  public class ThirdPartyCallInitiator extends AbstractSessionInitiator {

    public String getName() {
      return "Parlay X 2.1 - Third Party Call Initiator";
    }

    public String getDescription() {
      return "This initiator generates external traffic";
    }

    public XNodeConfigObject getConfigObject() {
      return null;
    }

    public void setTriggerInfo(TriggerInfo triggerInfo) {
      this.triggerInfo = triggerInfo;
    }

    public void initiateSession() {
      // Rebuilds the port only if it is missing; if this also fails, the port stays null and the
      // posted tasks fail inside their own try blocks, where they are logged and counted.
      if (tpcPort == null) {
        try {
          URL url = new URL("http://" + tpcConfig.hostName + ":" + tpcConfig.portNumber + tpcConfig.context);
          tpcPort = ThirdPartyCallFactory.createPort(url, tpcConfig.userName, tpcConfig.password);
        }
        catch (Exception ex) {
          __.error(this, "Failed to create call port: " + ex.getClass().getName(), ex);
        }
      }
      
      // Each session gets its own zone, so all follow-up requests for one call are posted to the
      // same zone as its makeCall.
      XRunner.Zone zone = xRunner.newZone();
      
      if (tpcConfig.mode == Mode.Random)
      {
        zone.post(new RandomMakeACallMethodObject(zone), 0L);
      }
      else
      {
        zone.post(new ConfiguredMakeACallMethodObject(zone), 0L);
      }
    }
  }
  
  private class RandomMakeACallMethodObject extends XRunner.MethodObject {

    private XRunner.Zone zone = null;
    
    public RandomMakeACallMethodObject(XRunner.Zone zone) {
      super();
      this.zone = zone;
    }
    
    /**
     * Draws an exponentially distributed value with the given mean as -mean·ln(U): for mean 180
     * and U = 0.5, mean·ln(U) is about -124.77, the cast gives -124 and the negation 124.
     */
    private long getNegExp(long mean) {
      return -(long)(mean * Math.log(rand.nextDouble()));
    }

    public void exec() {
      // Seconds are scaled to milliseconds, e.g. callLength 180 gives 180000 ms when
      // deterministic, or about 124000 ms for the random draw traced above.
      long myCallLength = tpcConfig.useDeterministicCallLength ? (1000L * tpcConfig.callLength) : (1000L*getNegExp(tpcConfig.callLength));
      // Both outcomes are drawn before the request, on every run, even if makeCall later fails.
      boolean cancelCallRequest = rand.nextDouble() < tpcConfig.sendCancelCallProbability;
      boolean endCallRequest = rand.nextDouble() < tpcConfig.sendEndCallProbability;
      MakeCallResponse response = null;
      try
      {
        Sampler.count("Incoming calls");
        Sampler.count("SessionRequester.getSession: Succeeded");
        
        MakeCall makeCall = new MakeCall();
        String first  = getRandomAddress();        
        String second = getRandomAddress();

        makeCall.setCallingParty(new URI(first));
        makeCall.setCalledParty(new URI(second));
        
        ChargingInformation charging = new ChargingInformation();
        // BigDecimal.valueOf(double) uses the double's canonical string, so 0.1 stays 0.1, and
        // without trailing zeros 10.0 goes out as 10.
        charging.setAmount(BigDecimal.valueOf(tpcConfig.amount).stripTrailingZeros());
        charging.setCode(tpcConfig.code);
        charging.setCurrency(tpcConfig.currency);
        charging.setDescription(tpcConfig.description);
        makeCall.setCharging(charging);
        
        long t0 = System.currentTimeMillis();
        response = tpcPort.makeCall(makeCall);
        // The elapsed milliseconds are narrowed to int before being recorded.
        WSStatisticsAPI.addResponseTime((int) (System.currentTimeMillis() - t0));

        Sampler.count("Object Pool: poolSessionHandler (succeeded)");
        
        __.debugClass(this, "Call spawned with callIdentifier " + response.getResult() + " between " + first + " and " + second);
      }
      catch (Exception ex) 
      {
        __.error(this, "makeACall threw exception: " + ex.getClass().getName(), ex);
        // A failed makeCall leaves response null, so nothing further is scheduled for this
        // session.
        Sampler.count("Killed SessionHandlers");
      }
      
      if (response != null)
      {
        // Queries are skipped on calls that will be cancelled unless
        // sendGetCallInformationOnCancelledCalls is set.
        if (tpcConfig.numberOfGetCallInformation > 0 && (!cancelCallRequest || tpcConfig.sendGetCallInformationOnCancelledCalls))
        {
          // Integer division: 180000 ms and 10 queries give 18000, so queries go out at 18000,
          // 36000, … 180000, the last at the same delay as an end call.
          long timeBetweenGetCallInformation = myCallLength / tpcConfig.numberOfGetCallInformation;
          for (int i=0; i<tpcConfig.numberOfGetCallInformation; i++)
          {
            zone.post(new GetCallInformationMethodObject(response.getResult()), (i+1)*timeBetweenGetCallInformation);
          }
        }
        
        if (cancelCallRequest)
        {
          zone.post(new CancelCallMethodObject(response.getResult()), 1000L);
        }
        else if (endCallRequest)
        {
          zone.post(new EndCallMethodObject(response.getResult()), myCallLength);
        }
      }
    }

    private String getRandomAddress() {
      // nextInt(899999999) returns 0 to 899999998, so adding 100000000 always yields a nine-digit
      // number from 100000000 to 999999998.
      long number = rand.nextInt(899999999) + 100000000;
      return "tel:+46" + number;
    }
  }
  
  private class ConfiguredMakeACallMethodObject extends XRunner.MethodObject {

    private XRunner.Zone zone;
    
    public ConfiguredMakeACallMethodObject(XRunner.Zone zone) {
      super();
      this.zone = zone;
    }

    /**
     * Same request and counting as the Random task, but with the configured parties and a schedule
     * taken from the table instead of drawn values.
     */
    public void exec() {
      MakeCallResponse response = null;
      try
      {
        Sampler.count("Incoming calls");
        Sampler.count("SessionRequester.getSession: Succeeded");
        
        MakeCall makeCall = new MakeCall();
        
        makeCall.setCallingParty(new URI(tpcConfig.callingParty));
        makeCall.setCalledParty(new URI(tpcConfig.calledParty));
        
        ChargingInformation charging = new ChargingInformation();
        charging.setAmount(BigDecimal.valueOf(tpcConfig.amount).stripTrailingZeros());
        charging.setCode(tpcConfig.code);
        charging.setCurrency(tpcConfig.currency);
        charging.setDescription(tpcConfig.description);
        makeCall.setCharging(charging);
        
        long t0 = System.currentTimeMillis();
        response = tpcPort.makeCall(makeCall);
        WSStatisticsAPI.addResponseTime((int) (System.currentTimeMillis() - t0));
        Sampler.count("Object Pool: poolSessionHandler (succeeded)");
        
        __.debugClass(this, "Call spawned with callIdentifier " + response.getResult() + " between " + tpcConfig.callingParty + " and " + tpcConfig.calledParty);
      }
      catch (Exception ex) 
      {
        __.error(this, "makeACall threw exception: " + ex.getClass().getName(), ex);
        Sampler.count("Killed SessionHandlers");
      }
      
      if (response != null)
      {
          // Each row posts exactly one task, chosen by comparing its operation with each of the
          // three values.
          for (int i=0; i<tpcConfig.configuredConfig.length; i++)
          {
            if (tpcConfig.configuredConfig[i].operation == TPCOperation.getCallInformation)
            {
              zone.post(new GetCallInformationMethodObject(response.getResult()), tpcConfig.configuredConfig[i].time);              
            }
            if (tpcConfig.configuredConfig[i].operation == TPCOperation.cancelCall)
            {
              zone.post(new CancelCallMethodObject(response.getResult()), tpcConfig.configuredConfig[i].time);              
            }
            if (tpcConfig.configuredConfig[i].operation == TPCOperation.endCall)
            {
              zone.post(new EndCallMethodObject(response.getResult()), tpcConfig.configuredConfig[i].time);              
            }
          }
        }
      }
    }
    
  /**
   * Sends one getCallInformation request for a stored call identifier and logs the call status it
   * returns.
   */
  private class GetCallInformationMethodObject extends XRunner.MethodObject {
    private String callIdentifier;
    public GetCallInformationMethodObject(String callIdentifier) {
      super();
      this.callIdentifier = callIdentifier;
    }
    public void exec() {
      try
      {
        __.debugClass(this, "Sending getCallInformation() for callIdentifier " + callIdentifier);
        Sampler.count("SessionRequester.getSession: Succeeded");
        GetCallInformation gCI = new GetCallInformation();
        gCI.setCallIdentifier(callIdentifier);
        long t0 = System.currentTimeMillis();
        GetCallInformationResponse gCIResponse = tpcPort.getCallInformation(gCI);
        WSStatisticsAPI.addResponseTime((int) (System.currentTimeMillis() - t0));
        Sampler.count("Object Pool: poolSessionHandler (succeeded)");
        __.debugClass(this, "Retrieved call status for callIdentifier " + callIdentifier + ": " + gCIResponse.getResult().getCallStatus());
      }
      catch (Exception ex) 
      {
        __.error(this, "Failed to invoke getCallInformation()", ex);
        __.debugClass(this, "getCallInformation on callIdentifier " + callIdentifier + " failed");
        Sampler.count("Killed SessionHandlers");
      }
    }
  }
  
  /**
   * Sends one cancelCall request for a stored call identifier; failures are logged and counted,
   * and nothing is retried.
   */
  private class CancelCallMethodObject extends XRunner.MethodObject {
    private String callIdentifier;
    public CancelCallMethodObject(String callIdentifier) {
      super();
      this.callIdentifier = callIdentifier;
    }
    public void exec() {
      try
      {
        __.debugClass(this, "Sending cancelCall() for callIdentifier " + callIdentifier);
        Sampler.count("SessionRequester.getSession: Succeeded");
        CancelCallRequest cancelCallRequest = new CancelCallRequest();
        cancelCallRequest.setCallIdentifier(callIdentifier);
        long t0 = System.currentTimeMillis();
        tpcPort.cancelCallRequest(cancelCallRequest);
        WSStatisticsAPI.addResponseTime((int) (System.currentTimeMillis() - t0));
        Sampler.count("Object Pool: poolSessionHandler (succeeded)");
      }
      catch (Exception ex) 
      {
        __.error(this, "Failed to invoke cancelCall()", ex);
        __.debugClass(this, "cancelCall on callIdentifier " + callIdentifier + " failed");
        Sampler.count("Killed SessionHandlers");
      }
    }
  }
  
  /**
   * Sends one endCall request for a stored call identifier; failures are logged and counted, and
   * nothing is retried.
   */
  private class EndCallMethodObject extends XRunner.MethodObject {
    private String callIdentifier;
    public EndCallMethodObject(String callIdentifier) {
      super();
      this.callIdentifier = callIdentifier;
    }
    public void exec() {
      try
      {
        __.debugClass(this, "Sending endCall() for callIdentifier " + callIdentifier);
        Sampler.count("SessionRequester.getSession: Succeeded");
        EndCall endCall = new EndCall();
        endCall.setCallIdentifier(callIdentifier);
        long t0 = System.currentTimeMillis();
        tpcPort.endCall(endCall);
        WSStatisticsAPI.addResponseTime((int) (System.currentTimeMillis() - t0));
        Sampler.count("Object Pool: poolSessionHandler (succeeded)");
      }
      catch (Exception ex) 
      {
        __.error(this, "Failed to invoke endCall()", ex);
        __.debugClass(this, "endCall() on callIdentifier " + callIdentifier + " failed");
        Sampler.count("Killed SessionHandlers");
      }
    }
  }
  
}
