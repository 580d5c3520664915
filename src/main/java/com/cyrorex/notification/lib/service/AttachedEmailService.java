/*
 * Builds an email notification, turns it into a JSON string with Jackson, and posts that string
 * together with uploaded files as one AttachedEmailData to a notification endpoint. sendMail packs
 * its arguments into an EmailData inside a NotificationVO tagged EMAIL, then hands it to
 * sendEmailRestApi. sendEmailRestApi creates a new RestTemplate on every call and turns the
 * outcome into a ResponseEntity. A non-null reply gives "Success" with 200, a null reply gives
 * "Failed" with 500, and a RestClientException gives an ErrorModel with 500. main runs one send
 * with no files.
 */
package com.cyrorex.notification.lib.service;

import com.cyrorex.notification.lib.exception.ErrorModel;
import com.cyrorex.notification.lib.vo.AttachedEmailData;
import com.cyrorex.notification.lib.vo.EmailData;
import com.cyrorex.notification.lib.vo.NotificationVO;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AttachedEmailService {

  private static Logger logger = LoggerFactory.getLogger(AttachedEmailService.class);
  private static Marker marker = MarkerFactory.getMarker("Service");

  /**
   * Type id written into every NotificationVO built here; the other services in this package use 1
   * for SMS and 3 for push.
   */
  public static final int EMAIL = 2;// for Email

  public static void main(String args[]) throws Exception {
    // With files null, the posted AttachedEmailData carries no attachments, and cc and bcc are
    // passed as null too.
    MultipartFile[] files = null;
    String[] recpientsList = {"sender@mail.example"};
    String hostAddress =
        "http://localhost:9456/notification";
    AttachedEmailService.sendMail("sender@mail.example", recpientsList, null, null,
        "Email Library Testing",
        "Email Library Testing Successful !! ", "application/text",
        hostAddress, files);



  }


  /**
   * Arguments are copied into EmailData as they are, with no checks, so null or empty arrays go
   * into the JSON unchanged.
   */
  public static ResponseEntity<Object> sendMail(String from, String[] emailToRecipient,
      String[] emailCcRecipients, String[] emailBccRecipients, String emailSubject,
      String emailContent, String contentType, String hostUrl, MultipartFile[] files)
      throws JsonProcessingException {
    NotificationVO notificationVO = new NotificationVO();
    EmailData emailData = new EmailData();
    notificationVO.setNotificationTypeId(EMAIL);
    emailData.setEmailSender(from);
    emailData.setEmailToRecipient(emailToRecipient);
    emailData.setEmailCcRecipients(emailCcRecipients);
    emailData.setEmailBccRecipients(emailBccRecipients);
    emailData.setEmailSubject(emailSubject);
    emailData.setEmailContent(emailContent);
    emailData.setContentType(contentType);
    notificationVO.setEmail(emailData);
    return sendEmailRestApi(notificationVO, hostUrl, files);
  }

  private static ResponseEntity<Object> sendEmailRestApi(NotificationVO notificationVO,
      String hostUrl, MultipartFile[] files) throws JsonProcessingException {
    AttachedEmailData attachedEmailData = new AttachedEmailData();
    try {
      RestTemplate restTemplate = new RestTemplate();

      MappingJackson2HttpMessageConverter mappingJackson2HttpMessageConverter =
          new MappingJackson2HttpMessageConverter();
      // The added converter claims every media type, so a reply labelled octet-stream or anything
      // else can still be read by Jackson. Because it is appended, the default converters earlier
      // in the list get the first chance.
      mappingJackson2HttpMessageConverter.setSupportedMediaTypes(
          Arrays.asList(MediaType.ALL, MediaType.APPLICATION_OCTET_STREAM));
      restTemplate.getMessageConverters().add(mappingJackson2HttpMessageConverter);

    //convert Object to JSON String
      ObjectMapper obj = new ObjectMapper();
      // The NotificationVO travels as a JSON string in the data field, not as a nested object. A
      // JsonProcessingException here lies outside the catch and reaches the caller.
      String jsonInString = obj.writeValueAsString(notificationVO);

      System.out.println(jsonInString);
      attachedEmailData.setData(jsonInString);
      attachedEmailData.setFiles(files);

      logger.info(marker, "Mail sender initiated...{}", "");
      logger.debug(marker, "Mail sender initiated...{}", "");
      // Connection failures and 4xx or 5xx replies raise a RestClientException through
      // RestTemplate's default error handling, which the catch below handles.
      AttachedEmailData result =
          restTemplate.postForObject(hostUrl, attachedEmailData, AttachedEmailData.class);
      // Success depends only on whether a reply body came back; its fields are never read, so an
      // empty body still gives "Failed".
      if (result != null) {
        return new ResponseEntity<Object>("Success", HttpStatus.OK);
      } else {
        return new ResponseEntity<Object>("Failed", HttpStatus.INTERNAL_SERVER_ERROR);
      }

    } catch (RestClientException e) {
      e.printStackTrace();
      // The error is returned rather than rethrown, so callers have to check the status code to
      // notice a failure.
      ErrorModel errorHandler = new ErrorModel("GEN1001", e.getMessage());
      return new ResponseEntity<Object>(errorHandler, HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

}
