/*
 * Passes the outcome of a role operation that returns no value to a listener. A resultType of 0
 * calls onSuccess, 1 calls onFailure with the code and message that were sent, and any other value
 * does nothing.
 */
package com.baidu.frontia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RoleOperationHandler extends Handler {

	FrontiaRole$CommonOperationListener listener;

	final FrontiaRole role;

	public RoleOperationHandler(FrontiaRole role, FrontiaRole$CommonOperationListener listener) {

		this.role = role;

		this.listener = listener;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);


		Bundle bundle = msg.getData();

		int resultType = bundle.getInt("resultType");

		// A null listener drops the message.
		if (listener != null) {

			if (resultType == 0) {

				listener.onSuccess();

			} else if (resultType == 1) {

				listener.onFailure(bundle.getInt("errCode"), bundle.getString("errMsg"));

			}

		}

	}

}
