/*
 * Checks that the SMS, email, attached-email and push services post the expected JSON and turn the
 * reply into a ResponseEntity. A JDK HttpServer on loopback stands in for the notification server;
 * its handler stores each request body in received, and the echo and status fields choose what
 * comes back. Success tests parse received, while failure tests share one three-step sequence.
 */
package com.cyrorex.notification.lib.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrorex.notification.lib.exception.ErrorModel;
import com.cyrorex.notification.lib.vo.NotificationVO;
import com.cyrorex.notification.lib.vo.PushNotificationJSONData;
import com.cyrorex.notification.lib.vo.SmsData;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

/**
 * Runs each service against a loopback server that records the posted body and, unless told
 * otherwise, answers 200 with that same body.
 */
class NotificationServicesTest {

  /**
   * Lets one failure sequence drive any service: each test wraps its service call in a lambda that
   * takes the target URL.
   */
  interface Send {
    ResponseEntity<Object> to(String url) throws Exception;
  }

  private static final ObjectMapper JSON = new ObjectMapper();
  private static final String[] TO = {"a@mail.example", "b@mail.example"};

  private HttpServer server;
  private String url;
  private byte[] received;
  /**
   * These reset for every test because JUnit builds a new instance per test method; the failure
   * sequence changes them mid-test.
   */
  private int status = 200;
  private boolean echo = true;

  @BeforeEach
  void startServer() throws IOException {
    // Port 0 lets the OS pick a free port, so tests never clash over a fixed one; a backlog of 0
    // means the system default.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/notification", exchange -> {
      received = exchange.getRequestBody().readAllBytes();
      // With echo off the reply is empty, which the services answer with Failed and status 500.
      byte[] reply = echo ? received : new byte[0];
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked reply of
      // unknown length.
      exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    // The port is read back from the server because port 0 was requested.
    url = "http://localhost:" + server.getAddress().getPort() + "/notification";
  }

  @AfterEach
  void stopServer() {
    server.stop(0);
  }

  /**
   * Returns the recorded request as parsed JSON, after checking that the echoed 200 reply reached
   * the caller as body Success with status OK.
   */
  private JsonNode sent(ResponseEntity<Object> answer) throws IOException {
    assertEquals("Success", answer.getBody());
    assertEquals(HttpStatus.OK, answer.getStatusCode());
    return JSON.readTree(received);
  }

  /**
   * The order matters: first echo off while the server still answers 200, then a 503 with a body,
   * then the server stopped so the connection itself fails.
   */
  private void assertFailurePaths(Send send) throws Exception {
    echo = false;
    ResponseEntity<Object> answer = send.to(url);
    assertEquals("Failed", answer.getBody());
    assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, answer.getStatusCode());

    echo = true;
    status = 503;
    // A 503 and a failed connection both come back as a 500 carrying an ErrorModel, not as a
    // thrown exception.
    assertGen1001(send.to(url));
    server.stop(0);
    assertGen1001(send.to(url));
  }

  /**
   * GEN1001 is the code the services give for a failed call, and its message must be non-empty.
   */
  private static void assertGen1001(ResponseEntity<Object> answer) {
    assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, answer.getStatusCode());
    ErrorModel error = (ErrorModel) answer.getBody();
    assertEquals("GEN1001", error.getCode());
    assertTrue(error.getMessage() != null && !error.getMessage().isEmpty());
  }

  @Test
  void sendSmsPostsTypeOneWithItsRecipientsAndContent() throws Exception {
    // Index 1 checks that the second recipient keeps its place.
    JsonNode vo = sent(SmsService.sendSms(new String[] {"5550100001", "5550100002"}, "hi", url));
    assertEquals(1, vo.get("notificationTypeId").asInt());
    assertEquals("5550100002", vo.at("/sms/smsRecipients/1").asText());
    assertEquals("hi", vo.at("/sms/smsContent").asText());
  }

  @Test
  void sendMailPostsTypeTwoWithItsEmailData() throws Exception {
    JsonNode vo = sent(EmailService.sendMail("s@mail.example", TO, new String[] {"c@mail.example"},
        null, "Subject", "Content", "text/html", url));
    assertEquals(2, vo.get("notificationTypeId").asInt());
    JsonNode email = vo.get("email");
    assertEquals("s@mail.example", email.get("emailSender").asText());
    assertEquals("b@mail.example", email.at("/emailToRecipient/1").asText());
    assertEquals("c@mail.example", email.at("/emailCcRecipients/0").asText());
    assertTrue(email.get("emailBccRecipients").isNull());
    assertEquals("Subject", email.get("emailSubject").asText());
    assertEquals("Content", email.get("emailContent").asText());
    assertEquals("text/html", email.get("contentType").asText());
  }

  @Test
  void sendEmailRestApiPostsAPrebuiltNotificationAsItIs() throws Exception {
    NotificationVO prebuilt = new NotificationVO();
    prebuilt.setNotificationTypeId(SmsService.SMSNOTIFICATION);
    prebuilt.setSms(new SmsData());
    prebuilt.getSms().setSmsContent("Prebuilt");
    // The given NotificationVO goes out unchanged even though it carries an SMS, so its email
    // field stays null.
    JsonNode vo = sent(EmailService.sendEmailRestApi(prebuilt, url));
    assertEquals(1, vo.get("notificationTypeId").asInt());
    assertEquals("Prebuilt", vo.at("/sms/smsContent").asText());
    assertTrue(vo.get("email").isNull());
  }

  @Test
  void attachedSendMailPostsTheNotificationAsDataAndEachFile() throws Exception {
    MultipartFile[] files = {
        new MockMultipartFile("file", "a.txt", "text/plain", "alpha".getBytes()),
        new MockMultipartFile("file", "b.csv", "text/csv", "x,y".getBytes())};
    JsonNode sent = sent(AttachedEmailService.sendMail("s@mail.example", TO, null, null,
        "Subject", "Content", "text/plain", url, files));
    // The body carries the notification as a JSON string in data, so that string is parsed a
    // second time.
    JsonNode vo = JSON.readTree(sent.get("data").asText());
    assertEquals(2, vo.get("notificationTypeId").asInt());
    assertEquals("b@mail.example", vo.at("/email/emailToRecipient/1").asText());
    assertEquals("Subject", vo.at("/email/emailSubject").asText());
    assertEquals("a.txt", sent.at("/files/0/originalFilename").asText());
    // Jackson writes each file's bytes as base64, so the five bytes of alpha become eight
    // characters.
    assertEquals("YWxwaGE=", sent.at("/files/0/bytes").asText());
    assertEquals("b.csv", sent.at("/files/1/originalFilename").asText());
    // The three bytes of x,y become four base64 characters with no padding.
    assertEquals("eCx5", sent.at("/files/1/bytes").asText());
  }

  @Test
  void sendPushNotificationPostsTypeThreeWithClientAndPreparedJson() throws Exception {
    PushNotificationJSONData shown = new PushNotificationJSONData();
    shown.setId(7L);
    shown.setType("Mobile");
    shown.setTitle("Title");
    shown.setBody("Body");
    // Title and body land under data/notification, and type and id under data/data, where id 7
    // appears as scanId 7; the token goes under to.
    JsonNode vo = sent(
        PushNotificaionService.sendPushNotification(167L, shown, "client", "TOKEN", url));
    assertEquals(3, vo.get("notificationTypeId").asInt());
    JsonNode push = vo.get("pushNotification");
    assertEquals("client", push.get("client").asText());
    assertEquals("TOKEN", push.at("/data/to").asText());
    assertEquals("Title", push.at("/data/notification/title").asText());
    assertEquals("Body", push.at("/data/notification/body").asText());
    assertEquals("Mobile", push.at("/data/data/type").asText());
    assertEquals(7, push.at("/data/data/scanId").asLong());
  }

  @Test
  void smsFailurePaths() throws Exception {
    assertFailurePaths(to -> SmsService.sendSms(TO, "hi", to));
  }

  @Test
  void emailFailurePaths() throws Exception {
    assertFailurePaths(to -> EmailService.sendMail("s", TO, null, null, "s", "c", "t", to));
  }

  @Test
  void attachedEmailFailurePaths() throws Exception {
    // Null files still reach each failure case.
    assertFailurePaths(
        to -> AttachedEmailService.sendMail("s", TO, null, null, "s", "c", "t", to, null));
  }

  @Test
  void pushNotificationFailurePaths() throws Exception {
    // An empty PushNotificationJSONData is enough, since only the reply handling is under test.
    assertFailurePaths(to -> PushNotificaionService.sendPushNotification(1L,
        new PushNotificationJSONData(), "client", "TOKEN", to));
  }
}
