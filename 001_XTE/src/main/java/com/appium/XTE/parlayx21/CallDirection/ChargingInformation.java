package com.appium.XTE.parlayx21.CallDirection;

import java.math.BigDecimal;

/**
 * Charging of a call: description, currency, amount and charging code; any of them may stay
 * null.
 */
public class ChargingInformation {
	private String description;
	private String currency;
	private BigDecimal amount;
	private String code;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
