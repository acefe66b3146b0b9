package com.baidu.frontia.api;

import java.util.List;

/**
 * Callback for a nearby-user query. onSuccess takes an untyped List, and onFailure takes a code
 * and message.
 */
public abstract interface FrontiaLbsListener$GetNearUsersListener {
  public abstract void onSuccess(List nearUsers);

  public abstract void onFailure(int errCode, String errMsg);
}
