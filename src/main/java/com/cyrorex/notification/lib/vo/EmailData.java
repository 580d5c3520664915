/*
 * Holds the email part of a notification: the sender, the To, Cc and Bcc address lists, the
 * subject, the content and its content type. Jackson writes each field under its getter's name, so
 * these names are the JSON keys the server receives inside "email".
 */
package com.cyrorex.notification.lib.vo;

public class EmailData {

  private String emailSender;
  private String[] emailToRecipient;
  /**
   * Cc and Bcc may be null; the tests show a null list posted as JSON null, not as an empty array.
   */
  private String[] emailCcRecipients;
  private String[] emailBccRecipients;
  private String emailSubject;
  private String emailContent;
  /**
   * Posted as given, e.g. text/html or text/plain in the tests.
   */
  private String contentType;

  public String getEmailSender() {
    return emailSender;
  }

  public void setEmailSender(String emailSender) {
    this.emailSender = emailSender;
  }

  public String[] getEmailToRecipient() {
    return emailToRecipient;
  }

  public void setEmailToRecipient(String[] emailToRecipient) {
    this.emailToRecipient = emailToRecipient;
  }

  public String[] getEmailCcRecipients() {
    return emailCcRecipients;
  }

  public void setEmailCcRecipients(String[] emailCcRecipients) {
    this.emailCcRecipients = emailCcRecipients;
  }

  public String[] getEmailBccRecipients() {
    return emailBccRecipients;
  }

  public void setEmailBccRecipients(String[] emailBccRecipients) {
    this.emailBccRecipients = emailBccRecipients;
  }

  public String getEmailSubject() {
    return emailSubject;
  }

  public void setEmailSubject(String emailSubject) {
    this.emailSubject = emailSubject;
  }

  public String getEmailContent() {
    return emailContent;
  }

  public void setEmailContent(String emailContent) {
    this.emailContent = emailContent;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }
}
