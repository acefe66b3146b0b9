/*
 * Runs the main calendar screen. It builds the month page and background views from the current
 * skin, reloads them when the skin or the configuration changes, and turns power and clock-tick
 * receivers on and off with the activity lifecycle. onCreate compares the skin's orientation with
 * the current one. It either builds at once or requests a rotation and leaves the first build to
 * onConfigurationChanged. Skin reloads go through CalendarHandler messages, and the initialized,
 * paused, isForeground and returningFromSettings flags decide what the lifecycle and power
 * callbacks may touch. A recommendation fetch is started at launch, and onResult retries it and
 * then switches to a backup host.
 */
package com.cloud.calendar.container;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.xylib.boot.BootActivityUtils;
import com.android.xylib.crash.CrashHandler;
import com.android.xylib.crash.CrashHandlerFactory;
import com.android.xylib.crash.CrashReporter;
import com.android.xylib.gesture.DebugLog;
import com.android.xylib.receiver.TimeTickReceiver;
import com.cloud.calendar.R;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.data.CalendarView;
import com.cloud.calendar.data.MonthPageView;
import com.cloud.calendar.dialog.DialogAction;
import com.cloud.calendar.dialog.DialogCallback;
import com.cloud.calendar.dialog.DialogManager;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.init.Initializer;
import com.cloud.calendar.power.PowerConnReceiver;
import com.cloud.calendar.power.PowerListener;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.SkinLoader;
import com.cloud.calendar.util.bitmap.BitmapPool;
import com.cloud.calendar.util.http.FetchController;
import com.cloud.calendar.util.http.FetchState;
import com.cloud.calendar.util.http.ResultListener;
import com.cloud.calendar.util.http.ResultStatus;
import com.cloud.calendar.util.http.TaskRegistry;
import com.cloud.calendar.util.http.UrlConfig;
import com.cloud.calendar.widget.WidgetService;
import com.cloud.calendar.widget.WidgetStyle;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

public class CalendarActivity extends Activity implements View.OnClickListener,
		CrashHandler, DialogCallback, PowerListener, ResultListener {

	static final String TAG = CalendarActivity.class.getSimpleName();
	final int longDelay = 2000;
	final int shortDelay = 1000;

	final int msgRefresh = 0;
	final int msgApplySkin = 1;
	private final int msgSkinSwitch = 2;
	private final long dayMillis = 24 * 3600 * 1000;
	/**
	 * Used twice: as the day gap in checkUpdate, and as the multiplier that sets maxReloadCount.
	 */
	private final int reloadStep = 2;
	private final int reloadLimitStep = 3;
	/**
	 * Allows 6 retries. In onResult the first three failures retry on the current host, failures
	 * four to six retry on the backup host, and after that the primary host is restored and
	 * retrying stops.
	 */
	private final int maxReloadCount = reloadStep * reloadLimitStep;

	private LinearLayout viewContainer;
	private LinearLayout bgContainer;
	private View settingIcon;
	MonthPageView contentView;
	CalendarView calendarView;
	private View clockView;

	Handler handler;

	private FetchController netTask;
	private int reloadCount;

	private boolean receiversRegistered;
	private boolean pendingResume;
	private boolean isForeground;
	private boolean needAppFlagReset;
	private boolean initialized;
	private boolean paused;
	private boolean chargingPending = false;
	/**
	 * These two flags hold a power toast that came in before the views were ready, so onResume can
	 * show it later.
	 */
	private boolean chargingFlag = false;
	private boolean notChargingFlag = false;
	private boolean returningFromSettings = false;

	boolean skinFailed = false;
	String failedSkinName = null;
	private boolean exitTipShown;

	DialogManager dialogs;
	private TimeTickReceiver clockReceiver;
	private PowerConnReceiver powerReceiver;

	/**
	 * Outside debug mode, a fetch starts only when no time is stored or at least two whole days
	 * have passed. The division rounds down, so 47 hours gives 1 (no fetch) and 49 hours gives 2
	 * (fetch).
	 */
	private void checkUpdate() {
		if (DebugLog.isEnabled()) {
			netTask = new FetchController(this);
			netTask.fetchAdvt();
		} else {

			long lastUpdateTime = SettingsPreferences.getInstance()
					.getRecommandUpdateTime();
			if (lastUpdateTime == SettingsPreferences.getInstance().INVALID_UPDATE_TIME) {
				netTask = new FetchController(this);
				netTask.fetchAdvt();
			} else {
				long current = System.currentTimeMillis();
				long diff = (current - lastUpdateTime) / dayMillis;
				DebugLog.debug(TAG, "days = " + diff);
				if (diff >= reloadStep) {
					netTask = new FetchController(this);
					netTask.fetchAdvt();
				}
			}
		}
	}

	private void registerPowerReceiver() {
		// Built only once. unregisterReceivers sets it back to null, so the next registration
		// creates a new one.
		if (powerReceiver == null) {
			powerReceiver = new PowerConnReceiver(this);
			powerReceiver.setListener(this);
		}
	}

	private void initUmengUpdate() {// 友盟更新
		UmengUpdateAgent.update(this);
		// With the automatic popup off, UpdateResponseListener shows the dialog itself. Checks run
		// only on Wi-Fi.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent
				.setOnDownloadListener(new DownloadListener(this));
	}

	private void loadSkin() {
		SkinLoader loader = App.getSkinLoader();
		try {
			loader.load();
		} catch (Exception e) {
			// On a load failure the views are released and a refresh is queued; message 0 then
			// schedules applySkin about two seconds later. The first build has no views yet: it
			// goes on with the default skin, and message 2 names the skin that failed.
			dialogs.showSkinReloading();
			if (contentView != null) {
				cleanup();
				calendarView.release();
			} else {
				SettingsPreferences settings = SettingsPreferences.getInstance();
				skinFailed = true;
				failedSkinName = settings.getSkinName();
				// The settings are switched to the default skin before the retry, so both the
				// recursive load and the later applySkin use it.
				settings.setSkinPath("DefaultSkinPath");
				settings.setSkinName("默认皮肤");
				App.setDefaultSkin(true);
				loadSkin();
			}
			handler.sendEmptyMessageDelayed(msgRefresh, shortDelay);
		}
	}

	// 记录用户的时间格式
	private void setTimeFormat() {
		String label = Settings.System.getString(getContentResolver(),
				Settings.System.TIME_12_24);
		Analytics.logEvent("TimeFormat", label);
	}

	// 重新加载皮肤，重建view
	private void refreshViews() {
		loadSkin();
		contentView = new MonthPageView(this);
		viewContainer.removeAllViews();
		viewContainer.addView(contentView);
		calendarView = new CalendarView(this);
		// App's calendar view is cleared before the new one is set, so a stale reference is never left in
		// place while the view is swapped.
		App.setCalendarView(null);
		App.setCalendarView(calendarView);
		bgContainer.removeAllViews();
		bgContainer.addView(calendarView);
		// The two new views are wired together only after both exist, and the menu and clock views
		// from the layout are passed to the new content view.
		contentView.setListener(calendarView);
		contentView.bindMenuView(settingIcon);
		contentView.bindClockView(clockView);
		if (contentView.updateClockVisibility()) {
			contentView.updateClock();
		}
		chargingPending = false;
	}

	// 回收bitmap
	final void cleanup() {
		// Needs contentView to be built. Every caller here reaches it only after a build has run.
		contentView.recyclePages();
		BitmapPool.getInstance().clear();
	}

	// 应用皮肤
	final void applySkin() {
		// Clearing the skin-changed flag and paused lets onResume and onConfigurationChanged treat
		// the new skin as the current one.
		App.setSkinChanged(false);
		paused = false;
		resetApp();
		if (App.getClockSkin().isEnabled()) {// 重建clock
			startClock();
		} else {
			stopClock();
		}
		int orientation = App.getSkinLoader().loadOrientation();
		Configuration config = getResources().getConfiguration();
		// 两种orientation选项中：0代表横屏，1代表竖屏
		boolean changeScreenMode = orientation != config.orientation;
		boolean isForceLandscapeMode = orientation == Configuration.ORIENTATION_UNDEFINED
				&& config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		boolean isForcePortraitMode = orientation == Configuration.ORIENTATION_LANDSCAPE
				&& config.orientation == Configuration.ORIENTATION_UNDEFINED;
		// Example: a skin value of 1 on a landscape configuration (2) matches neither special
		// case, so a rotation is requested and onConfigurationChanged does the rebuild. A skin
		// value of 0 on landscape is rebuilt here.
		if (!changeScreenMode || isForceLandscapeMode || isForcePortraitMode) {
			refreshViews();
			// Message 2 comes two seconds after the rebuild. It closes the reload dialog and
			// reports the result.
			handler.sendEmptyMessageDelayed(msgSkinSwitch, longDelay);
		} else {
			setRequestedOrientation(orientation);
		}
	}

	private void openSettings() {
		// Makes onPause and onResume also pause and resume calendarView while the settings screen
		// is in front.
		returningFromSettings = true;
		contentView.hideSettingIcon();
		startActivity(new Intent(this, SettingsActivity.class));
	}

	private void resetApp() {
		// Runs before every rebuild, so App's state and scale match the new skin and
		// configuration.
		App.clearState();
		App.updateScale();
		EngineHolder.createEngine();
	}

	// 注册广播
	private void registerReceivers() {
		if (!receiversRegistered) {
			registerPowerReceiver();
			receiversRegistered = true;
			// When the skin has changed, the clock is left to applySkin, which starts or stops it
			// for the new skin.
			if (App.getClockSkin().isEnabled() && !App.isSkinChanged()) {
				startClock();
			}
		}
	}

	private void startClock() {
		if (clockReceiver == null) {
			clockReceiver = new ClockTickReceiver(this, this);
			// Before the first build contentView may be null, so the immediate clock update waits
			// for initialized.
			if (initialized && contentView.updateClockVisibility()) {
				contentView.updateClock();
			}
		}
	}

	private void stopClock() {
		if (clockReceiver != null) {
			clockReceiver.unregister();
			clockReceiver = null;
		}
	}

	// 取消注册广播
	private void unregisterReceivers() {
		// receiversRegistered is cleared only together with an existing power receiver. The clock
		// is stopped either way.
		if (receiversRegistered && powerReceiver != null) {
			powerReceiver.unregister();
			powerReceiver = null;
			receiversRegistered = false;
		}
		stopClock(); // 停止clock
	}

	@Override
	public void onPowerConnected() {
		if (isForeground) {
			// The toast shows at once when the views are built. Otherwise chargingFlag defers it
			// to onResume. While in the background the event is dropped.
			if (!chargingPending && initialized) {
				// 立即显示
				MessageToast.show(MessageType.ECharging);
				chargingPending = false;
			} else {
				// 界面还未显示时不显示
				chargingFlag = true;
			}
		}
	}

	@Override
	public void onPowerDisconnected() {
		// 同理
		if (isForeground) {
			if (!chargingPending && initialized) {
				// 立即显示
				MessageToast.show(MessageType.ENotCharging);
				chargingPending = false;
			} else {
				// 界面还未显示时不显示
				notChargingFlag = true;
			}
		}
	}

	@Override
	public void onAction(DialogAction action) {
		switch (action) {
		// 退出主界面
		case EQuitConfirm:
			// Marks the exit tip as shown, so the next back press on the current month finishes
			// the activity.
			exitTipShown = true;
			MessageToast.show(MessageType.EExitTips);
			break;
		}
	}

	@Override
	public void onResult(FetchState result) {
		DebugLog.debug(TAG, "Result = " + result.toString());
		switch (result.getType()) {
		case EGetRecAdvt:// 获取推荐信息
			switch (result.getStatus()) {
			case ESucceed:
				// The skin list is fetched only after recommendations succeed. Storing the time
				// makes checkUpdate wait two more days.
				netTask.fetchSkin();
				// A result can arrive before the first build, while contentView is still null.
				if (contentView != null) {
					contentView.refreshSettingIcon();
				}
				SettingsPreferences.getInstance().updateRecommandTime();
			break;
			case EFailed:
				if (reloadCount < maxReloadCount) {// 超过最大重连次数则退出
					if (reloadCount >= reloadLimitStep) {// 切换备用域名
						App.setBaseUrl(UrlConfig.backupHost);
					}
					netTask.fetchAdvt();
					reloadCount++;
					DebugLog.debug(TAG, "mNetReloadCount = " + reloadCount);
				} else {
					App.setBaseUrl(UrlConfig.primaryHost);
				}
			break;
			case ENotFound:
				DebugLog.debug(TAG, "ENotFound 没有当前渠道");
				netTask.fetchDefaultAdvt();
			break;
			}
		break;
		// 当服务器上找不到对应的渠道信息时，使用当前应用内置的渠道信息来获取皮肤列表
		case EGetRecAdvtDefault:
			if (result.getStatus() == ResultStatus.ESucceed && contentView != null) {
				contentView.refreshSettingIcon();
			}
			netTask.fetchSkin();
			SettingsPreferences.getInstance().updateRecommandTime();
		break;
		}
	}

	@Override
	public boolean handle(Throwable ex) {
		// A null throwable returns false and does nothing.
		boolean handled = ex != null;
		if (handled) {
			// 使用Toast提示程序崩溃
			new CrashThread(this).start();
			SettingsPreferences settings = SettingsPreferences.getInstance();
			// Walks the styles before EEnd and starts the widget service once, at the first style
			// that is in use.
			for (int i = 0; i < WidgetStyle.EEnd.ordinal(); i++) {
				if (settings.isWidgetInUse(WidgetStyle.values()[i])) {
					Intent intent = new Intent(this, WidgetService.class);
					startService(intent);
					break;
				}
			}

			if (DebugLog.isEnabled()) {
				// 保存错误报告文件
				HashMap<String, String> infos = new HashMap<String, String>();
				CrashReporter.collectDeviceInfo(this, infos);
				CrashReporter.saveCrashLog(ex, infos, StoragePaths.getCrashDir());
			}
		}
		return handled;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false, consumed = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Example on the current month with no running tasks: the first back press shows
				// the exit tip, and the second finishes. With running tasks, a confirm dialog
				// shows first. Any other key or touch clears the tip, and it must be shown again.
				if (contentView.isCurrentMonth()) {
					if (!exitTipShown && TaskRegistry.getInstance().hasTasks()) {
						dialogs.showQuitConfirm();
					} else if (!exitTipShown) {
						exitTipShown = true;
						MessageToast.show(MessageType.EExitTips);
					} else {
						finish();
					}
				} else {
					contentView.goToToday();
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if (exitTipShown)
					exitTipShown = false;
				// Settings do not open while the month page is animating.
				if (!contentView.isAnimating()) openSettings();
				break;
			default:
				if (exitTipShown)
					exitTipShown = false;
				consumed = false;
				break;
			}
		} else {
			consumed = false;
		}
		if (!consumed) {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (exitTipShown) exitTipShown = false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_setting_icon:
			openSettings();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 应用暂停时不重建界面
		if (!paused) {
			// A first build that onCreate left to this call also runs Initializer.init.
			boolean firstBuild = contentView == null;
			// While the rebuild runs, power callbacks defer their toasts and startClock skips its
			// update.
			initialized = false;
			DebugLog.debug(TAG, "onConfigurationChanged");
			App.setCalendarView(null);
			resetApp();
			refreshViews();
			// pendingResume is set by onResume when the skin changed and a rotation was needed.
			// Message 2 then reports the result after this rebuild.
			if (pendingResume) {
				pendingResume = false;
				handler.sendEmptyMessageDelayed(msgSkinSwitch, longDelay);
			}
			registerReceivers();
			initialized = true;
			if (firstBuild) {
				Initializer.init(this);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentView(R.layout.main_activity);
		// The fetch can finish before any view exists, which is why onResult checks contentView
		// for null.
		checkUpdate();
		viewContainer = (LinearLayout) findViewById(R.id.layout_view);
		bgContainer = (LinearLayout) findViewById(R.id.layout_bgView);
		settingIcon = findViewById(R.id.layout_setting_icon);
		clockView = findViewById(R.id.main_layout_clock);
		settingIcon.setOnClickListener(this);
		paused = false;
		initialized = false;
		// dialogs and handler must exist before refreshViews, because a skin load failure in
		// loadSkin uses both.
		dialogs = new DialogManager(this, this);
		handler = new CalendarHandler(this);
		BootActivityUtils.init();
		setTimeFormat();// 用户时间格式统计
		// The crash handler, error tracking and update checks are set up only outside debug mode.
		if (!DebugLog.isEnabled()) {
			Analytics.trackError(this);// 接收错误报告
			initUmengUpdate();
			CrashHandlerFactory.getInstance().register(this);
		}

		int orientation = App.getSkinLoader().loadOrientation();
		Configuration config = getResources().getConfiguration();
		// 两种orientation选项中：0代表横屏，1代表竖屏
		boolean changeScreenMode = orientation != config.orientation;
		boolean isForceLandscapeMode = orientation == Configuration.ORIENTATION_UNDEFINED
				&& config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		boolean isForcePortraitMode = orientation == Configuration.ORIENTATION_LANDSCAPE
				&& config.orientation == Configuration.ORIENTATION_UNDEFINED;
		if (!changeScreenMode || isForceLandscapeMode || isForcePortraitMode) {
			refreshViews();
			initialized = true;
			Initializer.init(this);
		} else {
			setRequestedOrientation(orientation);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.debug(TAG, "onDestroy");
		if (contentView != null) contentView.recyclePages();
		BitmapPool.getInstance().clear();
		App.setCalendarView(null);
		SettingsPreferences settings = SettingsPreferences.getInstance();
		for (int i = 0; i < WidgetStyle.EEnd.ordinal(); i++) {
			if (settings.isWidgetInUse(WidgetStyle.values()[i])) {
				Intent intent = new Intent(this, WidgetService.class);
				startService(intent);
				break;
			}
		}
		// Pending tasks are cancelled before the process is killed. Killing it ends the thread, so
		// nothing after this line runs and no static state carries over.
		TaskRegistry.getInstance().cancelAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// When bitmaps are still in use, the pool is not cleared. App's pending-recycle flag is
		// set instead.
		if (!App.isBitmapInUse()) {
			BitmapPool.getInstance().clear();
		} else {
			App.setPendingRecycle(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.trackPause(this);
		if (returningFromSettings) {
			calendarView.onPause();
		}
		contentView.onPause();
		// Stops onConfigurationChanged from rebuilding while paused. applySkin or a normal resume
		// clears it.
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.trackResume(this);
		isForeground = true;
		// Nothing runs before the first build, because the views and receivers are not yet ready.
		if (initialized) {
			if (returningFromSettings) {
				returningFromSettings = false;
				calendarView.onResume();
			}
			registerReceivers();
			if (needAppFlagReset) {
				needAppFlagReset = false;
				App.setKeepScreenOn(true);
			}
			// 显示界面不可见时延迟的充电状态提示
			if (chargingFlag) {
				MessageToast.show(MessageType.ECharging);
				chargingFlag = false;
				chargingPending = false;
			} else if (notChargingFlag) {
				MessageToast.show(MessageType.ENotCharging);
				notChargingFlag = false;
				chargingPending = false;
			}

			// After a skin change, the views are released instead of resumed. Message 0 then leads
			// to applySkin about three seconds later (1 s + 2 s). paused stays true until then,
			// and skinFailed is reset so message 2 reports success unless applying fails.
			if (!App.isSkinChanged()) {
				paused = false;
				contentView.onResume();
			} else {
				pendingResume = true;
				dialogs.showSkinReloading();
				cleanup();
				calendarView.release();
				handler.sendEmptyMessageDelayed(msgRefresh, shortDelay);
				skinFailed = false;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (App.isKeepScreenOn()) {
			// Keep-screen-on is turned off while stopped and turned back on in onResume only if it was on
			// before.
			needAppFlagReset = true;
			App.setKeepScreenOn(false);
		}
		// While stopped, power events are dropped, not deferred.
		isForeground = false;
		unregisterReceivers();
	}
}
