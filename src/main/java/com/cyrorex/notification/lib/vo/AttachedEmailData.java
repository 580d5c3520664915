package com.cyrorex.notification.lib.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.springframework.web.multipart.MultipartFile;

/**
 * An email with attachments: data holds the notification as a JSON string, files the attached
 * files. Each file is written with its names, content type, size and bytes (base64); the files
 * are not read back from a reply.
 */
@JsonIgnoreProperties(value = "files", allowGetters = true)
public class AttachedEmailData {

  private String data;
  @JsonIgnoreProperties({"inputStream", "resource"})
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
