package com.cyrorex.notification.lib.exception;

/**
 * The failure a service answers with: an error code, e.g. GEN1001, and the message of the cause.
 */
public class ErrorModel {

  private String code;
  private String message;

  public ErrorModel(String code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
