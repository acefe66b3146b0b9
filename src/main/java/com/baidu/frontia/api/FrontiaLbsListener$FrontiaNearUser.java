/*
 * Presents a NearUser to callers as an account id, a location and a point.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.NearUser;

public class FrontiaLbsListener$FrontiaNearUser {
  private NearUser nearUser;

  FrontiaLbsListener$FrontiaNearUser(NearUser nearUser) { this.nearUser = nearUser; }

  public String getAccountId() { return nearUser.getId(); }

  public FrontiaLbsListener$FrontiaLocation getLocation() {
    // The NearUser itself is passed where a Location is expected, so its address getters answer
    // for this user.
    return new FrontiaLbsListener$FrontiaLocation(nearUser);
  }

  public FrontiaLbsListener$FrontiaPoint getPoint() {
    // Each call builds a new point from the user's coordinates.
    return new FrontiaLbsListener$FrontiaPoint(nearUser.getLattitude(),
                                               nearUser.getLongitude());
  }
}
