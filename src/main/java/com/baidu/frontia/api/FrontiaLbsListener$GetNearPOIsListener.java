package com.baidu.frontia.api;

import java.util.List;

/**
 * Callback for a nearby-POI query. onSuccess takes an untyped List, and onFailure takes a code and
 * message.
 */
public abstract interface FrontiaLbsListener$GetNearPOIsListener {
  public abstract void onSuccess(List frontiaPOIs);

  public abstract void onFailure(int errCode, String errMsg);
}
