package com.appium.XTE.bt.PresenceService;

/**
 * A presence attribute of a kind outside the defined ones, as a name and a value.
 */
public class OtherValue {
	private String name;
	private String value;

	public void setName(String name_) {
		this.name = name_;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value_) {
		this.value = value_;
	}

	public String getValue() {
		return value;
	}

}
