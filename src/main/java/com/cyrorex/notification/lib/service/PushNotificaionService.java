/*
 * Sends a push notification. A nested JSON payload is built from PushNotificationJSONData and a
 * device token, then wrapped with a client name inside a NotificationVO tagged PUSHNOTIFICATION.
 * sendPushNotification calls prepareJSon, stores the result in PushNotificationData, and then
 * posts through sendPushNotificationClientApi. The outcome becomes "Success" with 200, "Failed"
 * with 500, or an ErrorModel with 500.
 */
package com.cyrorex.notification.lib.service;

import com.cyrorex.notification.lib.exception.ErrorModel;
import com.cyrorex.notification.lib.vo.NotificationVO;
import com.cyrorex.notification.lib.vo.PushNotificationData;
import com.cyrorex.notification.lib.vo.PushNotificationJSONData;
import com.fasterxml.jackson.core.JsonProcessingException;

import org.json.simple.JSONObject;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class PushNotificaionService {

  public static final int PUSHNOTIFICATION = 3; // for Push-Notification

  public static void main(String[] args) throws Exception {
    PushNotificationJSONData jSONData = new PushNotificationJSONData();
    jSONData.setBody("Java Push Notification Library Testing");
    jSONData.setTitle("Java Library Testing");
    jSONData.setId(1L);
    jSONData.setType("Mobile Notification");
    String hostAddress = "http://localhost:9456/notification";

    sendPushNotification(167L, jSONData,
        "cl_qx_specx", "DEVICE_TOKEN_PLACEHOLDER",
        hostAddress);
  }


  public static ResponseEntity<Object> sendPushNotification(Long id,
      PushNotificationJSONData jSONData, String client, String deviceToken, String hostUrl)
      throws JsonProcessingException {
    NotificationVO notificationVO = new NotificationVO();
    notificationVO.setNotificationTypeId(PUSHNOTIFICATION);
    PushNotificationData data = new PushNotificationData();
    data.setClient(client);
    // The JSONObject is stored as an object, so the converter serializes it when the request is
    // written.
    data.setData(prepareJSon(jSONData, deviceToken));
    notificationVO.setPushNotification(data);
    return sendPushNotificationClientApi(notificationVO, hostUrl);
  }

  private static ResponseEntity<Object> sendPushNotificationClientApi(NotificationVO notificationVO,
      String hostUrl) throws JsonProcessingException {
    try {
      RestTemplate restTemplate = new RestTemplate();

      // Only RestTemplate's default converters are used here; no extra Jackson converter is added,
      // unlike in the email services.
      NotificationVO result =
          restTemplate.postForObject(hostUrl, notificationVO, NotificationVO.class);
      // Any non-null reply counts as success; its contents are not inspected.
      if (result != null) {
        return new ResponseEntity<Object>("Success", HttpStatus.OK);
      } else {
        return new ResponseEntity<Object>("Failed", HttpStatus.INTERNAL_SERVER_ERROR);
      }

    } catch (RestClientException e) {
      e.printStackTrace();
      ErrorModel errorHandler = new ErrorModel("GEN1001", e.getMessage());
      return new ResponseEntity<Object>(errorHandler, HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Needed because the json-simple JSONObject is a raw Map, so put is unchecked.
   */
  @SuppressWarnings("unchecked")
  private static JSONObject prepareJSon(PushNotificationJSONData jSONData, String deviceToken) {
    JSONObject response = new JSONObject();
    JSONObject notification = new JSONObject();
    JSONObject data = new JSONObject();
    notification.put("body", jSONData.getBody());
    notification.put("title", jSONData.getTitle());
    data.put("type", jSONData.getType());
    // The data key is scanId, filled from jSONData's id.
    data.put("scanId", jSONData.getId());

    response.put("notification", notification);
    response.put("data", data);
    response.put("to", deviceToken);
    System.out.println("response" + response.toJSONString());
    return response;
  }
}
