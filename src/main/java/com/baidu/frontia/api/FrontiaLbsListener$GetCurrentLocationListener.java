/*
 * Callback for a current-location query: onSuccess receives the location, and onFailure receives a
 * code and message.
 */
package com.baidu.frontia.api;

public abstract interface FrontiaLbsListener$GetCurrentLocationListener {
  public abstract void onSuccess(FrontiaLbsListener$FrontiaLocation location);

  public abstract void onFailure(int errCode, String errMsg);
}
