package com.cloud.calendar.data;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import com.cloud.xycalendarlib.helper.AnimationFactory;
import com.cloud.xycalendarlib.helper.AnimationType;

/**
 * Message 0 shows the menu, 1 fades the widget in, 2 hides the menu.
 */
class WidgetHandler extends Handler {

	final MonthPageView widget;

	WidgetHandler(MonthPageView widget) {
		this.widget = widget;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			this.widget.showMenu();
			break;
		}
		case 1: {// 渐显窗体
			Animation appearAlpha = AnimationFactory.createAnimation(AnimationType.EFade_MinToMax, widget);
			this.widget.startAnimation(appearAlpha);
			// The clock view reuses the same fade animation only when updateClockVisibility
			// returns true.
			if (this.widget.updateClockVisibility()) {
				this.widget.clockView.startAnimation(appearAlpha);
			}
			break;
		}
		case 2: {
			this.widget.hideMenu();
			break;
		}
		default: {
			break;
		}
		}
	}

}
