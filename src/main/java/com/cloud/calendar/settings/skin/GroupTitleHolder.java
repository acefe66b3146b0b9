/*
 * Holds one group header row's view and finds its title TextView on first request, caching it so
 * later calls skip the lookup.
 */
package com.cloud.calendar.settings.skin;

import android.view.View;
import android.widget.TextView;

import com.cloud.calendar.R;

public class GroupTitleHolder {

	private TextView titleView = null;
	private View itemView;	
	public GroupTitleHolder(View itemView) {
		this.itemView = itemView;
	}

	public TextView getTitleView() {
		if(titleView == null){
			titleView = (TextView) itemView.findViewById(R.id.setting_list_group_title);
		}
		return titleView;
	}
}
