/*
 * Every refusal is the same SVC0002 ServiceException: an unknown identifier, endCall on an ended
 * call, or cancelCallRequest once the call is answered or ended. PolicyException is declared but
 * never thrown here.
 */
package standin.parlayx;

import com.appium.Log.__;
import com.appium.XTE.parlayx21.ThirdPartyCall.CallInformation;
import com.appium.XTE.parlayx21.ThirdPartyCall.CallStatus;
import com.appium.XTE.parlayx21.ThirdPartyCall.CallTerminationCause;
import com.appium.XTE.parlayx21.ThirdPartyCall.CancelCallRequest;
import com.appium.XTE.parlayx21.ThirdPartyCall.CancelCallRequestResponse;
import com.appium.XTE.parlayx21.ThirdPartyCall.EndCall;
import com.appium.XTE.parlayx21.ThirdPartyCall.EndCallResponse;
import com.appium.XTE.parlayx21.ThirdPartyCall.GetCallInformation;
import com.appium.XTE.parlayx21.ThirdPartyCall.GetCallInformationResponse;
import com.appium.XTE.parlayx21.ThirdPartyCall.MakeCall;
import com.appium.XTE.parlayx21.ThirdPartyCall.MakeCallResponse;
import com.appium.XTE.parlayx21.ThirdPartyCall.PolicyException;
import com.appium.XTE.parlayx21.ThirdPartyCall.ServiceException;
import com.appium.XTE.parlayx21.ThirdPartyCall.ThirdPartyCall;

/**
 * Stand-in for the Parlay X 2.1 Third Party Call service of a gateway (the network side that
 * ThirdPartyCallClient calls): makeCall gives a call identifier, on which getCallInformation,
 * endCall and cancelCallRequest act (see Calls). An unknown identifier, or an operation the call's
 * state does not allow, is refused with SVC0002.
 */
public class ThirdPartyCallServer implements ThirdPartyCall {

  private final Calls calls = new Calls();

  public MakeCallResponse makeCall(MakeCall request) {
    String id = calls.make();
    __.info(this, "makeCall " + request.getCallingParty() + " " + request.getCalledParty() + " charging "
        + (request.getCharging() == null ? null : request.getCharging().getAmount() + " " + request.getCharging().getCurrency()) + ": " + id);
    MakeCallResponse response = new MakeCallResponse();
    response.setResult(id);
    return response;
  }

  public GetCallInformationResponse getCallInformation(GetCallInformation request) throws ServiceException {
    Calls.Call call = call(request.getCallIdentifier());
    CallInformation information = new CallInformation();
    // The state name and the cause string are mapped to the generated enums by name, for example
    // CallConnected or CallHangUp. This relies on those names being valid values of those enums.
    information.setCallStatus(CallStatus.fromValue(call.state().name()));
    information.setStartTime(call.start);
    information.setDuration(call.duration());
    if (call.cause != null)
      information.setTerminationCause(CallTerminationCause.fromValue(call.cause));
    __.info(this, "getCallInformation " + request.getCallIdentifier() + ": " + information.getCallStatus());
    GetCallInformationResponse response = new GetCallInformationResponse();
    response.setResult(information);
    return response;
  }

  public EndCallResponse endCall(EndCall request) throws ServiceException {
    refuseUnless(calls.hangUp(call(request.getCallIdentifier())), request.getCallIdentifier());
    __.info(this, "endCall " + request.getCallIdentifier());
    return new EndCallResponse();
  }

  public CancelCallRequestResponse cancelCallRequest(CancelCallRequest request) throws ServiceException, PolicyException {
    refuseUnless(calls.cancel(call(request.getCallIdentifier())), request.getCallIdentifier());
    __.info(this, "cancelCallRequest " + request.getCallIdentifier());
    return new CancelCallRequestResponse();
  }

  private Calls.Call call(String id) throws ServiceException {
    Calls.Call call = calls.get(id);
    refuseUnless(call != null, id);
    return call;
  }

  private void refuseUnless(boolean allowed, String id) throws ServiceException {
    if (!allowed) {
      __.info(this, "refused " + id);
      throw new ServiceException("SVC0002", "Invalid input value for message part %1", new String[] { id });
    }
  }
}
