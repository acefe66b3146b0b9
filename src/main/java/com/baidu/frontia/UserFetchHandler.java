/*
 * Turns a user query result message into FrontiaUserDetail objects for the listener. On resultType
 * 0 it parses the "userJson" string from the nested "data" bundle as a JSON array. Each entry is
 * converted with FrontiaRoleManagerImpl.jsonToUser and wrapped in a FrontiaUser. On resultType 1
 * it forwards the error code and message.
 */
package com.baidu.frontia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.frontia.base.impl.FrontiaRoleManagerImpl;
import com.baidu.frontia.base.impl.FrontiaUserImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserFetchHandler extends Handler {

	private FrontiaUser$FetchUserListener listener;

	public UserFetchHandler(FrontiaUser$FetchUserListener listener) {

		this.listener = listener;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		Bundle bundle = msg.getData();

		// Bundle.getInt returns 0 when the key is absent, and 0 counts as success.
		int resultType = bundle.getInt("resultType");

		if (listener != null) {

			if (resultType == 0) {

				Bundle data = bundle.getBundle("data");

				// No "data" bundle means no callback at all.
				if (data != null) {

					String userJson = data.getString("userJson");

					List<FrontiaUser$FrontiaUserDetail> users = new ArrayList();

					// A parse error, such as an entry that is not an object, is reported as a
					// failure, not as a success with the entries parsed before it.
					try {

						// The string must be an array even for a single user. A lone object throws
						// here and is reported as failure code -1.
						JSONArray jsonArray = new JSONArray(userJson);

						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject userJsonObject = jsonArray.getJSONObject(i);

							FrontiaUserImpl userImpl = FrontiaRoleManagerImpl.jsonToUser(userJsonObject);

							FrontiaUser user = new FrontiaUser();

							user.setUserImpl(userImpl);

							users.add(new FrontiaUser$FrontiaUserDetail(user));

						}

					} catch (JSONException ex) {

						listener.onFailure(-1, ex.getMessage());

						return;

					}

					// An input of "[]" gives an empty list, which is still passed to onSuccess.
					listener.onSuccess(users);

				}

			} else if (resultType == 1) {

				listener.onFailure(bundle.getInt("errCode"), bundle.getString("errMsg"));

			}

		}

	}

}
