/*
 * Holds a coordinate pair as strings that are fixed when the object is constructed.
 */
package com.baidu.frontia.api;

public class FrontiaLbsListener$FrontiaPoint {
  private String lat;
  private String lng;

  FrontiaLbsListener$FrontiaPoint(double latitude, double longitude) {
    // Concatenation gives the double's text, so 116.0 becomes "116.0".
    this.lat = (latitude + "");
    this.lng = (longitude + "");
  }

  public String getLat() { return this.lat; }

  public String getLng() { return this.lng; }
}
