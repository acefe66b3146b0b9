/*
 * Callback that receives the group and child positions and the clicked view for an item click.
 */
package com.android.xylib.adapter;

import android.view.View;

public interface ItemClickCallback {
	void onItemClick(int groupPosition, int childPosition, View view);
}
