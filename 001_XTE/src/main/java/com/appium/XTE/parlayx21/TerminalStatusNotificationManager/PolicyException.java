package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

/**
 * A Parlay X policy fault: the message identifier (POLnnnn), its text and the values of the
 * text's variables. The bean properties carry the fault to the other side.
 */
@SuppressWarnings("serial")
public class PolicyException extends Exception {
	private String messageId;
	private String text;
	private String[] variables;

	public PolicyException() {
	}

	public PolicyException(String messageId, String text, String[] variables) {
		super(messageId + ": " + text);
		this.messageId = messageId;
		this.text = text;
		this.variables = variables;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setVariables(String[] variables) {
		this.variables = variables;
	}

	public String[] getVariables() {
		return variables;
	}
}
