/*
 * Handles role query results that arrive as Android messages and forwards them to the one listener
 * chosen by the constructor. The bundle's resultType selects the path. A value of 0 parses role
 * JSON from the nested "data" bundle into FrontiaRole objects, each built from
 * FrontiaRoleManagerImpl.jsonToRole and wrapped in a new FrontiaRole. A value of 1 forwards the
 * error code and message that were sent, and any other value is ignored.
 */
package com.baidu.frontia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.frontia.base.impl.FrontiaRoleImpl;
import com.baidu.frontia.base.impl.FrontiaRoleManagerImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RoleFetchHandler extends Handler {

	/**
	 * Set only by the fetch constructor, which leaves describeListener null.
	 */
	private FrontiaRole$FetchRoleListener fetchListener;

	/**
	 * Set only by the describe constructor, which leaves fetchListener null.
	 */
	private FrontiaRole$DescribeRoleListener describeListener;

	public RoleFetchHandler(FrontiaRole$FetchRoleListener listener) {

		fetchListener = listener;

		describeListener = null;

	}

	public RoleFetchHandler(FrontiaRole$DescribeRoleListener listener) {

		fetchListener = null;

		describeListener = listener;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		Bundle bundle = msg.getData();

		// Bundle.getInt returns 0 for a missing key, so a message without resultType takes the
		// success path.
		int resultType = bundle.getInt("resultType");

		// If both listeners are null, the message is dropped.
		if (fetchListener != null || describeListener != null) {

			if (resultType == 0) {

				Bundle data = bundle.getBundle("data");

				// A success message without a "data" bundle calls no listener.
				if (data != null) {

					// True means roleJson holds an array of role objects. False means it holds a
					// single object.
					boolean isJsonArray = data.getBoolean("isJsonArray");

					String roleJson = data.getString("roleJson");

					List<FrontiaRole> roles = new ArrayList();

					// A JSONException is reported as a failure, not as a success with the roles parsed
					// before the error.
					try {

						if (isJsonArray) {

							JSONArray jsonArray = new JSONArray(roleJson);

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject roleJsonObject = jsonArray.getJSONObject(i);

								FrontiaRoleImpl roleImpl = FrontiaRoleManagerImpl.jsonToRole(roleJsonObject);

								FrontiaRole role = new FrontiaRole();

								role.setRoleImpl(roleImpl);

								roles.add(role);

							}

						} else {

							JSONObject roleJsonObject = new JSONObject(roleJson);

							FrontiaRoleImpl roleImpl = FrontiaRoleManagerImpl.jsonToRole(roleJsonObject);

							FrontiaRole role = new FrontiaRole();

							role.setRoleImpl(roleImpl);

							roles.add(role);

						}

					} catch (JSONException ex) {

						if (fetchListener != null) {

							fetchListener.onFailure(-1, ex.getMessage());

						} else {

							describeListener.onFailure(-1, ex.getMessage());

						}

						return;

					}

					// A fetch listener gets the whole list, which is empty when roleJson is "[]".
					if (fetchListener != null) {

						fetchListener.onSuccess(roles);

					} else {

						// A describe parses one role object, which adds a role or throws, so the
						// list holds exactly one role here.
						describeListener.onSuccess(roles.get(0));

					}

				}

			} else if (resultType == 1) {

				if (fetchListener != null) {

					fetchListener.onFailure(bundle.getInt("errCode"), bundle.getString("errMsg"));

				} else {

					describeListener.onFailure(bundle.getInt("errCode"), bundle.getString("errMsg"));

				}

			}

		}

	}

}
