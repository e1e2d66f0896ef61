package com.appium.XTE.parlayx21.TerminalStatusNotificationManager;

/**
 * The reason of a refused request: message identifier, text and the values of the text's
 * variables; any of them may stay null.
 */
public class ServiceError {
	private String messageId;
	private String text;
	private String[] variables;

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
