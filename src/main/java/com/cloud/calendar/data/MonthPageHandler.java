/*
 * Runs the MonthPageView's menu and fade-in actions on this handler's thread, keyed by message
 * code. Unknown codes are ignored.
 */
package com.cloud.calendar.data;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import com.cloud.xycalendarlib.helper.AnimationFactory;
import com.cloud.xycalendarlib.helper.AnimationType;

/**
 * Message 0 shows the menu, 1 fades the view in, 2 hides the menu.
 */
class MonthPageHandler extends Handler {

	final MonthPageView view;

	MonthPageHandler(MonthPageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			this.view.showMenu();
			break;
		}
		case 1: {// 渐显窗体
			Animation appearAlpha = AnimationFactory.createAnimation(AnimationType.EFade_MinToMax, view);
			this.view.startAnimation(appearAlpha);
			// The same fade animation also goes to the clock view, but only when
			// updateClockVisibility returns true.
			if (this.view.updateClockVisibility()) {
				this.view.clockView.startAnimation(appearAlpha);
			}
			break;
		}
		case 2: {
			this.view.hideMenu();
			break;
		}
		default: {
			break;
		}
		}
	}

}
