package com.cyrorex.notification.lib.vo;

import org.springframework.web.multipart.MultipartFile;

/**
 * An email with attachments: data holds the notification as a JSON string, files the attached
 * files.
 */
public class AttachedEmailData {

  private String data;
  private MultipartFile[] files;

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public MultipartFile[] getFiles() {
    return files;
  }

  public void setFiles(MultipartFile[] files) {
    this.files = files;
  }
}
