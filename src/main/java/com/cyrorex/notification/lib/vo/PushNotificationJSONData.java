package com.cyrorex.notification.lib.vo;

/**
 * What a push notification shows: its title and body, and the type and id sent in its data.
 */
public class PushNotificationJSONData {

  private Long id;
  private String type;
  private String title;
  private String body;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }
}
