/*
 * Checked fault declared by the three SendSms send calls when content is too long, with its own
 * string field. The one-argument constructor fills only that field, so getMessage() stays null;
 * the two-argument constructor sets both.
 */
package com.appium.XTE.parlayx101.SendSms;

public class MessageTooLongException extends Exception {

    private String MessageTooLongException;

    public MessageTooLongException() {
        super();
    }

    public MessageTooLongException(String message) {
        MessageTooLongException = message;
    }

    public MessageTooLongException(String message, String type) {
        super(message);
        MessageTooLongException = type;
    }

    public void setMessageTooLongException(String MessageTooLongException) {
        this.MessageTooLongException = MessageTooLongException;
    }

    public String getMessageTooLongException() {
        return this.MessageTooLongException;
    }
}
