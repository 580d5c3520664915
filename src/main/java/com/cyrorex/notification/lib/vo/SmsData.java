/*
 * The SMS part of a notification, posted with type id 1: the recipient numbers and the one message
 * text.
 */
package com.cyrorex.notification.lib.vo;

public class SmsData {

  private String[] smsRecipients;
  private String smsContent;

  public String[] getSmsRecipients() {
    return smsRecipients;
  }

  public void setSmsRecipients(String[] smsRecipients) {
    this.smsRecipients = smsRecipients;
  }

  public String getSmsContent() {
    return smsContent;
  }

  public void setSmsContent(String smsContent) {
    this.smsContent = smsContent;
  }
}
