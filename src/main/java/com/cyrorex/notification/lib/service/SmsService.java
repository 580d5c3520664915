/*
 * Sends an SMS notification: the recipients and text go into SmsData inside a NotificationVO
 * tagged SMSNOTIFICATION, which is posted to hostAddress. sendSms builds the object and
 * sendSmsClientApi posts it. The outcome becomes "Success" with 200, "Failed" with 500, or an
 * ErrorModel with 500.
 */
package com.cyrorex.notification.lib.service;

import com.cyrorex.notification.lib.exception.ErrorModel;
import com.cyrorex.notification.lib.vo.NotificationVO;
import com.cyrorex.notification.lib.vo.SmsData;
import com.fasterxml.jackson.core.JsonProcessingException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class SmsService {
  public static final int SMSNOTIFICATION = 1; // for sms

  public static void main(String[] args) throws Exception {
    String[] recipients = {"5550100001", "5550100002"};
    String content = "Sms Library Testing";
    String hostAddress = "http://203.0.113.10:9456/notification";
    // The first command-line argument, if present, replaces the built-in endpoint, and any further
    // arguments are ignored.
    hostAddress = args.length > 0 ? args[0] : hostAddress;
    sendSms(recipients, content, hostAddress);
  }

  /**
   * Recipients and content are copied as they are, with no format or emptiness checks.
   */
  public static ResponseEntity<Object> sendSms(String[] toRecipients, String content,
      String hostAddress) throws JsonProcessingException {
    NotificationVO notificationVO = new NotificationVO();
    notificationVO.setNotificationTypeId(SMSNOTIFICATION);
    SmsData smsData = new SmsData();
    smsData.setSmsRecipients(toRecipients);
    smsData.setSmsContent(content);
    notificationVO.setSms(smsData);
    return sendSmsClientApi(notificationVO, hostAddress);
  }

  private static ResponseEntity<Object> sendSmsClientApi(NotificationVO notificationVO,
      String hostAddress) throws JsonProcessingException {
    try {
      RestTemplate restTemplate = new RestTemplate();


      // Uses RestTemplate's default converters and reads the reply as a NotificationVO.
      NotificationVO result =
          restTemplate.postForObject(hostAddress, notificationVO, NotificationVO.class);
      // Only a null reply body counts as failure; a body with any content counts as success.
      if (result != null) {
        return new ResponseEntity<Object>("Success", HttpStatus.OK);
      } else {
        return new ResponseEntity<Object>("Failed", HttpStatus.INTERNAL_SERVER_ERROR);
      }

    } catch (RestClientException e) {
      e.printStackTrace();
      // Connection and HTTP errors end up here and come back as a 500 carrying the exception
      // message.
      ErrorModel errorHandler = new ErrorModel("GEN1001", e.getMessage());
      return new ResponseEntity<Object>(errorHandler, HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }
}
