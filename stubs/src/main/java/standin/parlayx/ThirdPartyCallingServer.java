/*
 * Refusals are typed here. An unknown identifier gives UnknownCallIdentifierException, and endCall
 * on an ended call gives CallTerminatedException. Cancelling a call that is no longer initial,
 * whether answered or ended, gives CallConnectedException. Each server has its own Calls, so
 * identifiers are not shared with the 2.1 server.
 */
package standin.parlayx;

import com.appium.Log.__;
import com.appium.XTE.parlayx101.ThirdPartyCall.CallConnectedException;
import com.appium.XTE.parlayx101.ThirdPartyCall.CallInformationType;
import com.appium.XTE.parlayx101.ThirdPartyCall.CallStatus;
import com.appium.XTE.parlayx101.ThirdPartyCall.CallTerminatedException;
import com.appium.XTE.parlayx101.ThirdPartyCall.CallTerminationCause;
import com.appium.XTE.parlayx101.ThirdPartyCall.EndUserIdentifier;
import com.appium.XTE.parlayx101.ThirdPartyCall.ThirdPartyCall;
import com.appium.XTE.parlayx101.ThirdPartyCall.UnknownCallIdentifierException;
import com.appium.XTE.parlayx101.ThirdPartyCall.UnknownEndUserException;

/**
 * Stand-in for the Parlay X 1.01 Third Party Calling service of a gateway, which both 1.01
 * ThirdPartyCaller copies and their TestClient mains call: makeACall gives a call identifier, on
 * which getCallInformation, endCall and cancelCallRequest act (see Calls). A party without an
 * address is an unknown end user.
 */
public class ThirdPartyCallingServer implements ThirdPartyCall {

  private final Calls calls = new Calls();

  public String makeACall(EndUserIdentifier originator, EndUserIdentifier terminator, String charging)
      throws UnknownEndUserException {
    if (originator == null || originator.getValue() == null || terminator == null || terminator.getValue() == null)
      throw new UnknownEndUserException("no address", "UnknownEndUser");
    String id = calls.make();
    __.info(this, "makeACall " + originator.getValue() + " " + terminator.getValue() + " charging " + charging + ": " + id);
    return id;
  }

  public CallInformationType getCallInformation(String id) throws UnknownCallIdentifierException {
    Calls.Call call = call(id);
    CallInformationType information = new CallInformationType();
    information.setCallStatus(CallStatus.fromValue(call.state().name()));
    information.setStartTime(call.start);
    information.setDuration(call.duration());
    if (call.cause != null)
      information.setTerminationCause(CallTerminationCause.fromValue(call.cause));
    __.info(this, "getCallInformation " + id + ": " + information.getCallStatus());
    return information;
  }

  public void endCall(String id) throws CallTerminatedException, UnknownCallIdentifierException {
    if (!calls.hangUp(call(id)))
      throw new CallTerminatedException("call terminated", id);
    __.info(this, "endCall " + id);
  }

  public void cancelCallRequest(String id) throws CallConnectedException, UnknownCallIdentifierException {
    if (!calls.cancel(call(id)))
      throw new CallConnectedException("call answered", id);
    __.info(this, "cancelCallRequest " + id);
  }

  private Calls.Call call(String id) throws UnknownCallIdentifierException {
    Calls.Call call = calls.get(id);
    if (call == null)
      throw new UnknownCallIdentifierException("unknown call", id);
    return call;
  }
}
