/*
 * Wraps one recommendation row's view and finds its name, description, logo and divider views on
 * first request, caching each so repeated binding does not search the view tree again. It also
 * records the group and child position most recently given to setPosition.
 */
package com.cloud.calendar.settings.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xylib.asyncImage.AsyncImageView;
import com.cloud.calendar.R;

public class RecommendChildHolder {
	private TextView nameView;
	private TextView descView;
	private ImageView dividerView;
	private AsyncImageView logoView;

	private int[] position = new int[2];
	private View itemView;
	public RecommendChildHolder(View itemView) {
		this.itemView = itemView;
	}
	
	public TextView getNameView() {
		if(nameView == null){
			nameView = (TextView) itemView.findViewById(R.id.recommand_child_name);
		}
		return nameView;
	}
	
	/**
	 * [0]为groupPosition，[1]为childPosition
	 */
	public void setPosition(int group, int child){
		position[0] = group;
		position[1] = child;
	}
	
	public TextView getDescView(){
		if(descView == null){
			descView = (TextView) itemView.findViewById(R.id.recommand_child_desc);
		}
		return descView;
	}
	
	
	/**
	 * The cast requires the view under this id to be an AsyncImageView in the inflated layout;
	 * otherwise it throws ClassCastException.
	 */
	public AsyncImageView getLogoView(){
		if(logoView == null){
			logoView = (AsyncImageView) itemView.findViewById(R.id.recommand_child_logo);
		}
		return logoView;
	}
	
	public ImageView getDividerView(){
		if(dividerView == null){
			dividerView = (ImageView) itemView.findViewById(R.id.recommand_iv_divider);
		}
		return dividerView;
	}
}
