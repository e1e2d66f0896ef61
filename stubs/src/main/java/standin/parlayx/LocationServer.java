package standin.parlayx;

import com.appium.Log.__;
import com.appium.XTE.parlayx101.MobileTerminalLocation.EndUserIdentifier;
import com.appium.XTE.parlayx101.MobileTerminalLocation.LocationAccuracy;
import com.appium.XTE.parlayx101.MobileTerminalLocation.LocationInfo;
import com.appium.XTE.parlayx101.MobileTerminalLocation.MobileTerminalLocation;
import com.appium.XTE.parlayx101.MobileTerminalLocation.UnknownEndUserException;

import java.util.Calendar;

/**
 * Stand-in for the Parlay X 1.01 Terminal Location service of a gateway, which both Location
 * clients call. A terminal (a tel: address) is placed from its digits: latitude 59 + d/1000,
 * longitude 18 + d/1000 with d its number modulo 1000, accurate to 10, 100 or 1000 metres for
 * High, Medium or Low; any other address is an unknown end user.
 */
public class LocationServer implements MobileTerminalLocation {

  public LocationInfo getLocation(EndUserIdentifier address, EndUserIdentifier requester, LocationAccuracy accuracy)
      throws UnknownEndUserException {
    if (address == null || address.getValue() == null || !"tel".equals(address.getValue().getScheme()))
      throw new UnknownEndUserException("unknown end user", "UnknownEndUser");
    String digits = address.getValue().toString().replaceAll("\\D", "");
    int d = digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(Math.max(0, digits.length() - 3)));
    LocationInfo info = new LocationInfo();
    info.setLatitude(59 + d / 1000f);
    info.setLongitude(18 + d / 1000f);
    info.setAccuracy(accuracy == LocationAccuracy.High ? 10 : accuracy == LocationAccuracy.Medium ? 100 : 1000);
    info.setDateTime(Calendar.getInstance());
    __.info(this, "getLocation " + address.getValue() + " for " + (requester == null ? null : requester.getValue()) + " " + accuracy
        + ": " + info.getLatitude() + " " + info.getLongitude() + " " + info.getAccuracy() + " m");
    return info;
  }
}
