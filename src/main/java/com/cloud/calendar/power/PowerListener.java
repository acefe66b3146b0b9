/*
 * Callback pair that PowerConnReceiver invokes when the charging state flips.
 */
package com.cloud.calendar.power;

public abstract interface PowerListener
{
	public abstract void onPowerConnected();

	public abstract void onPowerDisconnected();
}
