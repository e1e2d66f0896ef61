package com.appium.XTE.SessionComponents.UserLocation;

import org.csapi.mm.TpGeographicalPosition;
import org.csapi.mm.TpLocationTrigger;

/**
 * a helper for user location monitor
 *
 */
public class UserLocationHelper {
	
	/**
	 * checks a trigger area for an user location update if the position lies within the trigger area
	 * the update will be sent
	 * 
	 * @param trig the trigger area to be checked
	 * @param pos the location update of an user
	 * @return true if the location lies in the trigger area (physical!)
	 */
	public static boolean isInsideTriggerArea(TpLocationTrigger trig, TpGeographicalPosition pos) {
		float radius, tX, tY, uX, uY;
		float dX_degree;
		float dY_degree;
		boolean inside_X, inside_Y;

		radius = trig.AreaSemiMajor; // in degrees

		tX = trig.Latitude;
		tY = trig.Longitude;

		uX = pos.Latitude;
		uY = pos.Longitude;

		// A circle test: radius 1, trigger (10, 20) and user (10.9, 20.9) give
		// differences of 0.9 each, so the user is outside as farther than 1 away.
		dX_degree = Math.abs(tX - uX);
		dY_degree = Math.abs(tY - uY);

		inside_X = dX_degree <= radius;
		inside_Y = dY_degree <= radius;
		
		// both coordinate differences and the total distance lie within the radius
		if ((inside_X) && (inside_Y) && (dX_degree * dX_degree + dY_degree * dY_degree <= radius * radius))
			return true;
		else
			return false;
	}

}
