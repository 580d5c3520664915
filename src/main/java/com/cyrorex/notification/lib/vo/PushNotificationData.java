/*
 * The push part of a notification, posted with type id 3: a client string and a prepared JSON
 * payload.
 */
package com.cyrorex.notification.lib.vo;

import org.json.simple.JSONObject;

public class PushNotificationData {

  private String client;
  /**
   * In the tests this holds to, notification title and body, and data type and scanId.
   */
  private JSONObject data;

  public String getClient() {
    return client;
  }

  public void setClient(String client) {
    this.client = client;
  }

  public JSONObject getData() {
    return data;
  }

  public void setData(JSONObject data) {
    this.data = data;
  }
}
