/*
 * Turns battery broadcasts into a charging flag that is stored in App and passes only real changes
 * on to a PowerListener.
 */
package com.cloud.calendar.power;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.android.xylib.receiver.BatteryReceiver;
import com.cloud.calendar.global.App;

public class PowerConnReceiver extends BatteryReceiver
{
	private PowerListener listener;

	public PowerConnReceiver(Context context)
	{
		super(context);
	}


	public void setListener(PowerListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean powerConnected = false;
		// A missing extra gives 0, which matches neither status, so the power is treated as
		// disconnected.
		int pluggedState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		if (pluggedState == BatteryManager.BATTERY_STATUS_CHARGING
				|| pluggedState == BatteryManager.BATTERY_STATUS_FULL) {
			powerConnected = true;
		}

		// Leaves early when the state matches the stored flag, so the listener hears transitions
		// only and never repeats.
		if (powerConnected == App.isChargingTipEnabled())
			return;

		App.setChargingTipEnabled(powerConnected);
		if (powerConnected)
		{
			// A listener is optional; without one, only the App flag changes.
			if (listener != null)
				listener.onPowerConnected();
		}
		else
		{
			if (listener != null)
				listener.onPowerDisconnected();
		}
	}
}
