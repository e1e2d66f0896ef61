/*
 * Defines a closed set of place constants, from PlaceNone through PlaceOther, each a single shared
 * instance holding its name. Class initialization builds them in order and files each in a static
 * name-to-instance map. fromValue reads that map to turn text into a constant, while getValue and
 * toString return the name, so fromValue(Home.getValue()) gives back Home itself.
 */
package com.appium.XTE.bt.PresenceService;

import java.util.HashMap;
import java.util.Map;

public class PlaceValue {
	private String value;

	/**
	 * Declared before every constant and before the static block because static initializers run
	 * in source order. The block fills this map, and afterwards fromValue only reads it.
	 */
	private static Map<String, PlaceValue> values = new HashMap<>();
	public static final String _PlaceNone = "PlaceNone";
	/**
	 * Built in its field initializer ahead of the static block; it is registered only by the
	 * block's first put.
	 */
	public static final PlaceValue PlaceNone = new PlaceValue(_PlaceNone);
	public static final String _Home = "Home";
	/**
	 * A blank final: the static block must assign it exactly once, or the class does not compile.
	 */
	public static final PlaceValue Home;
	public static final String _Office = "Office";
	public static final PlaceValue Office;
	public static final String _PublicTransport = "PublicTransport";
	public static final PlaceValue PublicTransport;
	public static final String _PublicPlace = "PublicPlace";
	public static final PlaceValue PublicPlace;
	public static final String _Street = "Street";
	public static final PlaceValue Street;
	public static final String _Outdoors = "Outdoors";
	public static final PlaceValue Outdoors;
	public static final String _Hotel = "Hotel";
	public static final PlaceValue Hotel;
	public static final String _Theatre = "Theatre";
	public static final PlaceValue Theatre;
	public static final String _Restaurant = "Restaurant";
	public static final PlaceValue Restaurant;
	public static final String _School = "School";
	public static final PlaceValue School;
	public static final String _Industrial = "Industrial";
	public static final PlaceValue Industrial;
	public static final String _Quiet = "Quiet";
	public static final PlaceValue Quiet;
	public static final String _Noisy = "Noisy";
	public static final PlaceValue Noisy;
	public static final String _Aircraft = "Aircraft";
	public static final PlaceValue Aircraft;
	public static final String _Ship = "Ship";
	public static final PlaceValue Ship;
	public static final String _Bus = "Bus";
	public static final PlaceValue Bus;
	public static final String _Station = "Station";
	public static final PlaceValue Station;
	public static final String _Mall = "Mall";
	public static final PlaceValue Mall;
	public static final String _Airport = "Airport";
	public static final PlaceValue Airport;
	public static final String _Train = "Train";
	public static final PlaceValue Train;
	public static final String _PlaceOther = "PlaceOther";
	public static final PlaceValue PlaceOther;

	static {
		// Each key is String.valueOf(instance), which is toString and so the name; Street ends up
		// under "Street". Every constant is constructed before its put, so no null is stored.
		values.put(String.valueOf(PlaceNone), PlaceNone);
		Home = new PlaceValue(_Home);
		values.put(String.valueOf(Home), Home);
		Office = new PlaceValue(_Office);
		values.put(String.valueOf(Office), Office);
		PublicTransport = new PlaceValue(_PublicTransport);
		values.put(String.valueOf(PublicTransport), PublicTransport);
		PublicPlace = new PlaceValue(_PublicPlace);
		values.put(String.valueOf(PublicPlace), PublicPlace);
		Street = new PlaceValue(_Street);
		values.put(String.valueOf(Street), Street);
		Outdoors = new PlaceValue(_Outdoors);
		values.put(String.valueOf(Outdoors), Outdoors);
		Hotel = new PlaceValue(_Hotel);
		values.put(String.valueOf(Hotel), Hotel);
		Theatre = new PlaceValue(_Theatre);
		values.put(String.valueOf(Theatre), Theatre);
		Restaurant = new PlaceValue(_Restaurant);
		values.put(String.valueOf(Restaurant), Restaurant);
		School = new PlaceValue(_School);
		values.put(String.valueOf(School), School);
		Industrial = new PlaceValue(_Industrial);
		values.put(String.valueOf(Industrial), Industrial);
		Quiet = new PlaceValue(_Quiet);
		values.put(String.valueOf(Quiet), Quiet);
		Noisy = new PlaceValue(_Noisy);
		values.put(String.valueOf(Noisy), Noisy);
		Aircraft = new PlaceValue(_Aircraft);
		values.put(String.valueOf(Aircraft), Aircraft);
		Ship = new PlaceValue(_Ship);
		values.put(String.valueOf(Ship), Ship);
		Bus = new PlaceValue(_Bus);
		values.put(String.valueOf(Bus), Bus);
		Station = new PlaceValue(_Station);
		values.put(String.valueOf(Station), Station);
		Mall = new PlaceValue(_Mall);
		values.put(String.valueOf(Mall), Mall);
		Airport = new PlaceValue(_Airport);
		values.put(String.valueOf(Airport), Airport);
		Train = new PlaceValue(_Train);
		values.put(String.valueOf(Train), Train);
		// A new constant needs its name string, its field, and a construct-then-put pair here. If
		// it is assigned without the put, it exists but fromValue rejects its name.
		PlaceOther = new PlaceValue(_PlaceOther);
		values.put(String.valueOf(PlaceOther), PlaceOther);
	}

	/**
	 * Protected access lets subclasses and same-package code construct extra instances. Those skip
	 * the map, so fromValue cannot return them and they are never == to a listed constant.
	 */
	protected PlaceValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Exact, case-sensitive lookup: "Hotel" yields Hotel, while "hotel" or " Hotel" throws
	 * IllegalArgumentException with the text in its message. A null argument turns into "null"
	 * through String.valueOf and throws the same way.
	 */
	public static PlaceValue fromValue(String value) {
		PlaceValue retVal = values.get(String.valueOf(value));
		if (retVal == null)
			throw new IllegalArgumentException("Invalid value: " + value);
		return retVal;
	}

	/**
	 * Returns the name only. The static block builds its keys from this, so changing the format
	 * would make fromValue miss every name.
	 */
	public String toString() {
		return String.valueOf(value);
	}

}
