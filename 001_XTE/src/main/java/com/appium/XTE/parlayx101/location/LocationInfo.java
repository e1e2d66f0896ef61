package com.appium.XTE.parlayx101.location;

import java.util.Calendar;

/**
 * A terminal's location: latitude and longitude in degrees, the accuracy in metres and the time
 * the location was taken.
 */
public class LocationInfo
{
	private float latitude;
	private float longitude;
	private int accuracy;
	private Calendar dateTime;

	public void setLatitude(float latitude)
	{
		this.latitude = latitude;
	}

	public float getLatitude()
	{
		return latitude;
	}

	public void setLongitude(float longitude)
	{
		this.longitude = longitude;
	}

	public float getLongitude()
	{
		return longitude;
	}

	public void setAccuracy(int accuracy)
	{
		this.accuracy = accuracy;
	}

	public int getAccuracy()
	{
		return accuracy;
	}

	public void setDateTime(Calendar dateTime)
	{
		this.dateTime = dateTime;
	}

	public Calendar getDateTime()
	{
		return dateTime;
	}
}
