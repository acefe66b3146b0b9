/*
 * Wraps a POI and returns its fields by delegation. Each getPoint call builds a new point from the
 * POI's coordinates.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.POI;

public class FrontiaLbsListener$FrontiaPOI {
  private POI poi;

  FrontiaLbsListener$FrontiaPOI(POI poi) { this.poi = poi; }

  public String getAddr() { return poi.getAddress(); }

  public String getCP() { return poi.getCP(); }

  /**
   * Double.toString turns the distance into text, so 250.0 gives "250.0" and 1.5E7 stays in
   * exponent form as "1.5E7".
   */
  public String getDistance() { return Double.toString(poi.getDistance()); }

  public String getName() { return poi.getName(); }

  public String getPoiType() { return poi.getType(); }

  public FrontiaLbsListener$FrontiaPoint getPoint() {
    return new FrontiaLbsListener$FrontiaPoint(poi.getLattitude(),
                                               poi.getLongitude());
  }

  public String getTel() { return poi.getTelephone(); }

  public String getZip() { return poi.getZipCode(); }
}
