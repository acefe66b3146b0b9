/*
 * Shows one day's details as a full-screen bitmap and lets the user move by one day with a
 * horizontal swipe or by a week with a two-finger vertical swipe. initView reads the style, screen
 * size and selected day, centres a clip rectangle, renders currentBitmap through drawDate and
 * attaches a DayViewDrawView. Touches go from onTouchEvent to the down, move and up handlers,
 * which share the gesture fields. Touch up turns the gesture into a day offset and calls
 * scrollByDays, which renders nextBitmap and starts the transition and tick timer. finishAnimation
 * then swaps bitmaps and dates, and finish moves the shared calendar view back to startMonth.
 */
package com.cloud.calendar.skin.main.dayView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.xylib.festival.FestivalProvider;
import com.android.xylib.geometry.PointF2;
import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.gesture.TouchMode;
import com.android.xylib.style.ElementHolder;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.util.GestureUtils;
import com.android.xylib.anim.InterpolatorType;
import com.android.xylib.anim.TickListener;
import com.android.xylib.anim.TickTimer;
import com.android.xylib.anim.Transition;
import com.cloud.calendar.R;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.data.CalendarView;
import com.cloud.calendar.data.DisplayMode;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.monthView.RenderConfig;
import com.cloud.calendar.util.bitmap.BitmapPool;
import com.cloud.xycalendarlib.base.CalendarConstants;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.cloud.xycalendarlib.types.DragDirection;
import com.cloud.xycalendarlib.types.DrawMode;
import com.cloud.xycalendarlib.helper.TransitionType;
import com.cloud.xycalendarlib.helper.ActivityTransition;

import java.text.ParseException;

public class DayView extends Activity implements TickListener {

	/**
	 * These labels make up the solar term and festival lines. labelDistance, the name,
	 * labelRemaining, a count and labelDays form a countdown. labelSolarTerm or labelFestival
	 * comes before the name when the day itself has one.
	 */
	final private String labelDistance = "距 ";
	final private String labelSolarTerm = "今日节气 ";
	final private String labelFestival = "今日节日 ";
	final private String labelRemaining = "还有";
	final private String labelDays = "天";
	
	/**
	 * The same duration is passed to the day-scroll transition and to the shared calendar view's
	 * move, so both animations run for the same length.
	 */
	final private int animDuration = 300;
	/**
	 * festivalQueryLength is the span given to the first festival lookup when the day has no
	 * festival. maxFestivalCount limits when a second festival line is looked up and how far that
	 * lookup reaches.
	 */
	final private int festivalQueryLength = 60; 
	final private int maxFestivalCount = 5;
	/**
	 * animator drives the scroll transition, and scrollHelper's ticks call onTick so the view is
	 * redrawn while the scroll runs.
	 */
	Transition animator;
	private TickTimer scrollHelper;

	/**
	 * currentBitmap holds the day on screen and nextBitmap the target of a running scroll. Both
	 * are screen-sized and are handed back to BitmapPool when replaced.
	 */
	Bitmap currentBitmap;
	Bitmap nextBitmap;

	private Paint textPaint;
	private Paint accentPaint;

	/**
	 * clipLeft and clipTop are the top-left corner of the centred engine-sized rectangle. Every
	 * element offset and the optional foreground bitmap are placed relative to this corner.
	 */
	private Bitmap backgroundBitmap;
	private int clipTop;
	private int clipLeft;

	/**
	 * Decides whether the day scroll starts before or after the shared calendar view is moved on
	 * touch up.
	 */
	private DisplayMode scrollMode;
	private CalendarView dayScroller;

	private DayViewDrawView detailView;
	private LinearLayout detailLayout;

	private DayViewSettings drawStyle;

	/**
	 * nextDate is non-null only between scrollByDays and finishAnimation.
	 */
	private CalendarDay currentDate;
	private CalendarDay nextDate;

	/**
	 * Set from scrollByDays until finishAnimation. While it is set, onTouchEvent ignores every
	 * event.
	 */
	private boolean animating;

	/**
	 * The pen position: applyTextStyle resets it for each element, and the solar term and festival
	 * drawing then move it along the line.
	 */
	private int textX;
	private int textY;

	/**
	 * Comes from the intent extra and defaults to 0; finish returns the shared calendar view to
	 * this month.
	 */
	private int startMonth;
	int screenWidth;
	int screenHeight;

	/**
	 * The mode is chosen only on the first move before a drag has started. Two pointers mean a
	 * two-finger gesture, anything else a single move. Once a multi-touch mode is set, later moves
	 * do not re-detect the mode even if a finger lifts.
	 */
	private void handleTouchMove(MotionEvent event) {
		if (touching) {
			// detect the mode when the drag event happens first time
			if (!dragStarted
					&& !(touchState==TouchMode.EMultiplePrepare || touchState==TouchMode.EMultipleUp || touchState==TouchMode.EMultipleDown)) {
				if (event.getPointerCount() == 2) {
					touchState = TouchMode.EMultiplePrepare;

					// Stores the starting positions of both fingers, which later moves are
					// compared against.
					recordTwoFingerPoints(event);
				} else {
					touchState = TouchMode.ESingleMove;
				}
			}

			// handle move event based on different mode
			switch (touchState) {
			case ESingleMove:
				handleHorizontalMove(event);
				break;
			case EMultiplePrepare:
				handleMultiTouchMove(event);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Tracks a two-finger move; closes the view when the two-finger gesture is recognized as a pinch
	 */
	private void handleMultiTouchMove(MotionEvent event) {
		// Marking the drag as vertical makes handleTouchUp read touchState instead of a horizontal
		// delta.
		dragMode = DragDirection.EDragVertical;
		if (event.getPointerCount() >= 2) {
			float firstX = event.getX(0);
			float firstY = event.getY(0);
			float secondX = event.getX(1);
			float secondY = event.getY(1);

			// Sorting by y makes upper and lower match the order recordTwoFingerPoints used,
			// whatever the pointer indices are.
			PointF upperPoint = new PointF();
			PointF lowerPoint = new PointF();
			if (firstY < secondY) {
				upperPoint.set(firstX, firstY);
				lowerPoint.set(secondX, secondY);
			} else {
				upperPoint.set(secondX, secondY);
				lowerPoint.set(firstX, firstY);
			}

			// This applies only while still in the prepare state. If updateMultiTouchState
			// classifies an up or down swipe, touchState changes and nothing closes. Otherwise the
			// activity finishes when GestureUtils.isLongSwipe is true.
			if (touchState == TouchMode.EMultiplePrepare && !updateMultiTouchState(upperPoint, lowerPoint)
					&& GestureUtils.isLongSwipe(upperPoint, lowerPoint, firstTouch, secondTouch)) {
				finish();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Analytics.trackResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The same scale transition is applied again in finish.
		ActivityTransition.applyTransition(this, TransitionType.EScale);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Analytics.trackPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		System.gc();
	}

	/**
	 * Expects text shaped "name;count". Text before the first semicolon goes into the buffer and
	 * the rest is parsed as the count, so "X;12" gives X and 12. Without a semicolon nothing is
	 * appended and 0 is returned.
	 */
	private int parseFestivalCount(String festivalText, StringBuffer text) {
		int index = festivalText.indexOf(";");
		int count = 0;
		if (index != -1) {
			count = Integer.parseInt(festivalText.substring(index+1));
			text.append(festivalText.substring(0, index));
		}
		return count;
	}
	
	/**
	 * Works on a copy, so currentDate stays unchanged until finishAnimation. delta is ±1 for a
	 * swipe or ±7 for a two-finger gesture.
	 */
	private void scrollByDays(int delta) {
		animating = true;

		nextDate = currentDate.copy();
		nextDate.shiftDays(delta);
		renderNextBitmap(nextDate);

		animator.configure(animDuration , InterpolatorType.EDecelerate, 0);
		animator.start();

		scrollHelper.start();

		// This drawing mode stays set until finishAnimation restores EDrawAll.
		drawMode = DrawMode.EDrawForwardScrolling;
	}

	/**
	 * Draws the countdown in three runs with the festival name in the accent colour. Changes to
	 * dateTextX are local, so the caller's position is untouched.
	 */
	private void drawFestivalText(Canvas canvas, int dateTextX, int dateTextY, StringBuffer festivalName, int days) {
		String festivalText = festivalName.toString() + " ";
		String daysText = labelRemaining + days + labelDays;
		RenderConfig config = App.getMonthView();
		switch (textPaint.getTextAlign()) {
		case LEFT:
			canvas.drawText(labelDistance, dateTextX, dateTextY, textPaint);
			accentPaint.setColor(config.getFestivalColor());
			dateTextX += textPaint.measureText(labelDistance);
			canvas.drawText(festivalText, dateTextX, dateTextY, accentPaint);
			dateTextX += textPaint.measureText(festivalText);
			canvas.drawText(daysText, dateTextX, dateTextY, textPaint);
			break;
		case CENTER:
			// Set the align method to LEFT for the accurate measure
			textPaint.setTextAlign(Paint.Align.LEFT);
			accentPaint.setTextAlign(Paint.Align.LEFT);
			// Shifting left by half the total width centres the line. For example, a width of 120
			// at x = 200 starts the first run at 140, and each run then moves x right by its
			// width.
			dateTextX -= textPaint.measureText(labelDistance + festivalText + daysText) / 2;
			canvas.drawText(labelDistance, dateTextX, dateTextY, textPaint);
			accentPaint.setColor(config.getFestivalColor());
			dateTextX += textPaint.measureText(labelDistance);
			canvas.drawText(festivalText, dateTextX, dateTextY, accentPaint);
			dateTextX += textPaint.measureText(festivalText);
			canvas.drawText(daysText, dateTextX, dateTextY, textPaint);
			break;
		case RIGHT:
			// With right alignment each run ends at x, so the line is built from its right end and
			// x moves left by each run's width.
			canvas.drawText(daysText, dateTextX, dateTextY, textPaint);
			dateTextX -= textPaint.measureText(daysText);
			accentPaint.setColor(config.getFestivalColor());
			canvas.drawText(festivalText, dateTextX, dateTextY, accentPaint);
			dateTextX -= accentPaint.measureText(festivalText);
			canvas.drawText(labelDistance, dateTextX, dateTextY, textPaint);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For each element, applyTextStyle first sets size, alignment and position, then the text is
	 * drawn. The solar and festival branches move textX after that, so each following element
	 * needs its own applyTextStyle call.
	 */
	private void drawDate(Canvas canvas, CalendarDay day) {
		if (drawStyle.isShowFg()) {
			canvas.drawBitmap(backgroundBitmap, clipLeft, clipTop, null);
		}

		textX = 0;
		textY = 0;

		applyTextStyle(drawStyle.getItem(DayViewElement.EDayNumber));
		canvas.drawText(day.getDayOfMonthText(), textX, textY, textPaint);

		applyTextStyle(drawStyle.getItem(DayViewElement.EWholeDateExceptDay));
		canvas.drawText(day.getYearMonthText(), textX, textY, textPaint);

		applyTextStyle(drawStyle.getItem(DayViewElement.EWeekNumber));
		String weekOfYear = day.getWeekOfYearText();
		canvas.drawText(weekOfYear, textX, textY, textPaint);

		applyTextStyle(drawStyle.getItem(DayViewElement.EWeekDay));
		canvas.drawText(day.getWeekdayName(), textX, textY, textPaint);

		applyTextStyle(drawStyle.getItem(DayViewElement.ELunar));
		// The lunar month and lunar day share one line, separated by a space.
		String lunarText = day.getLunarText() + " " + day.getLunarDayText();
		canvas.drawText(lunarText, textX, textY,textPaint);

		applyTextStyle(drawStyle.getItem(DayViewElement.ESolar));

		String solarTerm = day.getSolarTermLabel();
		
		RenderConfig config = App.getMonthView();
		// With no solar term for the day, the line instead shows the next solar term and the days
		// to it, in the form "距 <term> 还有N天".
		if (TextUtils.isEmpty(solarTerm)) {
			String nextSolarTerm = day.getNextSolarTerm();
			int daysToNextSolarTerm = day.getDaysToNextSolarTerm();
			nextSolarTerm += " ";
			switch (textPaint.getTextAlign()) {
			case LEFT:
				canvas.drawText(labelDistance, textX, textY, textPaint);
				accentPaint.setColor(config.getSolarColor());
				textX += textPaint.measureText(labelDistance);
				
				canvas.drawText(nextSolarTerm, textX, textY, accentPaint);
				textX += textPaint.measureText(nextSolarTerm);
				
				canvas.drawText(labelRemaining + daysToNextSolarTerm + labelDays, textX, textY, textPaint);
				break;
			case CENTER:
				// Set the align method to LEFT for the accurate measure
				textPaint.setTextAlign(Paint.Align.LEFT);
				accentPaint.setTextAlign(Paint.Align.LEFT);
				textX -= textPaint.measureText(labelDistance + nextSolarTerm + labelRemaining + daysToNextSolarTerm + labelDays) / 2;
				canvas.drawText(labelDistance, textX, textY, textPaint);
				accentPaint.setColor(config.getSolarColor());
				textX += textPaint.measureText(labelDistance);

				canvas.drawText(nextSolarTerm, textX, textY, accentPaint);
				textX += textPaint.measureText(nextSolarTerm);
				canvas.drawText(labelRemaining + daysToNextSolarTerm + labelDays, textX, textY, textPaint);
				break;
			case RIGHT:
				canvas.drawText(labelRemaining + daysToNextSolarTerm + labelDays, textX, textY, textPaint);
				accentPaint.setColor(config.getSolarColor());
				textX -= textPaint.measureText(labelRemaining + daysToNextSolarTerm + labelDays);
				
				canvas.drawText(nextSolarTerm, textX, textY, accentPaint);
				textX -= textPaint.measureText(nextSolarTerm);
				
				canvas.drawText(labelDistance, textX, textY, textPaint);
				break;
			default:
				break;
			}
		} else {
			// The day has its own solar term: the prefix is drawn in the plain paint and the term
			// in the accent colour.
			switch (textPaint.getTextAlign()) {
			case LEFT:
				canvas.drawText(labelSolarTerm, textX, textY, textPaint);
				accentPaint.setColor(config.getSolarColor());
				canvas.drawText(solarTerm, textX + accentPaint.measureText(labelSolarTerm), textY, accentPaint);
				break;
			case CENTER:
				// Set the align method to LEFT for the accurate measure
				textPaint.setTextAlign(Paint.Align.LEFT);
				accentPaint.setTextAlign(Paint.Align.LEFT);
				// Measuring with accentPaint matches textPaint because applyTextStyle gave both
				// the same size.
				textX -= accentPaint.measureText(labelSolarTerm + solarTerm) / 2;
				canvas.drawText(labelSolarTerm, textX, textY, textPaint);
				
				accentPaint.setColor(config.getSolarColor());
				canvas.drawText(solarTerm, textX + accentPaint.measureText(labelSolarTerm), textY, accentPaint);
				break;
			case RIGHT:
				accentPaint.setColor(config.getSolarColor());
				canvas.drawText(solarTerm, textX, textY, accentPaint);
				textX -= accentPaint.measureText(solarTerm);

				canvas.drawText(labelSolarTerm, textX, textY, textPaint);
				break;
			default:
				break;
			}
		}
		applyTextStyle(drawStyle.getItem(DayViewElement.EFestival1));

		// The single-argument lookup gives the day's own festival. An empty result switches to the
		// countdown branch.
		String festival = FestivalProvider.getInstance().getFestival(day.getCalendar());
		if(TextUtils.isEmpty(festival)) {
			try {
				// parseFestivalCount splits the returned text into a name and a day count, and the
				// countdown is drawn from them.
				String nextFestival = FestivalProvider.getInstance().getFestival(day.getCalendar(), 0, festivalQueryLength);
				StringBuffer festivalName = new StringBuffer();
				int days = parseFestivalCount(nextFestival, festivalName);
				
				drawFestivalText(canvas, textX, textY, festivalName, days);
				// A second line is looked up only when the first festival is at most
				// maxFestivalCount days away. With days = 3, the call gets 3 and 2, and a result
				// of "Y;1" is drawn as 4 days, because the second count is added to the first.
				// With days = 6 the second lookup is skipped.
				if(days<=maxFestivalCount) {
					nextFestival = FestivalProvider.getInstance().getFestival(day.getCalendar(), days, maxFestivalCount - days);
					if(!TextUtils.isEmpty(nextFestival)) {
						applyTextStyle(drawStyle.getItem(DayViewElement.EFestival2));
						festivalName = new StringBuffer();
						int nextDays = parseFestivalCount(nextFestival, festivalName);
						drawFestivalText(canvas, textX, textY, festivalName, days + nextDays);
					}
				}
			} catch (ParseException e) {
				// If this fails, the lines already drawn stay on the bitmap and the rest of the
				// festival text is skipped.
				e.printStackTrace();
			}
		} else {
			// The day has its own festival: the prefix is drawn plain and the festival name in the
			// accent colour.
			switch (textPaint.getTextAlign()) {
			case LEFT:
				canvas.drawText(labelFestival, textX, textY, textPaint);
				accentPaint.setColor(config.getFestivalColor());
				canvas.drawText(festival, textX + textPaint.measureText(labelFestival), textY, accentPaint);
				break;
			case CENTER:
				// Set the align method to LEFT for the accurate measure
				textPaint.setTextAlign(Paint.Align.LEFT);
				accentPaint.setTextAlign(Paint.Align.LEFT);
				textX -= accentPaint.measureText(labelFestival + festival) / 2;
				canvas.drawText(labelFestival, textX, textY, textPaint);
				
				accentPaint.setColor(config.getFestivalColor());
				canvas.drawText(festival, textX + textPaint.measureText(labelFestival), textY, accentPaint);
				break;
			case RIGHT:
				accentPaint.setColor(config.getFestivalColor());
				canvas.drawText(festival, textX, textY, accentPaint);
				textX -= accentPaint.measureText(festival);

				canvas.drawText(labelFestival, textX, textY, textPaint);
				break;
			default:
				break;
			}
			try {
				// Under its own festival, the day also shows an EFestival2 countdown from the
				// lookup called with 0 and maxFestivalCount.
				String nextFestival = FestivalProvider.getInstance().getFestival(day.getCalendar(), 0, maxFestivalCount);
				if(!TextUtils.isEmpty(nextFestival)) {
					applyTextStyle(drawStyle.getItem(DayViewElement.EFestival2));
					StringBuffer festivalName = new StringBuffer();
					int days = parseFestivalCount(nextFestival, festivalName);
					drawFestivalText(canvas, textX, textY, festivalName, days);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets the per-gesture state and keeps the down position as the reference for horizontal
	 * deltas. touchState is not reset here; handleTouchUp resets it.
	 */
	private void handleTouchDown(MotionEvent event) {
		touching = true;
		dragMode = DragDirection.EDragNone;
		moveDirection = MoveDirection.EMoveNone;
		
		firstTouch.set(event.getX(), event.getY());

		dragStarted = false;
	}
	
	/**
	 * Uses the element holder's size as the text size and its x and y as offsets from the
	 * clip origin. textY adds textSize because drawText takes the baseline; this puts the top of
	 * the text near the configured offset.
	 */
	private void applyTextStyle(ElementHolder item) {
		int textSize = item.getSize();
		Paint.Align textAlign = item.getAlign();

		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(textAlign);

		accentPaint.setTextSize(textSize);
		accentPaint.setTextAlign(textAlign);

		// With clipTop 100, item y 40 and size 30, the baseline is at 170.
		textX = clipLeft + item.getX();
		textY = clipTop + item.getY() + textSize;
	}

	/**
	 * The old bitmap goes back to the pool before a new ARGB_8888 screen-sized one is made.
	 * Clipping limits drawing to the centred rectangle whose size comes from
	 * EngineHolder.getEngine.
	 */
	private void renderCurrentBitmap(CalendarDay day) {
		BitmapPool.getInstance().recycle(currentBitmap);
		currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(currentBitmap);
		CanvasUtils.applyDrawFilter(canvas);
		PointF2 size = EngineHolder.getEngine();
		canvas.clipRect(new RectF(clipLeft, clipTop, clipLeft + size.x, clipTop + size.y));

		drawDate(canvas, day);
	}

	/**
	 * The gesture and drawing fields below are shared by the touch handlers, scrollByDays and
	 * finishAnimation.
	 */
	MoveDirection moveDirection = MoveDirection.EMoveNone;
	DrawMode drawMode = DrawMode.EDrawAll;

	/**
	 * Becomes true once a horizontal move passes the threshold in handleHorizontalMove. Until
	 * then, move events re-run mode detection.
	 */
	private boolean dragStarted = false;
	
	private PointF firstTouch = new PointF();
	
	private boolean touching = false;
	private DragDirection dragMode = DragDirection.EDragNone;
	private TouchMode touchState = TouchMode.ENone;
	
	/**
	 * Once a two-finger gesture is recorded, firstTouch holds the upper finger and secondTouch the
	 * lower one.
	 */
	private PointF secondTouch = new PointF();

	/**
	 * The parameters shadow the fields: firstTouch here is the current upper point and
	 * this.firstTouch the recorded one. A recognised gesture is stored in touchState and true is
	 * returned.
	 */
	private boolean updateMultiTouchState(PointF firstTouch,PointF lastTouch) {
		TouchMode gesture = GestureUtils.getMultiTouchGesture(firstTouch, lastTouch,
				this.firstTouch, secondTouch);
		if(gesture==TouchMode.ENone) return false;
		
		touchState = gesture;
		return true;
	}
	
	/**
	 * Needs at least two pointers; it is called only when the pointer count is 2.
	 */
	private void recordTwoFingerPoints(MotionEvent event) {
		float firstX = event.getX(0);
		float firstY = event.getY(0);
		float secondX = event.getX(1);
		float secondY = event.getY(1);

		if (firstY < secondY) {
			firstTouch.set(firstX, firstY);
			secondTouch.set(secondX, secondY);
		} else {
			firstTouch.set(secondX, secondY);
			secondTouch.set(firstX, firstY);
		}
	}

	private void renderNextBitmap(CalendarDay day) {
		BitmapPool.getInstance().recycle(nextBitmap);
		nextBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(nextBitmap);
		CanvasUtils.applyDrawFilter(canvas);
		PointF2 size = EngineHolder.getEngine();
		canvas.clipRect(new RectF(clipLeft, clipTop, clipLeft + size.x, clipTop + size.y));

		drawDate(canvas, day);
	}

	/**
	 * update the ui status when the horizontal move event happens
	 */
	private void handleHorizontalMove(MotionEvent event) {
		float firstX = firstTouch.x;
		float secondX = event.getX();

		float delta = GestureUtils.getDelta(firstX, secondX);
		if (!dragStarted) {
			// Small moves are ignored until the absolute delta reaches 30; a delta of 12 is
			// ignored, while 35 starts the drag. After that, every move is processed.
			if (Math.abs(delta) < 30)
				return;
			else
				dragStarted = true;
		}

		dragMode = DragDirection.EDragHorizontal;

		// Only tracks the direction during the drag; handleTouchUp recomputes it from the final
		// position.
		MoveDirection newDirection = GestureUtils.getMoveDirection(delta, false);
		if (!(moveDirection == newDirection)) {
			moveDirection = newDirection;
		}

	}

	/**
	 * Maps the finished gesture to a day offset. A swipe left gives +1 and a swipe right -1; a
	 * two-finger up gesture gives +7 and down -7. Any other gesture gives 0, and nothing moves.
	 */
	private void handleTouchUp(MotionEvent event) {
		if(touching) {
			touching = false;
			if (dragStarted) {
				dragStarted = false;

			}

			int moveDays = 0;

			if(dragMode == DragDirection.EDragHorizontal) {
				float firstX = firstTouch.x;
				float secondX = event.getX();

				float delta = GestureUtils.getDelta(firstX, secondX);

				moveDirection = GestureUtils.getMoveDirection(delta, false);

				switch (moveDirection) {
				case EMoveLeft: // slide left: move forward
					moveDays = 1;
					break;
				case EMoveRight: // slide right: move backward
					moveDays = -1;
					break;
				default:
					break;
				}
			} else {

				if (touchState == TouchMode.EMultipleUp) {
					moveDirection = MoveDirection.EMoveUp;
					moveDays = 7;
				} else if (touchState
						== TouchMode.EMultipleDown) {
					moveDays = -7;
					moveDirection = MoveDirection.EMoveDown;
				}
			}

			if (moveDays != 0) {
				// In ESingle mode the day scroll starts before the shared calendar view is moved;
				// in other modes it starts after.
				if (scrollMode == DisplayMode.ESingle) {
					scrollByDays(moveDays);
				}
				
				// Only ±1 moves in manual mode move the shared calendar view. Its direction is
				// opposite to the day offset, so -1 gives EMoveRight.
				if (dayScroller.isManualMode() && Math.abs(moveDays) != 7) {
					MoveDirection oppositeDirection = moveDays < 0 ? MoveDirection.EMoveRight : MoveDirection.EMoveLeft;

					dayScroller.resetAlpha();
					dayScroller.setMoveParams(animDuration, oppositeDirection);
					dayScroller.scrollByMonths(moveDays);
				}

				if (scrollMode != DisplayMode.ESingle) {
					scrollByDays(moveDays);
				}
			}

			// Cleared here so the next gesture starts mode detection fresh.
			touchState = TouchMode.ENone;
			dragMode = DragDirection.EDragNone;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, including those ignored while animating.
		if(!animating) {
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
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(android.graphics.PixelFormat.TRANSPARENT);
		setContentView(R.layout.date_detail_portrait);
		
		// Must come after setContentView, because initView looks up layout_dateDetail in it.
		initView();
		CanvasUtils.fitWindowToScreen(this);
		
		Analytics.trackError(this);
		Analytics.logEvent("EnterDayView");
	}

	private void initView() {
		drawStyle = App.getDayView();
		dayScroller = App.getCalendarView();

		startMonth = this.getIntent().getIntExtra(CalendarConstants.orgMonthKey, 0);
		
		scrollMode = App.getSkinSettings().getBgMode();

		screenWidth = App.getScreenSize().width;
		screenHeight = App.getScreenSize().height;

		currentDate = App.getSelectedDay();

		animator = new Transition();
		scrollHelper = new TickTimer(this);

		textPaint = new Paint();
		accentPaint = new Paint();

		if (drawStyle.isShowFg()) {
			BitmapPool bitmapManager = BitmapPool.getInstance();
			backgroundBitmap = bitmapManager.getDayFgBitmap();
		}

		// The paint colour comes from the style's text colour, and the shadow settings below come
		// from its shadow offsets and shadow colour.
		textPaint.setColor(drawStyle.getTextColor());

		if (drawStyle.isUseShadow()) {
			textPaint.setShadowLayer(1.0f, drawStyle.getShadowOffsetX(), drawStyle.getShadowOffsetY(), drawStyle.getShadowColor());
			accentPaint.setShadowLayer(1.0f, drawStyle.getShadowOffsetX(), drawStyle.getShadowOffsetY(), drawStyle.getShadowColor());
		}

		PointF2 size = EngineHolder.getEngine();
		// Centres the engine-sized rectangle; a 1080-wide screen and a 1000-wide engine give
		// clipLeft 40.
		clipLeft = (int) ((screenWidth - size.x) / 2.0f);
		clipTop = (int) ((screenHeight - size.y) / 2.0f);

		// currentBitmap is rendered before the drawing view is created and attached.
		renderCurrentBitmap(currentDate);

		detailView = new DayViewDrawView(this, this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		detailLayout = (LinearLayout) findViewById(R.id.layout_dateDetail);
		detailLayout.addView(detailView, params);
	}

	/**
	 * Each timer tick asks the view to redraw, until finishAnimation stops the timer.
	 */
	@Override
	public void onTick() {
		detailView.invalidate();
	}
	
	protected void onAnimationProgress(float percentage) {
		// Only an exact 1.0 ends the scroll.
		if(percentage==1.0f) {
			finishAnimation();
		}
	}

	protected void finishAnimation() {
		animating = false;
		scrollHelper.stop();

		BitmapPool bitmapPool = BitmapPool.getInstance();
		// The old current bitmap is returned to the pool before nextBitmap takes its place, and
		// nextDate becomes the current date.
		bitmapPool.recycle(currentBitmap);
		currentBitmap = nextBitmap;
		nextBitmap = null;

		currentDate = nextDate;
		nextDate = null;

		drawMode = DrawMode.EDrawAll;
	}
	
	@Override
	public void finish() {
		super.finish();

		// In manual mode the shared calendar view animates back to startMonth. It moves right when
		// its current month is after startMonth, otherwise left, equal months included.
		if (dayScroller.isManualMode()) {
			int delta = (dayScroller.getCurrentMonth() - startMonth);
			MoveDirection direction = delta > 0 ? MoveDirection.EMoveRight : MoveDirection.EMoveLeft;

			dayScroller.resetAlpha();
			dayScroller.setMoveParams(animDuration, direction);
			dayScroller.moveToMonth(startMonth);
		}

		ActivityTransition.applyTransition(this, TransitionType.EScale);
	}
}
