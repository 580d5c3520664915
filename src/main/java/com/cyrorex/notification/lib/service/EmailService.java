/*
 * Sends a plain email notification: the NotificationVO itself is the request body, with no
 * attachments and no separate JSON step. sendMail fills EmailData and calls sendEmailRestApi.
 * sendEmailRestApi is public, so an already built NotificationVO can be posted directly. The reply
 * is read back as a NotificationVO, and the outcome becomes "Success" with 200, "Failed" with 500,
 * or an ErrorModel with 500. Unlike AttachedEmailService, this class has no @Service annotation;
 * all its methods are static.
 */
package com.cyrorex.notification.lib.service;

import com.cyrorex.notification.lib.exception.ErrorModel;
import com.cyrorex.notification.lib.vo.EmailData;
import com.cyrorex.notification.lib.vo.NotificationVO;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class EmailService {

  private static Logger logger = LoggerFactory.getLogger(EmailService.class);
  private static Marker marker = MarkerFactory.getMarker("Service");

  public static final int EMAIL = 2;// for Email

  public static void main(String args[]) throws Exception {
    // Sends to two "to" recipients, with cc and bcc left null.
    String[] recpientsList = {"recipient@mail.example", "sender@mail.example"};
    String hostAddress = "http://localhost:9456/notification";

    EmailService.sendMail("sender@mail.example", recpientsList, null, null,
        "Email Library Testing with New Credentials ",
        "Email Library Testing Successful !! ", "application/text",
        hostAddress);

  }

  /**
   * Fills EmailData field for field, the same way AttachedEmailService.sendMail does, and performs
   * no validation.
   */
  public static ResponseEntity<Object> sendMail(String from, String[] emailToRecipient,
      String[] emailCcRecipients, String[] emailBccRecipients, String emailSubject,
      String emailContent, String contentType, String hostUrl) {
    NotificationVO notificationServerVO = new NotificationVO();
    EmailData emailData = new EmailData();
    notificationServerVO.setNotificationTypeId(EMAIL);
    emailData.setEmailSender(from);
    emailData.setEmailToRecipient(emailToRecipient);
    emailData.setEmailCcRecipients(emailCcRecipients);
    emailData.setEmailBccRecipients(emailBccRecipients);
    emailData.setEmailSubject(emailSubject);
    emailData.setEmailContent(emailContent);
    emailData.setContentType(contentType);
    notificationServerVO.setEmail(emailData);
    return sendEmailRestApi(notificationServerVO, hostUrl);
  }

  /**
   * When calling this directly, the caller has to set the type id and the email data; nothing here
   * checks them.
   */
  public static ResponseEntity<Object> sendEmailRestApi(NotificationVO nVO, String hostUrl) {
    try {
      RestTemplate restTemplate = new RestTemplate();

      MappingJackson2HttpMessageConverter mappingJackson2HttpMessageConverter =
          new MappingJackson2HttpMessageConverter();
      // Accepting every media type lets Jackson read a reply body whatever content type the server
      // reports.
      mappingJackson2HttpMessageConverter.setSupportedMediaTypes(
          Arrays.asList(MediaType.ALL, MediaType.APPLICATION_OCTET_STREAM));
      restTemplate.getMessageConverters().add(mappingJackson2HttpMessageConverter);


      logger.info(marker, "Mail sender initiated...{}", "");
      logger.debug(marker, "Mail sender initiated...{}", "");
      // RestTemplate serializes nVO with the first converter that accepts it, then maps the reply
      // to NotificationVO.
      NotificationVO result = restTemplate.postForObject(hostUrl, nVO,
          NotificationVO.class);
      if (result != null) {
        return new ResponseEntity<Object>("Success", HttpStatus.OK);
      } else {
        return new ResponseEntity<Object>("Failed", HttpStatus.INTERNAL_SERVER_ERROR);
      }

    } catch (RestClientException e) {
      e.printStackTrace();
      // Carries the exception message to the caller instead of throwing, so failures appear only
      // as a 500 status.
      ErrorModel errorHandler = new ErrorModel("GEN1001", e.getMessage());
      return new ResponseEntity<Object>(errorHandler, HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }
}
