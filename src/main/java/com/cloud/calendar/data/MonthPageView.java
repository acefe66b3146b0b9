/*
 * A full-screen View that shows one calendar month as a pre-rendered bitmap. A horizontal drag
 * turns the month, and a two-finger vertical gesture switches the year. A tap opens the day or
 * year screen, and the view also drives a numeric or analog clock overlay. Touch events go through
 * onTouchEvent to the down, move and up handlers, which set drawMode; onDraw then switches on
 * drawMode to pick a drawing routine. During animations each TickTimer tick invalidates the view,
 * the draw routines read the Transition's 0..1 progress, and they end the animation when progress
 * reaches 1. The year and month fields follow java.util.Date: the year is counted from 1900 and
 * the month runs 0-11.
 */
package com.cloud.calendar.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.gesture.TouchMode;
import com.android.xylib.style.ElementHolder;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.util.ClockUtils;
import com.android.xylib.util.GestureUtils;
import com.android.xylib.anim.InterpolatorType;
import com.android.xylib.anim.TickListener;
import com.android.xylib.anim.TickTimer;
import com.android.xylib.anim.Transition;
import com.android.xylib.layout.LayoutParamsUtil;
import com.cloud.calendar.R;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.SkinSettings;
import com.cloud.calendar.skin.main.clock.ClockElement;
import com.cloud.calendar.skin.main.clock.ClockMode;
import com.cloud.calendar.skin.main.clock.ClockSkin;
import com.cloud.calendar.skin.main.dayView.DayView;
import com.cloud.calendar.skin.main.monthView.CalendarRenderer;
import com.cloud.calendar.skin.main.yearView.YearView;
import com.cloud.calendar.util.bitmap.BitmapCache;
import com.cloud.calendar.util.bitmap.BitmapPool;
import com.cloud.calendar.util.bitmap.ClockBitmapCache;
import com.cloud.calendar.util.bitmap.ClockPart;
import com.cloud.calendar.util.bitmap.IconType;
import com.cloud.xycalendarlib.base.CalendarConstants;
import com.cloud.xycalendarlib.types.CalendarTouchMode;
import com.cloud.xycalendarlib.types.DrawMode;
import com.cloud.xycalendarlib.types.StackEffect;
import com.cloud.xycalendarlib.types.SwipeEffect;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.cloud.xycalendarlib.model.MonthModel;
import com.cloud.xycalendarlib.helper.AnimationFactory;
import com.cloud.xycalendarlib.helper.AnimationType;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthPageView extends View implements Animation.AnimationListener,
		TickListener {

	private static final String TAG = MonthPageView.class.getSimpleName();

	private Context context;
	
	/**
	 * Receives mirrored swipe, scroll and month changes, but only when its isManualMode() returns
	 * true.
	 */
	private CalendarView listener;

	private View menuView;

	private ImageView settingIcon;

	private ImageView settingNewIcon;

	// clock related
	private View analogClockLayout;

	/**
	 * Only one of the analog and numeric layouts is made visible by bindClockView, chosen by the
	 * clock skin's mode.
	 */
	private View numericClockLayout;

	View clockView;

	private ImageView hourTensView;

	private ImageView hourUnitsView;

	private ImageView minuteTensView;

	private ImageView minuteUnitsView;

	private ImageView colonView;

	private ImageView ampmView;

	private ImageView hourHand;

	private ImageView minuteHand;

	private ImageView analogAmpmView;

	private ImageView analogTopView;

	/**
	 * The -1 sentinels cannot equal a digit (0-9) or a Calendar AM_PM value (0 or 1), so the first
	 * updateClock sets every image.
	 */
	private int lastHourTens = -1;

	private int lastHourUnits = -1;

	private int lastMinuteTens = -1;

	private int lastMinuteUnits = -1;

	private int lastAmPm = -1;

	/**
	 * Last hour-hand angle in degrees; each rotation animates from this value to the new one.
	 */
	private float hourAngle;

	private float minuteAngle;

	// animation related
	private int tempMonth;

	/**
	 * Upper clamp for the stacked page's scale in drawStackFrame; minScale is the lower clamp.
	 */
	private final float defaultScale = 1;


	/**
	 * Pixels the page still has to travel in the settle animation after release, set by
	 * beginScroll.
	 */
	private float moveDistance;

	private float animationDuration;

	/**
	 * A MonthPageHandler bound to this view. This class posts messages 0, 1 and 2 to it, and per
	 * startHideTimer message 2 hides the menu.
	 */
	private Handler hideHandler;

	/**
	 * Slot 1 is the visible month and slots 0 and 2 are its neighbours; resetPages leaves the
	 * neighbour slots null until loading fills them.
	 */
	ArrayList<CalendarRenderer> pages;

	/**
	 * The page taken out of slot 1 during a year switch, kept so its image can be drawn leaving
	 * the screen until endSwitchYear recycles it.
	 */
	private CalendarRenderer oldPage;

	/**
	 * year counts from 1900 as Date.getYear does (2024 is 124), and month is 0 for January through
	 * 11; tempMonth holds the target month of a turn until rotatePages commits it.
	 */
	int year, month;
	

	private DrawMode drawMode = DrawMode.EDrawAll;

	/**
	 * Both stay -1 when the last hit test found no date cell.
	 */
	private int touchedRow, touchedColumn;

	/**
	 * Down point of a single touch, or the upper of two fingers once recordPinchPoints has run.
	 */
	private PointF startPoint = new PointF();

	private CalendarTouchMode touchMode = CalendarTouchMode.ETouchNone;

	private StackEffect drawStyle;

	private SwipeEffect scrollStyle;

	private final long hideDelay = 300;

	private final long scrollDelay = 300;


	/**
	 * While the preference flag is set no hide message is posted, so the menu stays up beside the
	 * new-setting icon.
	 */
	private void startHideTimer() {
		if(!SettingsPreferences.getInstance().isRecommandAdvtNew()) {
			// message 2 hides the menu
			hideHandler.sendEmptyMessageDelayed(2, 3000);
		}
	}

	/**
	 * Removing the pending hide message and showing the menu makes a touch keep the menu up;
	 * showMenu restarts the timer only if the menu was hidden.
	 */
	private void cancelHideTimer() {
		hideHandler.removeMessages(2);
		showMenu();
	}

	private LoadMonthsTask loadTask;

	/**
	 * An unfinished earlier load gets a cancellation request before the new task replaces it, so
	 * two loads are not both left running; the App loading flag is raised once the new task
	 * starts.
	 */
	private void loadCalendarData() {
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}
			loadTask = null;
		}
		loadTask = new LoadMonthsTask(this);
		loadTask.execute();
		App.setLoading(true);
	}

	public MonthPageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private MoveDirection moveDirection = MoveDirection.EMoveNone;

	int pageWidth;

	int pageHeight;

	/**
	 * Set when a month settle or a year switch starts and cleared by endAnimation or
	 * endSwitchYear; onTouchEvent ignores input while it is set.
	 */
	private boolean animating;

	/**
	 * Calls onTick for each frame while started, which drives redraws for both month and year
	 * animations.
	 */
	private TickTimer animator;

	/**
	 * Supplies the decelerated progress from 0 to 1 that every animated draw routine reads.
	 */
	private Transition interpolatorHolder;

	/**
	 * Set when a released drag commits a month turn; it makes beginScroll prepare the page that
	 * will move and makes endAnimation rotate the three slots.
	 */
	private boolean pendingScroll;

	/**
	 * Lower of the two pinch fingers, the one with the larger y, at the start of the pinch.
	 */
	private PointF startPointLeft = new PointF();

	private PointF lastPoint = new PointF();

	private Paint paint = new Paint();

	/**
	 * The CLEAR transfer mode wipes the whole view to transparent in EDrawClear.
	 */
	private Paint clearPaint = new Paint();

	private Matrix matrix = new Matrix();

	/**
	 * Drag displacement of the shown page; only x changes, and endAnimation resets it to zero.
	 */
	private PointF offset = new PointF();

	// transition alpha
	private int alphaDelta;

	/**
	 * alphaValue follows the drag as |offset.x| / pageWidth * 255, so a 270 px drag on a 1080 px
	 * page gives 63. alphaDelta is what remains to reach 255 and is set in beginScroll.
	 */
	private int alphaValue;

	// scale
	private float scaleDelta;

	/**
	 * Starts at 0.5 on touch down and moves by dx / pageWidth / 2 per move event, so dragging 540
	 * px right on a 1080 px page gives 0.75. scaleDelta is the scale still to travel in the settle
	 * animation.
	 */
	private float scaleValue;

	/**
	 * Only sets tempMonth, but changes year at once when the turn wraps. From December (11) moving
	 * left, tempMonth becomes 0 and year goes up by one; with no direction, tempMonth keeps its
	 * value.
	 */
	private void shiftMonth() {
		switch (moveDirection) {
		case EMoveLeft:
			tempMonth = month + 1; 
			if (tempMonth > 11) {
				tempMonth = 0;
				year++;
			}
			break;
		case EMoveRight:
			tempMonth = month - 1;
			if (tempMonth < 0) {
				tempMonth = 11;
				year--;
			}
			break;
		}
	}

	/**
	 * Rebuilds all pages at the same month in the new year; callers take slot 1 out first, because
	 * resetPages recycles every page still in the list.
	 */
	private void shiftYear(int delta) {
		year += delta;
		resetPages(year, month);
	}

	/**
	 * For the gradient effect, highlight bitmaps of the new and old pages are rendered here
	 * because drawSwitchYear draws those rather than the plain page bitmaps. The animation runs
	 * for 500 ms with deceleration.
	 */
	private void beginSwitchYear() {
		if (!animating) {
			animating = true;
			drawMode = DrawMode.EDrawSwitchYear;
			if (scrollStyle == SwipeEffect.EGradient) {
				pages.get(1).renderHighlight();
				oldPage.renderHighlight();
			}
			interpolatorHolder.configure(500,
					InterpolatorType.EDecelerate, 0);
			interpolatorHolder.start();
			animator.start();
		}
	}

	@Override
	public void onTick() {
		// Redrawing on each tick is what advances every animation, since the draw routines read
		// the current progress.
		invalidate();
	}

	private static final float minScale = 0.5f;

	private static final float maxScale = 2.0f;

	private boolean dragging = false;

	private PointF downPoint = new PointF();

	/**
	 * pinching here marks that a touch sequence is active for the move and up handlers, not that
	 * two fingers are down. alphaValue and scaleValue start at 255 and 0.5 for a new drag. The hit
	 * test records what a later release may open.
	 */
	private void handleTouchDown(MotionEvent event) {
		pinching = true;
		multiTouchActive = false;
		moveDirection = MoveDirection.EMoveNone;
		
		startPoint.set(event.getX(), event.getY());
		downPoint.set(event.getX(), event.getY());
		
		dragging = false;
		alphaValue = (int) (1.0 * 255);
		scaleValue = 0.5f;
		
		hitTest(event);
		cancelHideTimer();
	}

	private void handlePinchMove(MotionEvent event) {
		int touchCount = event.getPointerCount();
		// Only exactly two pointers are handled.
		if (touchCount < 2 || touchCount > 2) {
			return;
		}

		// Fingers are ordered by y, as in recordPinchPoints, so current and start points pair
		// upper with upper and lower with lower.
		float xFirst = event.getX(0);
		float yFirst = event.getY(0);
		float xSecond = event.getX(1);
		float ySecond = event.getY(1);

		PointF currentPoint = new PointF();
		PointF currentPointLeft = new PointF();
		if (yFirst < ySecond) {
			currentPoint.set(xFirst, yFirst);
			currentPointLeft.set(xSecond, ySecond);
		} else {
			currentPoint.set(xSecond, ySecond);
			currentPointLeft.set(xFirst, yFirst);
		}

		// 捏合处理

		if (!handlePinch(currentPoint, currentPointLeft)) {
			// Reached when no year switch happened, including when handlePinch stopped at a year
			// limit, so a long enough spread can still open the year view.
			if (GestureUtils.isLongSwipe(currentPoint, currentPointLeft,
					startPoint, startPointLeft)) {
				DebugLog.debug(TAG, "捏合");
				Analytics.logEvent("EnterYearByPinch");
				openYearView();
			}
		}
	}

	private static final int stateNone = 0;

	private static final int stateOne = 1;

	private static final int stateTwo = 2;

	private boolean dayViewOpened;

	private boolean yearViewOpened;

	private void openYearView() {
		// EDrawClear wipes the view before the other activity appears. The extra adds 1900 back to
		// give the calendar year. Clearing pinching stops further move handling for this touch.
		drawMode = DrawMode.EDrawClear;
		Intent iYear = new Intent(context, YearView.class);
		iYear.putExtra(CalendarConstants.yearKey, this.year + 1900);
		iYear.putExtra(CalendarConstants.orgMonthKey, this.month);
		context.startActivity(iYear);
		hideClocks();
		invalidate();
		pinching = false;
	}

	private void openDayView() {
		// The touched cell comes from the row and column recorded by hitTest, and a copy of that
		// day is handed to App as the selection.
		drawMode = DrawMode.EDrawClear;
		CalendarDay day = (CalendarDay) pages.get(1).getMonthModel()
				.getWeek(touchedRow).get(touchedColumn);
		App.setSelectedDay(day.copy());
		Intent iDay = new Intent(context, DayView.class);
		iDay.putExtra(CalendarConstants.orgMonthKey, month);
		context.startActivity(iDay);
		hideClocks();
		invalidate();
	}

	private void hitTest(MotionEvent event) {
		// Everything is reset first, so a touch outside both the year label and every cell leaves
		// ETouchNone.
		touchedRow = -1;
		touchedColumn = -1;
		touchMode = CalendarTouchMode.ETouchNone;

		// The page's bounds are its year label's drawn area: a touch there counts as a tap on the
		// year; any other touch is checked against the date cells.
		if (!pages.get(1).getBounds().contains(
				event.getX(), event.getY())) {
			// The labelled break stops at the first cell whose bounds contain the touch.
			MonthModel mm = pages.get(1).getMonthModel();
			out: for (int r = 0; r < mm.getRowCount(); r++) {
				for (int c = 0; c < mm.getColumnCount(); c++) {
					CalendarDay day = (CalendarDay) mm.getWeek(r).get(c);
					if (day.getBounds().contains(event.getX(), event.getY())) {
						touchedRow = r;
						touchedColumn = c;
						touchMode = CalendarTouchMode.ETouchDate;
						break out;
					}
				}
			}
		} else {
			touchMode = CalendarTouchMode.ETouchYear;
		}
	}

	private boolean pinching = false;

	private boolean multiTouchActive;

	private TouchMode gestureMode = TouchMode.ENone;

	private boolean handlePinch(PointF currentPoint, PointF currentPointLeft) {
		// The gesture is classed from both fingers' movement since the pinch started; ENone means
		// no decision yet, and the caller then checks for a long swipe.
		TouchMode touchMode = GestureUtils.getMultiTouchGesture(currentPoint,
				currentPointLeft, startPoint, startPointLeft);
		if (touchMode == TouchMode.ENone) {
			return false;
		}
		gestureMode = touchMode;
		// The model's year is compared with 1901 and 2100, the supported range. Showing 1901 and
		// pinching down shows a toast, resets the gesture and returns false without switching.
		MonthModel mm = pages.get(1).getMonthModel();
		if (gestureMode == TouchMode.EMultipleDown) {
			if (mm.getYear() - 1 < 1901) {
				MessageToast.show(MessageType.ELunarEndFirst);
				pinching = false;
				gestureMode = TouchMode.ENone;
				return false;
			}
		} else if (gestureMode == TouchMode.EMultipleUp) {
			if (mm.getYear() + 1 > 2100) {
				MessageToast.show(MessageType.ELunarEndLast);
				pinching = false;
				gestureMode = TouchMode.ENone;
				return false;
			}
		}

		// The old page is taken out before shiftYear, because resetPages recycles the pages left
		// in the list and this one is still drawn during the transition.
		oldPage = pages.get(1);
		pages.remove(1);

		// Down moves to the previous year and up to the next, and moveDirection tells the vertical
		// draw routines which way to slide.
		if (gestureMode == TouchMode.EMultipleDown) {
			moveDirection = MoveDirection.EMoveDown;
			shiftYear(-1);
		} else {
			moveDirection = MoveDirection.EMoveUp;
			shiftYear(1);
		}

		beginSwitchYear();
		pinching = false;
		gestureMode = TouchMode.ENone;
		return true;
	}

	/**
	 * Restores normal drawing and full alpha, then frees the new page's highlight and the whole
	 * old page; oldPage is null afterwards until the next year switch.
	 */
	private void endSwitchYear() {
		animating = false;
		animator.stop();
		drawMode = DrawMode.EDrawAll;
		paint.setAlpha(255);
		pages.get(1).recycleHighlight();
		oldPage.recycle();
		oldPage = null;
	}

	private void onAnimationProgress(float progress) {
		// Ends the animation only when progress is exactly 1, so the Transition must report 1 at
		// the end.
		if (progress == 1) {
			endAnimation();
		}
	}

	/**
	 * Picks the year-switch effect: the gradient crossfades highlight bitmaps, the move effect
	 * slides the pages vertically, and the stack effect slides the new page in while the old one
	 * shrinks and fades.
	 */
	private void drawByStyle(Canvas canvas) {
		switch (scrollStyle) {
		case EGradient:
			drawSwitchYear(canvas);
			break;
		case EMove:
			drawVerticalScroll(canvas);
			break;
		case EStack:
			drawVerticalFade(canvas);
			break;
		}
	}

	private void drawScrollFrame(Canvas canvas) {
		// Only the gradient and stack effects are drawn here; beginScroll gives any other effect a
		// zero duration.
		switch (drawStyle) {
		case EGradient:
			drawCrossfade(canvas, true);
			break;
		case EStack:
			drawStackFrame(canvas, true);
			break;
		}
	}

	private void loadStyle() {
		SkinSettings settings = App.getSkinSettings();
		drawStyle = settings.getScrollAnimType();
		scrollStyle = settings.getSwitchYearAnimType();
	}

	/**
	 * The new-setting icon is shown only while the preference flag is set, matching
	 * startHideTimer, which leaves the menu up in that case.
	 */
	public void bindMenuView(View view) {
		this.menuView = view;
		settingIcon = (ImageView) menuView.findViewById(R.id.mv_iv_setting);
		settingNewIcon = (ImageView) menuView.findViewById(R.id.mv_iv_setting_new);
		settingIcon.setImageBitmap(BitmapCache.getInstance().getIconBitmap(
				IconType.ESetting, false));
		settingNewIcon.setImageBitmap(BitmapCache.getInstance().getIconBitmap(
				IconType.ESettingNew, false));
		if(SettingsPreferences.getInstance().isRecommandAdvtNew()) {
			settingNewIcon.setVisibility(View.VISIBLE);
		} else {
			settingNewIcon.setVisibility(View.GONE);
		}
	}

	public void setListener(CalendarView cv) {
		// The listener is told the current month at once, so it starts in step with this view.
		listener = cv;
		listener.setCurrentMonth(month);
	}

	public void setDrawMode(DrawMode mode) {
		// A cleared view is always brought back to EDrawAll whatever mode is asked for, so
		// returning from the day or year screen redraws the page.
		if (drawMode == DrawMode.EDrawClear) {
			drawMode = DrawMode.EDrawAll;
		} else {
			drawMode = mode;
		}
	}

	public void init() {
		Date today = new Date();
		// Date.getYear is years since 1900, which matches how year is stored everywhere in this
		// class.
		year = today.getYear();
		month = today.getMonth();
		tempMonth = month;

		pages = new ArrayList<CalendarRenderer>(3);

		pageWidth = App.getScreenSize().width;
		pageHeight = App.getScreenSize().height;

		loadStyle();

		// The timer and Transition must exist before any gesture, and the handler before
		// startHideTimer posts to it.
		animator = new TickTimer(this);
		interpolatorHolder = new Transition();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		resetPages(year, month);

		hideHandler = new MonthPageHandler(this);

		startHideTimer();

	}

	public void bindClockView(View view) {
		this.clockView = view;
		analogClockLayout = clockView.findViewById(R.id.main_analog_clock_layout);
		numericClockLayout = clockView.findViewById(R.id.main_numeric_clock_layout);

		ClockSkin clockSkin = App.getClockSkin();
		if (clockSkin.isEnabled()) {
			if (clockSkin.getMode() == ClockMode.ENumeric) {
				numericClockLayout.setVisibility(View.VISIBLE);
				analogClockLayout.setVisibility(View.GONE);
				// hour
				ElementHolder h = clockSkin.getElementInfo(ClockElement.EHourTens);

				hourTensView = (ImageView) numericClockLayout
						.findViewById(R.id.main_numeric_clock_iv_hour_tens);
				hourTensView.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(h.getX(), h.getY()));

				h = clockSkin.getElementInfo(ClockElement.EHourUnits);
				hourUnitsView = (ImageView) numericClockLayout
						.findViewById(R.id.main_numeric_clock_iv_hour_units);
				hourUnitsView.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(h.getX(), h.getY()));

				h = clockSkin.getElementInfo(ClockElement.EMinuteTens);
				minuteTensView = (ImageView) numericClockLayout
						.findViewById(R.id.main_numeric_clock_iv_minute_tens);
				minuteTensView.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(h.getX(), h.getY()));

				h = clockSkin.getElementInfo(ClockElement.EMinuteUnits);
				minuteUnitsView = (ImageView) numericClockLayout
						.findViewById(R.id.main_numeric_clock_iv_minute_units);
				minuteUnitsView.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(h.getX(), h.getY()));

				h = clockSkin.getElementInfo(ClockElement.EColon);
				colonView = (ImageView) numericClockLayout
						.findViewById(R.id.main_numeric_clock_iv_colon);
				colonView.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(h.getX(), h.getY()));
				// The colon image never changes, so it is set once here.
				colonView.setImageBitmap(ClockBitmapCache.getInstance()
						.getElementBitmap(ClockElement.EColon, 0));

				h = clockSkin.getElementInfo(ClockElement.EAm);
				ampmView = (ImageView) numericClockLayout
						.findViewById(R.id.main_numeric_clock_iv_ampm);
				ampmView.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(h.getX(), h.getY()));
			} else {
				analogClockLayout.setVisibility(View.VISIBLE);
				numericClockLayout.setVisibility(View.GONE);
				// The analog layout as a whole is positioned by the skin, and the hand and cap
				// images are fixed; updateClock only rotates the hands and swaps the AM/PM image.
				ElementHolder e = clockSkin.getElementInfo(ClockElement.EAnalog);
				analogClockLayout.setLayoutParams(LayoutParamsUtil
						.createAbsoluteParams(e.getX(), e.getY()));
				hourHand = (ImageView) analogClockLayout
						.findViewById(R.id.main_analog_clock_hour);
				minuteHand = (ImageView) analogClockLayout
						.findViewById(R.id.main_analog_clock_minute);
				analogAmpmView = (ImageView) analogClockLayout
						.findViewById(R.id.main_analog_clock_ampm);
				analogTopView = (ImageView) analogClockLayout
						.findViewById(R.id.main_analog_clock_top);
				hourHand.setImageBitmap(ClockBitmapCache.getInstance()
						.getPartBitmap(ClockPart.EHour));
				minuteHand.setImageBitmap(ClockBitmapCache.getInstance()
						.getPartBitmap(ClockPart.EMinute));
				analogTopView.setImageBitmap(ClockBitmapCache.getInstance()
						.getPartBitmap(ClockPart.ETop));
			}
		} else {
			analogClockLayout.setVisibility(View.GONE);
			numericClockLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The draw filter is applied only for the static page; animated and cleared frames run
		// without it.
		if(drawMode == DrawMode.EDrawAll) {
			CanvasUtils.applyDrawFilter(canvas);
		} else {
			CanvasUtils.clearDrawFilter(canvas);
		}
		
		switch (drawMode) {
		case EDrawAll:
			Bitmap pageBitmap = pages.get(1)
					.getBitmap();
			canvas.drawBitmap(pageBitmap, offset.x, offset.y, null);
			break;
		case EDrawDragging:
			drawHorizontalScroll(canvas);
			break;
		case EDrawForwardScrolling:
			drawScrollFrame(canvas);
			break;
		case EDrawSwitchYear:
			drawByStyle(canvas);
			break;
		case EDrawClear:
			canvas.drawPaint(clearPaint);
			break;
		// Draws the same as EDrawAll, but any failure is logged instead of thrown.
		case EDrawCoverSettingIcon:
			// cover setting icon
			try {
				Bitmap monthPageBitmap = pages.get(1)
						.getBitmap();
				canvas.drawBitmap(monthPageBitmap, offset.x, offset.y,
						null);
			} catch (Exception exception) {
				DebugLog.info(TAG, "OnDraw Exception", exception);
			}
			break;
		default:
			break;
		}
	}

	private void drawHorizontalScroll(Canvas canvas) {

		// Gradient: the current page fades as the drag grows while the neighbour appears one page
		// width beside it. With offset.x = -270 on a 1080 px page, alphaValue is 63, so the
		// current page draws at alpha 192 at x = -270 and the next page at alpha 63 at x = 810.
		switch (drawStyle) {
		case EGradient:
			paint.setAlpha(255 - alphaValue);
			Bitmap monthPageBitmap = pages.get(1)
					.getBitmap();
			canvas.drawBitmap(monthPageBitmap, offset.x, offset.y, paint);
			paint.setAlpha(alphaValue);
			if (moveDirection == MoveDirection.EMoveLeft) {
				Bitmap twoBitmap = pages.get(2)
						.getBitmap();
				canvas.drawBitmap(twoBitmap, offset.x + pageWidth,
						offset.y, paint);
			} else if (moveDirection == MoveDirection.EMoveRight) {
				Bitmap zeroBitmap = pages.get(0)
						.getBitmap();
				canvas.drawBitmap(zeroBitmap, offset.x - pageWidth,
						offset.y, paint);
			}
			break;
		case EStack:
			// Stack, moving left: the next page slides in at full opacity, and the current page is
			// drawn over it around the screen centre at scale scaleValue + 0.5 and alpha 255 -
			// alphaValue.
			if(moveDirection == MoveDirection.EMoveLeft) {
				Bitmap twoBitmap = pages.get(2).getBitmap();
				canvas.drawBitmap(twoBitmap, offset.x + pageWidth, offset.y, null);
				paint.setAlpha(255 - alphaValue);
				matrix.setTranslate(0, offset.y);
				float oneScale = scaleValue + 0.5f;
				matrix.setScale(oneScale, oneScale, pageWidth / 2, pageHeight / 2);
				Bitmap oneBitmap = pages.get(1).getBitmap();
				canvas.drawBitmap(oneBitmap, matrix, paint);
			} else {
				// Moving right: the current page stays, and the previous page is drawn over it
				// growing from scale 0.5. After a 540 px drag on a 1080 px page it is at scale
				// 0.75 and alpha 127.
				Bitmap oneBitmap = pages.get(1).getBitmap();
				canvas.drawBitmap(oneBitmap, offset.x, offset.y, null);
				paint.setAlpha(alphaValue);
				matrix.setTranslate(0, offset.y);
				matrix.setScale(scaleValue, scaleValue, pageWidth / 2, pageHeight / 2);
				Bitmap zeroBitmap = pages.get(0).getBitmap();
				canvas.drawBitmap(zeroBitmap, matrix, paint);
			}
			break;
		default:
			break;
		}

	}

	private void drawSwitchYear(Canvas canvas) {
		// The new year's highlight fades in as the old one fades out over the centred shadow icon.
		// At progress 0.4 the new one is at alpha 102 and the old one at 153.
		float percent = interpolatorHolder.getProgress();
		int newAlpha = (int) (percent * 255);
		Bitmap shadow = BitmapCache.getInstance().getIconBitmap(IconType.EFg,
				false);
		canvas.drawBitmap(shadow, App.getScreenSize().width / 2
				- shadow.getWidth() / 2, App.getScreenSize().height / 2
				- shadow.getHeight() / 2, null);
		paint.setAlpha(newAlpha);
		canvas.drawBitmap(
				pages.get(1)
						.getHighlightBitmap(), 0, 0, paint);

		paint.setAlpha(255 - newAlpha);
		canvas
				.drawBitmap(oldPage.getHighlightBitmap(), 0, 0,
						paint);

		if (percent == 1) {
			endSwitchYear();
		}

	}

	private void drawVerticalScroll(Canvas canvas) {
		float percent = interpolatorHolder.getProgress();

		// Up (next year) moves the old page up by progress times page height, with the new page
		// right below it. At progress 0.5 on a 1920 px page, the old page is at -960 and the new
		// one at 960.
		float deltaY = pageHeight * percent;

		if (moveDirection == MoveDirection.EMoveUp) {
			float dy = offset.y - deltaY;
			canvas.drawBitmap(oldPage.getBitmap(), offset.x, dy,
					paint);
			canvas
					.drawBitmap(
							pages.get(1)
									.getBitmap(), offset.x, dy
									+ pageHeight, null);
		} else if (moveDirection == MoveDirection.EMoveDown) {
			float dy = offset.y + deltaY;
			canvas.drawBitmap(oldPage.getBitmap(), offset.x, dy,
					paint);
			canvas
					.drawBitmap(
							pages.get(1)
									.getBitmap(), offset.x, dy
									- pageHeight, null);
		}

		if (percent == 1) {
			endSwitchYear();
		}
	}

	private void drawVerticalFade(Canvas canvas) {
		float percent = interpolatorHolder.getProgress();
		// The new page slides in like in drawVerticalScroll, while the old page shrinks from scale
		// 1 to 0 about the centre and fades from 255 to 0.
		float deltaY = pageHeight * percent;
		float fade = percent * 255;
		paint.setAlpha((int) (fade));

		if (moveDirection == MoveDirection.EMoveUp) {
			float dy = offset.y - deltaY;
			canvas
					.drawBitmap(
							pages.get(1)
									.getBitmap(), offset.x, dy
									+ pageHeight, null);
		} else if (moveDirection == MoveDirection.EMoveDown) {
			float dy = offset.y + deltaY;
			canvas
					.drawBitmap(
							pages.get(1)
									.getBitmap(), offset.x, dy
									- pageHeight, null);
		}

		float scale = 1 - percent;
		int newAlpha = (int) (255 - fade);
		if (newAlpha < 0) {
			newAlpha = 0;
		}

		paint.setAlpha(newAlpha);
		if (scale < 0) {
			scale = 0;
		}
		matrix.setTranslate(0, offset.y);
		matrix.setScale(scale, scale, pageWidth / 2, pageHeight / 2);
		canvas.drawBitmap(oldPage.getBitmap(), matrix, paint);

		if (percent == 1) {
			endSwitchYear();
		}
	}

	private void drawCrossfade(Canvas canvas, boolean forward) {
		// Moving left, the current page travels moveDistance further and the next page keeps a
		// page width to its right. With offset.x = -d and moveDistance = pageWidth - d, the
		// current page ends at -pageWidth and the next page at 0.
		float percent = interpolatorHolder.getProgress();
		float deltaX = moveDistance * percent;
		float fade = percent * alphaDelta;
		float dx;
		int firstAlpha, secondAlpha;

		Bitmap one = pages.get(1).getBitmap();
		Bitmap two = null;

		if (moveDirection == MoveDirection.EMoveLeft) {
			deltaX = offset.x - deltaX;
			dx = deltaX + pageWidth;
			two = pages.get(2).getBitmap();
		} else if (moveDirection == MoveDirection.EMoveRight) {
			deltaX = deltaX + offset.x;
			dx = deltaX - pageWidth;
			two = pages.get(0).getBitmap();
		} else {
			deltaX = 0;
			dx = 0;
		}

		// Forward fades the current page from 255 - alphaValue down and the neighbour from
		// alphaValue up. With alphaValue 63, alphaDelta is 192, so at progress 0.5 they are at 96
		// and 159 and reach 0 and 255 at the end.
		if (forward) {
			firstAlpha = (int) (255 - alphaValue - fade);
			secondAlpha = (int) (alphaValue + fade);
		} else {
			firstAlpha = (int) (255 - alphaValue + fade);
			secondAlpha = (int) (alphaValue - fade);
		}

		// Both alphas are clamped before use, since the fade terms can push them past 0 or 255.
		firstAlpha = CanvasUtils.clampColor(firstAlpha);
		secondAlpha = CanvasUtils.clampColor(secondAlpha);

		paint.setAlpha(firstAlpha);
		canvas.drawBitmap(one, deltaX, offset.y, paint);

		paint.setAlpha(secondAlpha);

		canvas.drawBitmap(two, dx, offset.y, paint);

		onAnimationProgress(percent);
	}

	private void drawStackFrame(Canvas canvas, boolean forward) {
		int index = 1;
		float percent = interpolatorHolder.getProgress();
		// index selects the page drawn scaled on top; it stays 1 unless a branch changes it.
		float deltaX = moveDistance * percent;
		float fade = alphaDelta * percent;
		float scale = scaleDelta * percent;

		int bottom;
		float top;

		// 翻看
		if (moveDirection == MoveDirection.EMoveLeft) {
			// Left forward: the next page slides in flat, and the current page shrinks from
			// scaleValue + 0.5 and fades out. Right forward: the current page slides right, and
			// the previous page grows toward scale 1 and fades in.
			deltaX = offset.x - deltaX;
			if (forward) {
				canvas.drawBitmap(
						pages.get(2)
								.getBitmap(), deltaX + pageWidth, offset.y,
						null);
				bottom = (int) (255 - alphaValue - fade);
				top = scaleValue + 0.5f - scale;
			} else {
				canvas.drawBitmap(
						pages.get(1)
								.getBitmap(), deltaX, offset.y, null);
				bottom = (int) (alphaValue - fade);
				top = scaleValue - scale;
				index = 2;
			}
		} else {
			deltaX = offset.x + deltaX;
			if (forward) {
				canvas.drawBitmap(
						pages.get(1)
								.getBitmap(), deltaX, offset.y, null);
				bottom = (int) (alphaValue + fade);
				top = scaleValue + scale;
				index = 0;
			} else {
				canvas.drawBitmap(
						pages.get(2)
								.getBitmap(), deltaX + pageWidth, offset.y,
						null);
				bottom = (int) (255 - alphaValue + fade);
				top = scaleValue + 0.5f + scale;
			}
		}

		// Scale is clamped to [minScale, defaultScale]. After a 540 px right drag on a 1080 px
		// page, scaleValue is 0.75 and scaleDelta is 0.25, so the previous page ends at exactly
		// scale 1 and alpha 255.
		bottom = CanvasUtils.clampColor(bottom);
		paint.setAlpha(bottom);

		if (top < minScale) {
			top = minScale;
		} else if (top > defaultScale) {
			top = defaultScale;
		}
		matrix.setTranslate(0, offset.y);
		matrix.setScale(top, top, pageWidth / 2, pageHeight / 2);
		canvas.drawBitmap(pages.get(index)
				.getBitmap(), matrix, paint);

		onAnimationProgress(percent);
	}

	private void beginScroll() {
		// Only the gradient and stack effects animate, for 300 ms at most; any other effect gets
		// zero duration.
		float duration = 300;
		if (!animating) {
			animating = true;
			// This local shadows the field and holds the distance already dragged from the down
			// point to the release point.
			float moveDistance = Math.abs(GestureUtils.getDelta(
					startPoint.x, lastPoint.x));
			switch (drawStyle) {
			case EGradient:
			case EStack:
				break;
			default:
				duration = 0;
				break;
			}

			// In the forward case the remaining distance and duration shrink as the drag grows. A
			// 540 px drag on a 1080 px page leaves 540 px and 300 - 300*540/1080/2 = 225 ms, and a
			// full-width drag takes 150 ms.
			if (drawMode == DrawMode.EDrawForwardScrolling) {
				this.moveDistance = pageWidth - moveDistance;
				animationDuration = duration - duration*moveDistance/pageWidth/2;
				scaleDelta = (pageWidth - Math.abs(offset.x)) / pageWidth
						/ 2;
			} else {
				this.moveDistance = moveDistance;
				animationDuration = duration - (pageWidth - moveDistance)*duration/pageWidth/2;
				scaleDelta = Math.abs(offset.x) / pageWidth / 2;
			}

			// alphaDelta is what the fades still need to reach full opacity.
			alphaDelta = 255 - alphaValue;

			interpolatorHolder.configure((long) animationDuration,
					InterpolatorType.EDecelerate, 0);
			interpolatorHolder.start();
			animator.start();
			// In manual mode the listener gets the same duration and direction and animates to the
			// target month along with this view.
			if (listener.isManualMode()) {
				listener.setMoveParams(animationDuration, moveDirection);
				listener.moveToMonth(tempMonth);
			}
			if (pendingScroll) {
				animateSwapPages();
			}
		}
	}

	/**
	 * The page that rotatePages will move to the far side gets a shift of three months, to become
	 * the new neighbour. Moving right, old slot 2 (month + 1) becomes the new slot 0 (month - 2);
	 * moving left, old slot 0 becomes the new slot 2.
	 */
	private void animateSwapPages() {
		if (moveDirection == MoveDirection.EMoveRight) {
			pages.get(2).changeMonth(0, -3);
		} else {
			pages.get(0).changeMonth(0, 3);
		}
	}

	/**
	 * Rotation must happen before moveDirection is cleared, because rotatePages reads it to choose
	 * the order.
	 */
	private void endAnimation() {
		animating = false;
		animator.stop();
		drawMode = DrawMode.EDrawAll;
		if (pendingScroll) {
			rotatePages();
		}
		offset.set(0, 0);

		moveDirection = MoveDirection.EMoveNone;
		paint.setAlpha(255);
		invalidate();
	}

	/**
	 * Moving right, the previous page becomes the shown one ([next, previous, current]); moving
	 * left, the next page does ([current, next, previous]). tempMonth from shiftMonth becomes the
	 * shown month.
	 */
	private void rotatePages() {
		CalendarRenderer f = pages.get(0);
		CalendarRenderer s = pages.get(1);
		CalendarRenderer t = pages.get(2);

		pages.clear();

		if (moveDirection == MoveDirection.EMoveRight) {
			pages.add(t);
			pages.add(f);
			pages.add(s);
		} else {
			pages.add(s);
			pages.add(t);
			pages.add(f);
		}
		month = tempMonth;
	}

	private void handleDrag(MotionEvent event) {
		// Set after a range-limit toast, so the rest of the touch sequence does nothing;
		// handleTouchDown clears it.
		if (!multiTouchActive) {
			// dx is measured from the last handled point, so each move adds only its own step to
			// offset.
			float dx = GestureUtils.getDelta(downPoint.x,
					event.getX());

			if (!dragging) {
				// Movement under 30 px from the down point is ignored, so a slightly moving tap
				// still counts as a tap. The first larger move starts the drag and cancels the tap
				// target.
				if (Math.abs(dx) < 30) {
					return;
				}

				dragging = true;
				drawMode = DrawMode.EDrawDragging;

				if (listener.isManualMode()) {
					listener.setDrawState(DrawState.EDrawDragging);
				}
				touchMode = CalendarTouchMode.ETouchNone;
			}

			// Direction comes from the total movement since startPoint, and the listener hears
			// only changes.
			MoveDirection direction = GestureUtils.getMoveDirection(
					GestureUtils.getDelta(startPoint.x, event.getX()),
					false);
			if (moveDirection != direction) {
				moveDirection = direction;
				if (listener.isManualMode()) {
					listener.onSwipe(moveDirection);
				}
			}

			MonthModel mm = pages.get(1)
					.getMonthModel();

			boolean check = false;

			// January 1901 cannot go back and December 2100 cannot go forward; either one shows a
			// toast and drops the drag back to the static page.
			if (mm.getYear() == 1901 && mm.getMonth() == 0) {
				if (moveDirection == MoveDirection.EMoveRight) {
					MessageToast.show(MessageType.ELunarEndFirst);
					check = true;
				}
			} else if (mm.getYear() == 2100 && mm.getMonth() == 11) {
				if (moveDirection == MoveDirection.EMoveLeft) {
					MessageToast.show(MessageType.ELunarEndLast);
					check = true;
				}
			}

			if (check) {
				dragging = false;
				drawMode = DrawMode.EDrawAll;
				if(listener.isManualMode()){
					listener.setDrawState(DrawState.EDrawStatic);
				}
				moveDirection = MoveDirection.EMoveNone;
				multiTouchActive = true;
				return;
			}

			offset.offset(dx, 0);
			downPoint.set(event.getX(), event.getY());

			// Opacity and scale follow the distance dragged; see the field comments for worked
			// values.
			alphaValue = (int) (Math.abs(offset.x) / pageWidth * 255);
			scaleValue = scaleValue + dx / pageWidth / 2;

			if(listener.isManualMode()) {
				listener.onScroll(dx, alphaValue);
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 动画期间，不处理触控
		if (isAnimating() || App.isInputLocked()) {
			return true;
		}

		// 输入被锁，大日历和年计划打开的时候，不处理输入
		if (dayViewOpened || yearViewOpened) {
			return true;
		}

		// Returning true for every event keeps the rest of the gesture coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouchDown(event);
			break;

		case MotionEvent.ACTION_UP:
			handleTouchUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouchMove(event);
			break;
		default:
			break;
		}

		return true;
	}

	private void handleTouchMove(MotionEvent event) {
		// The gesture type is fixed on the first move of a touch: two pointers start a pinch and
		// record its start points, and one pointer starts a drag. A second finger can still turn a
		// single move into a pinch until dragging begins.
		if (pinching) {
			if (!dragging
					&& gestureMode != TouchMode.EMultiplePrepare
					&& gestureMode != TouchMode.EMultipleUp
					&& gestureMode != TouchMode.EMultipleDown) {
				int touchCount = event.getPointerCount();
				if (touchCount == 2) {
					gestureMode = TouchMode.EMultiplePrepare;
					recordPinchPoints(event);
				} else {
					gestureMode = TouchMode.ESingleMove;
				}
			}

			switch (gestureMode) {
			case ESingleMove:
				handleDrag(event);
				break;
			case EMultiplePrepare:
				handlePinchMove(event);
				break;
			}
		}
	}

	/**
	 * The upper finger (smaller y) goes to startPoint and the lower one to startPointLeft, the
	 * same order handlePinchMove uses.
	 */
	private void recordPinchPoints(MotionEvent event) {

		float xFirst = event.getX(0);
		float yFirst = event.getY(0);
		float xSecond = event.getX(1);
		float ySecond = event.getY(1);

		if (yFirst < ySecond) {
			startPoint.set(xFirst, yFirst);
			startPointLeft.set(xSecond, ySecond);
		} else {
			startPoint.set(xSecond, ySecond);
			startPointLeft.set(xFirst, yFirst);
		}
	}

	private void handleTouchUp(MotionEvent event) {
		if (pinching) {
			pinching = false;
			// The overall direction is measured from startPoint to the release point, not from the
			// running offset.
			lastPoint.set(event.getX(), event.getY());
			if (dragging) {
				dragging = false;
				moveDirection = GestureUtils.getMoveDirection(GestureUtils
						.getDelta(startPoint.x, lastPoint.x), false);
				if (moveDirection == MoveDirection.EMoveNone) {
					// Released where it started: no month turns and the page stays.
					drawMode = DrawMode.EDrawAll;
					if (listener.isManualMode()) {
						listener.setDrawState(DrawState.EDrawStatic);
					}
					offset.set(0, 0);
					invalidate();
				} else {
					// Commits the turn: shiftMonth picks the target month and beginScroll settles
					// the page into it.
					drawMode = DrawMode.EDrawForwardScrolling;
					pendingScroll = true;
					shiftMonth();
					beginScroll();
				}
			} else if (touchMode != CalendarTouchMode.ETouchNone) {
				switch (touchMode) {
				case ETouchDate:
					// A tap counts only if the hit test at release lands on the same cell as on
					// touch down, so sliding off a cell opens nothing.
					int r = touchedRow;
					int c = touchedColumn;
					hitTest(event);
					if (touchMode == CalendarTouchMode.ETouchDate) {
						if ((c == touchedColumn) && (r == touchedRow)) {
							dayViewOpened = true;
							openDayView();
						}
					}
					break;
				case ETouchYear:
					// The year view opens only if the release is still on the year label.
					hitTest(event);
					if (touchMode == CalendarTouchMode.ETouchYear) {
						Analytics.logEvent("EnterYearByPoint");
						yearViewOpened = true;
						openYearView();
					}
					break;
				}
			}
			// Each finished touch sequence restarts the menu's hide timer.
			startHideTimer();
		}
		// gestureMode is reset on every release, even when the sequence was already ended early.
		gestureMode = TouchMode.ENone;
	}

	public void updateClock() {
		ClockSkin style = App.getClockSkin();
		if (style.isEnabled()) {
			Date now = new Date();
			int hours = now.getHours();

			// Hours and minutes are split into digits; 7 gives 0 and 7, and 23 gives 2 and 3. Only
			// digits that changed since the last call get a new image.
			int hourTens = 0;
			int hourUnits = hours;
			if (hours > 9) {
				hourTens = hours / 10;
				hourUnits = hours % 10;
			}

			int minutes = now.getMinutes();
			int minuteTens = 0;
			int minuteUnits = minutes;
			if (minutes > 9) {
				minuteTens = minutes / 10;
				minuteUnits = minutes % 10;
			}

			Calendar calendar;

			try {
				calendar = Calendar.getInstance();
				if (style.getMode() == ClockMode.ENumeric) {

					if (lastHourTens != hourTens) {
						hourTensView
								.setImageBitmap(ClockBitmapCache.getInstance()
										.getElementBitmap(
												ClockElement.EHourTens,
												hourTens));
						lastHourTens = hourTens;
					}
					if (lastHourUnits != hourUnits) {
						hourUnitsView
								.setImageBitmap(ClockBitmapCache.getInstance()
										.getElementBitmap(
												ClockElement.EHourUnits,
												hourUnits));
						lastHourUnits = hourUnits;
					}
					if (lastMinuteTens != minuteTens) {
						minuteTensView
								.setImageBitmap(ClockBitmapCache.getInstance()
										.getElementBitmap(
												ClockElement.EMinuteTens,
												minuteTens));
						lastMinuteTens = minuteTens;
					}
					if (lastMinuteUnits != minuteUnits) {
						minuteUnitsView
								.setImageBitmap(ClockBitmapCache.getInstance()
										.getElementBitmap(
												ClockElement.EMinuteUnits,
												minuteUnits));
						lastMinuteUnits = minuteUnits;
					}
					int amPm = calendar.get(Calendar.AM_PM);
					if (lastAmPm != amPm) {
						if (amPm == Calendar.AM) {
							ampmView.setImageBitmap(ClockBitmapCache
									.getInstance().getElementBitmap(
											ClockElement.EAm, 0));
						} else {
							ampmView.setImageBitmap(ClockBitmapCache
									.getInstance().getElementBitmap(
											ClockElement.EPm, 0));
						}
						lastAmPm = amPm;
					}
				} else {
					int amPm = calendar.get(Calendar.AM_PM);
					if (lastAmPm != amPm) {
						if (amPm == Calendar.AM) {
							analogAmpmView.setImageBitmap(ClockBitmapCache
									.getInstance()
									.getPartBitmap(ClockPart.EAm));
						} else {
							analogAmpmView.setImageBitmap(ClockBitmapCache
									.getInstance()
									.getPartBitmap(ClockPart.EPm));
						}
						lastAmPm = amPm;
					}
					// The angle state is compared and updated here because each change starts a
					// rotate animation from the previous angle.
					float newAngle = ClockUtils.getHourHandAngle(context,
							hours, minutes);
					if (newAngle != hourAngle) {
						// Going from 359.5 to 0 animates to 360 so the hand keeps turning
						// clockwise instead of spinning back; the next step, 360 to 0.5, restarts
						// from 0.
						if (hourAngle == 359.5f && newAngle == 0) {
							newAngle = 360;
						} else if (hourAngle == 360 && newAngle == 0.5f) {
							hourAngle = 0;
						}
						hourHand.startAnimation(createRotateAnimation(
								hourAngle, newAngle));
						hourAngle = newAngle;
					}

					// Minute angles step by 6 degrees, and the wrap from 354 to 0 is handled the
					// same way as for the hour hand.
					int newMinute = ClockUtils.getMinuteAngle(minutes);
					if (newMinute != minuteAngle) {
						if (minuteAngle == 354 && newMinute == 0) {
							newMinute = 360;
						} else if (minuteAngle == 360 && newMinute == 6) {
							minuteAngle = 0;
						}
						minuteHand.startAnimation(createRotateAnimation(
								minuteAngle, newMinute));
						minuteAngle = newMinute;
					}
				}
			} catch (Exception exception) {
				// clock update failures are ignored
			}
		}
	}

	private Animation createRotateAnimation(float from, float to) {
		RotateAnimation animation = new RotateAnimation(from, to,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		// A 300 ms linear turn about the image centre. Fill-after keeps the final angle on screen,
		// since the view's own rotation is never changed.
		animation.setDuration(300);
		animation.setInterpolator(new LinearInterpolator());
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		return animation;
	}

	// hide the clock view when pause and reload activities in resume
	private boolean clockVisible = true;

	/**
	 * Visibility is changed only while clockVisible is true, between onResume and onPause. The
	 * return value tells callers whether the clock skin is on.
	 */
	public boolean updateClockVisibility() {
		ClockSkin clockSkin = App.getClockSkin();
		boolean enabled = false;
		if (clockSkin.isEnabled()) {
			enabled = true;
			if (clockVisible && clockView.getVisibility() != View.VISIBLE) {
				clockView.setVisibility(View.VISIBLE);
			}
		} else {
			if (clockVisible && clockView.getVisibility() != View.GONE) {
				clockView.setVisibility(View.GONE);
			}
		}
		return enabled;
	}

	/**
	 * Also true while a View animation started with this view as listener is running, such as the
	 * fade in syncToToday or goToToday.
	 */
	public boolean isAnimating() {
		return animating || animationRunning;
	}

	public void refreshMonth() {
		resetPages(year, month);
	}

	/**
	 * Years are kept as Date-style offsets from 1900, so the pending year is converted. Same year
	 * and month, or no month (-1), only posts message 1 after 300 ms and does no page reset;
	 * another year with no month keeps the shown month.
	 */
	public void syncToToday() {
		int pendingMonth = App.getPendingMonth();
		int pendingYear = App.getPendingYear() - 1900;
		// Example: showing March 2024 (year 124, month 2) with a pending 2024 and month 2 only
		// posts the delayed message.
		if (pendingYear != this.year) {
			this.year = pendingYear;
		} else if (this.month == pendingMonth || pendingMonth == -1) {
			hideHandler.sendEmptyMessageDelayed(1, 300);
			return;
		}

		// An earlier pending month is passed to the listener as a move right, anything else as a
		// move left.
		MoveDirection direction = MoveDirection.EMoveLeft;
		if (pendingMonth < month) {
			direction = MoveDirection.EMoveRight;
		}

		if (pendingMonth != -1) {
			this.month = pendingMonth;
		}

		resetPages(year, month);

		// fade in animation
		Animation animation = AnimationFactory.createAnimation(
				AnimationType.EFade_MinToMax, this);
		// This view is the fade's listener, so isAnimating stays true and touches are ignored
		// until the fade ends.
		startAnimation(animation);
		if (updateClockVisibility()) {
			clockView.startAnimation(animation);
		}

		// In manual mode the listener moves to the new month over the same 300 ms as the fade.
		if (listener.isManualMode()) {
			listener.setMoveParams(300f, direction);
			listener.moveToMonth(month);
		}
	}

	/**
	 * Null neighbour slots are skipped.
	 */
	public void recyclePages() {
		if (pages != null) {
			for (int i = 0; i < pages.size(); i++) {
				CalendarRenderer page = pages.get(i);
				if (page != null) {
					page.recycle();
				}
			}
		}
	}

	private void resetPages(int y, int m) {
		// The old bitmaps are freed before the new page is made, and loading starts only after
		// slot 1 holds it.
		recyclePages();
		pages.clear();
		// previous year and month, do not render for now
		pages.add(null);

		CalendarRenderer page = new CalendarRenderer(pageWidth,
				pageHeight, year, month);
		pages.add(page);

		// next year and month, do not render for now
		pages.add(null);

		loadCalendarData();
	}

	/**
	 * Hides the new-setting icon and the menu, then switches to the cover drawing mode unless the
	 * view is currently cleared.
	 */
	public void hideSettingIcon() {

		if (settingNewIcon.getVisibility() != View.GONE) {
			settingNewIcon.setVisibility(View.GONE);
		}
		
		hideMenu();

		setDrawMode(DrawMode.EDrawCoverSettingIcon);
	}

	public void onResume() {
		clockVisible = true;
		// Only one branch runs: skin change, pending month, cover mode (message 0 after 150 ms) or
		// a plain redraw.
		if (App.isSkinChanged()) {
			// refresh data
			refreshMonth();
			App.setSkinChanged(false);
			updateClockVisibility();
			invalidate();
		} else if (App.getPendingMonth() != null) {
			// sync today
			syncToToday();
			App.setSelection(null, null);
		} else if (drawMode == DrawMode.EDrawCoverSettingIcon) {
			hideHandler.sendEmptyMessageDelayed(0, 150);
		} else {
			updateClockVisibility();
			invalidate();
		}
		
		// Coming back from the day or year screen, this turns the cleared view back to EDrawAll,
		// and clearing both flags lets touches through again.
		setDrawMode(DrawMode.EDrawAll);
		dayViewOpened = false;
		yearViewOpened = false;
	}

	public void onPause() {
		// Stops updateClockVisibility from changing the clock while the view is paused.
		clockVisible = false;
	}

	public void refreshSettingIcon() {
		// With the flag set, the menu is shown and its pending hide removed; startHideTimer will
		// not post another while the flag stays set.
		if (SettingsPreferences.getInstance().isRecommandAdvtNew()) {
			cancelHideTimer();
			settingNewIcon.setVisibility(View.VISIBLE);
		} else {
			settingNewIcon.setVisibility(View.GONE);
		}
	}

	public void goToToday() {
		// Ignored during a drag or any animation, so the pages are not rebuilt mid-gesture.
		if (dragging || isAnimating()) {
			return;
		}
		Date today = new Date();
		year = today.getYear();
		// The direction handed to the listener is a move right when today's month is earlier than
		// the shown one.
		MoveDirection direction = MoveDirection.EMoveLeft;
		if (today.getMonth() < month) {
			direction = MoveDirection.EMoveRight;
		}
		month = today.getMonth();
		resetPages(year, month);

		// fade in animation
		Animation animation = AnimationFactory.createAnimation(
				AnimationType.EFade_MinToMax, this);
		startAnimation(animation);
		if (listener.isManualMode()) {
			listener.setMoveParams(300f,
					direction);
			listener.moveToMonth(month);
		}
	}
	
	public boolean isCurrentMonth() {
		// Compares in Date form, years since 1900 and months from 0, like the stored fields.
		Date today = new Date();
		if(year != today.getYear() || month != today.getMonth()) {
			return false;
		} else {
			return true;
		}
	}

	private boolean animationRunning;

	@Override
	public void onAnimationEnd(Animation animation) {
		// A dirty cache empties the bitmap pool once the animation is over.
		if (App.isCacheDirty()) {
			BitmapPool.getInstance().clear();
			App.setPendingRecycle(false);
		}
		animationRunning = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		animationRunning = true;
	}
	
	final void hideMenu() {
		// Fades the menu out only if it is not already gone.
		if (menuView.getVisibility() != View.GONE) {
			Animation animation = AnimationFactory.createAnimation(
					AnimationType.EFade_MaxToMin, null);
			menuView.startAnimation(animation);
			menuView.setVisibility(View.GONE);
		}
	}
	
	private void hideClocks() {
		// Hides the menu and clock at once, with no fade, before another screen opens.
		menuView.setVisibility(View.GONE);
		clockView.setVisibility(View.GONE);
	}

	final void showMenu() {
		// The hide timer restarts only when the menu goes from hidden to shown.
		if (menuView.getVisibility() != View.VISIBLE) {
			menuView.setVisibility(View.VISIBLE);
			startHideTimer();
		}

	}
	
}
