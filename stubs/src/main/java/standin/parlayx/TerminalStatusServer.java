package standin.parlayx;

import com.appium.Log.__;
import com.appium.XTE.parlayx21.TerminalStatus.GetStatus;
import com.appium.XTE.parlayx21.TerminalStatus.GetStatusForGroup;
import com.appium.XTE.parlayx21.TerminalStatus.GetStatusForGroupResponse;
import com.appium.XTE.parlayx21.TerminalStatus.GetStatusResponse;
import com.appium.XTE.parlayx21.TerminalStatus.RetrievalStatus;
import com.appium.XTE.parlayx21.TerminalStatus.ServiceError;
import com.appium.XTE.parlayx21.TerminalStatus.ServiceException;
import com.appium.XTE.parlayx21.TerminalStatus.Status;
import com.appium.XTE.parlayx21.TerminalStatus.StatusData;
import com.appium.XTE.parlayx21.TerminalStatus.TerminalStatus;

import java.net.URI;

/**
 * Stand-in for the Parlay X 2.1 Terminal Status service of a gateway, which TerminalStatusClient
 * calls. A terminal's status follows the last digit of its address: 0-5 Reachable, 6-7 Busy, 8-9
 * Unreachable; an address without a digit is not a terminal (SVC0004, or the retrieval status
 * Error in a group).
 */
public class TerminalStatusServer implements TerminalStatus {

  /** The terminal's status, or null when the address is no terminal. */
  static Status status(URI address) {
    String text = address == null ? "" : address.toString().replaceAll("\\D", "");
    if (text.isEmpty())
      return null;
    int digit = text.charAt(text.length() - 1) - '0';
    return digit <= 5 ? Status.Reachable : digit <= 7 ? Status.Busy : Status.Unreachable;
  }

  public GetStatusResponse getStatus(GetStatus request) throws ServiceException {
    Status status = status(request.getAddress());
    __.info(this, "getStatus " + request.getAddress() + ": " + status);
    if (status == null)
      throw new ServiceException("SVC0004", "No valid addresses provided in message part %1", new String[] { "address" });
    GetStatusResponse response = new GetStatusResponse();
    response.setResult(status);
    return response;
  }

  public GetStatusForGroupResponse getStatusForGroup(GetStatusForGroup request) {
    URI[] addresses = request.getAddresses() == null ? new URI[0] : request.getAddresses();
    StatusData[] result = new StatusData[addresses.length];
    for (int i = 0; i < addresses.length; i++) {
      result[i] = new StatusData();
      result[i].setAddress(addresses[i]);
      result[i].setCurrentStatus(status(addresses[i]));
      result[i].setReportStatus(result[i].getCurrentStatus() == null ? RetrievalStatus.Error : RetrievalStatus.Retrieved);
      if (result[i].getCurrentStatus() == null) {
        ServiceError error = new ServiceError();
        error.setMessageId("SVC0004");
        error.setText("No valid address");
        result[i].setErrorInformation(error);
      }
      __.info(this, "getStatusForGroup " + addresses[i] + ": " + result[i].getCurrentStatus());
    }
    GetStatusForGroupResponse response = new GetStatusForGroupResponse();
    response.setResult(result);
    return response;
  }
}
