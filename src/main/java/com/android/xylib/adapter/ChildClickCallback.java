/*
 * Callback that receives the group and child positions and the clicked view when a child is
 * clicked.
 */
package com.android.xylib.adapter;

import android.view.View;

public interface ChildClickCallback {
	void onChildClick(int groupPosition, int childPosition, View v);
}
