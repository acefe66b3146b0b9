/*
 * Click listener tied to one group and child position. On each click it calls its own
 * ItemClickCallback first and then the adapter's shared clickCallback, skipping either one when it
 * is null.
 */
package com.android.xylib.adapter;

import android.view.View;

@SuppressWarnings("rawtypes")
class ChildClickWrapper implements View.OnClickListener {

    final AbstractExpandableAdapter adapter;
    private int groupPosition, childPosition;
    private ItemClickCallback callback;

    public ChildClickWrapper(AbstractExpandableAdapter adapter, int g, int c,
                             ItemClickCallback callback){
        this.adapter = adapter;
        this.groupPosition = g;
        this.childPosition = c;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if(callback != null){
            callback.onItemClick(this.groupPosition, this.childPosition, v);
        }
        // The adapter field is read at click time, so a change to adapter.clickCallback takes
        // effect without binding the views again.
        if (this.adapter.clickCallback != null){
            this.adapter.clickCallback.onChildClick(groupPosition, childPosition, v);
        }
    }
}
