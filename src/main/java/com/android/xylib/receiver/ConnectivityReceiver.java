/*
 * Passes a null context, so the inherited context field stays null.
 */
package com.android.xylib.receiver;

public abstract class ConnectivityReceiver extends BaseReceiver {
	
	protected ConnectivityReceiver() {
		super(null);
	}
}
