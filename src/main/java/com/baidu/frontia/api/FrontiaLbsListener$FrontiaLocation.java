/*
 * Exposes the address fields of a Location as plain strings, with each getter passing straight
 * through. The constructor is package-visible, and the Location must not be null or every getter
 * fails.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.Location;

public class FrontiaLbsListener$FrontiaLocation {
  private Location location;

  FrontiaLbsListener$FrontiaLocation(Location location) { this.location = location; }

  public String getCity() { return location.getCity(); }

  public String getCityCode() { return location.getCityCode(); }

  public String getCountry() { return location.getCountry(); }

  public String getDistrict() { return location.getDistrict(); }

  public String getProvince() { return location.getProvince(); }

  public String getStreet() { return location.getStreet(); }

  public String getStreetNumber() { return location.getStreetNumber(); }
}
