package com.cyrorex.notification.lib.vo;

/**
 * The notification posted to the server. The type id says which of sms, email and
 * pushNotification it carries.
 */
public class NotificationVO {

  private int notificationTypeId;
  private SmsData sms;
  private EmailData email;
  private PushNotificationData pushNotification;

  public int getNotificationTypeId() {
    return notificationTypeId;
  }

  public void setNotificationTypeId(int notificationTypeId) {
    this.notificationTypeId = notificationTypeId;
  }

  public SmsData getSms() {
    return sms;
  }

  public void setSms(SmsData sms) {
    this.sms = sms;
  }

  public EmailData getEmail() {
    return email;
  }

  public void setEmail(EmailData email) {
    this.email = email;
  }

  public PushNotificationData getPushNotification() {
    return pushNotification;
  }

  public void setPushNotification(PushNotificationData pushNotification) {
    this.pushNotification = pushNotification;
  }
}
