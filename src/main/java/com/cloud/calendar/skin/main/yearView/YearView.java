/*
 * Runs a full-screen year picker built from two YearPreviewHolder pages: pages[0] is shown and
 * pages[1] is prepared aside as the incoming year. dispatchTouchEvent routes raw touches to the
 * down, move and up handlers, which classify a one-finger horizontal swipe as a step of one year
 * and a recognised two-finger vertical gesture as a step of twelve. onTouchUp checks the 1901 to
 * 2100 range, then startYearSwitch fills the back page and starts the Transition and TickTimer;
 * onTick scrolls both pages until progress reaches 1, when swapPages exchanges them. Clicking a
 * month on the front page stores that month and year through App and closes the activity.
 */
package com.cloud.calendar.skin.main.yearView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.gesture.TouchMode;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.util.GestureUtils;
import com.android.xylib.anim.InterpolatorType;
import com.android.xylib.anim.TickListener;
import com.android.xylib.anim.TickTimer;
import com.android.xylib.anim.Transition;
import com.android.xylib.layout.LayoutParamsUtil;
import com.cloud.calendar.R;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.data.CalendarView;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.util.bitmap.YearBitmapType;
import com.cloud.calendar.util.bitmap.YearBitmaps;
import com.cloud.xycalendarlib.base.CalendarConstants;
import com.cloud.xycalendarlib.types.DragDirection;
import com.cloud.xycalendarlib.helper.TransitionType;
import com.cloud.xycalendarlib.helper.ActivityTransition;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

import java.util.Calendar;

public class YearView extends Activity implements View.OnClickListener, TickListener {

    /**
     * Read from App in initLayout; package-visible because YearPreviewHolder reads it.
     */
    YearSettings settings;
    /**
     * Two pages: index 0 is the page on screen at rest and index 1 the one animated in; swapPages
     * exchanges them.
     */
    private YearPreviewHolder[] pages;
    /**
     * Supplies the 0 to 1 progress that onTick turns into scroll offsets; configured anew for each
     * switch.
     */
    private Transition animator;
    private TickTimer dragHelper;
    /**
     * Set when a switch ends so that late ticks do nothing; cleared when the next switch starts.
     */
    private boolean animating;
    /**
     * True from the start of a switch until the swap; while set, dispatchTouchEvent swallows every
     * touch.
     */
    private boolean switching;
    private int pageWidth;
    private int pageHeight;
    private int displayedYear;
    /**
     * Becomes true once a horizontal drag passes 30 units, and then also blocks month clicks until
     * the next touch down.
     */
    private boolean moved;
    private boolean touchActive;
    private boolean skipNext;
    private CalendarView scroller;
    private int initialMonth;
    private final String layoutPrefix = "year_layout_item_";
    private final int itemCount = 12;
    private final int firstIndex = 0;
    private final int pageStep = 1;
    private final int switchDuration = 500;
    private final int scrollDuration = 300;
    /**
     * Centering offsets for the fixed-size layout, computed in initLayout and read by
     * YearPreviewHolder when placing elements.
     */
    float offsetX;
    float offsetY;
    private MoveDirection moveDirection = MoveDirection.EMoveNone;
    private DragDirection dragType = DragDirection.EDragNone;
    private PointF downPoint = new PointF();
    private TouchMode dragState = TouchMode.ENone;
    private PointF upPoint = new PointF();

    /**
     * Pages are swapped only when the animator reports exactly 1.0, so the final tick must produce
     * that value for a switch to finish.
     */
    private void checkAnimationEnd(float progress) {
        if (progress == 1.0F) {
            swapPages();
        }
    }

    /**
     * Starts a new gesture: clears the direction and drag type and records the first point, which
     * onHorizontalDrag and onTouchUp measure from.
     */
    private void onTouchDown(MotionEvent event) {
        touchActive = true;
        this.dragType = DragDirection.EDragNone;
        this.moveDirection = MoveDirection.EMoveNone;
        this.downPoint.set(event.getX(), event.getY());
        moved = false;
    }

    /**
     * Compares the current two-finger positions with those recorded when the gesture was prepared;
     * a recognised gesture is kept in dragState for onTouchUp.
     */
    private boolean detectGesture(PointF from, PointF to) {
        TouchMode gesture = GestureUtils.getMultiTouchGesture(from, to, downPoint, upPoint);
        if (gesture != TouchMode.ENone) {
            dragState = gesture;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Process touch move events
     */
    private void onTouchMove(MotionEvent event) {
        if (touchActive) {
            // Until a horizontal drag is confirmed, each move reclassifies the touch: two pointers
            // switch to the prepare state and record their start points, anything else counts as a
            // single move. Once a two-finger gesture is prepared or recognised it is kept.
            if (!moved && this.dragState != TouchMode.EMultiplePrepare
                    && this.dragState != TouchMode.EMultipleUp && this.dragState != TouchMode.EMultipleDown) {
                if (event.getPointerCount() == 2) {
                    this.dragState = TouchMode.EMultiplePrepare;
                    this.recordTouchPoints(event);
                } else {
                    this.dragState = TouchMode.ESingleMove;
                }
            }
            // A recognised EMultipleUp or EMultipleDown matches no case here, so later moves leave
            // it for onTouchUp.
            switch (this.dragState) {
                case ESingleMove:
                    onHorizontalDrag(event);
                    break;
                case EMultiplePrepare:
                    onVerticalDrag(event);
                    break;
            }
        }
    }

    /**
     * Example: with the front page at 2099, an offset of 12 gives 2111, which shows the last-year
     * toast and returns false.
     */
    private boolean isYearInRange(int offset) {
        int newYear = pages[0].year + offset;
        boolean result = false;
        if (newYear < 1901) {
            MessageToast.show(MessageType.ELunarEndFirst);
        } else if (newYear > 2100) {
            MessageToast.show(MessageType.ELunarEndLast);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Starts switching to the year at the given offset.
     */
    private void startYearSwitch(int offset) {
        // The back page is redrawn for the target year and made visible; its scroll position is
        // set by the first onTick, not here.
        int newYear = pages[0].year + offset;
        pages[1].setYear(newYear);
        if (settings.isShowAnimal()) {
            this.pages[1].setAnimalImage(getZodiacIndex(newYear));
        }
        pages[1].rootView.setVisibility(View.VISIBLE);

        // animating must be cleared before the timer starts, or onTick would return without moving
        // the pages.
        animating = false;
        switching = true;

        animator.configure(switchDuration, InterpolatorType.EDecelerate, 0L);
        animator.start();
        dragHelper.start();
    }

	/*
     * Handle the operation of horizontal slide
	 */

    private void onHorizontalDrag(MotionEvent event) {
        // Moves under 30 units of horizontal delta are ignored until one exceeds it; after that
        // every move updates the direction.
        float delta = GestureUtils.getDelta(downPoint.x, event.getX());
        if (!moved) {
            if (Math.abs(delta) < 30.0F) {
                return;
            }
            moved = true;
        }
        dragType = DragDirection.EDragHorizontal;
        MoveDirection newDirection = GestureUtils.getMoveDirection(delta, false);
        if (moveDirection != newDirection) {
            moveDirection = newDirection;
        }
    }

    private void initLayout() {
        settings = App.getYearView();
        int screenWidth = App.getScreenSize().width;
        int screenHeight = App.getScreenSize().height;
        pageWidth = screenWidth;
        pageHeight = screenHeight;
        PointF2 engine = EngineHolder.getEngine();
        // Example: a 1080 by 1920 screen with a 720 by 1280 engine size gives offsets of 180 and
        // 320.
        this.offsetX = (App.getScreenSize().width - engine.x) / 2.0F;
        this.offsetY = (App.getScreenSize().height - engine.y) / 2.0F;

        scroller = App.getCalendarView();
        initialMonth = getIntent().getIntExtra(CalendarConstants.orgMonthKey, 0);
        Calendar cal = Calendar.getInstance();
        int year = getIntent().getExtras().getInt(CalendarConstants.yearKey, cal.get(Calendar.YEAR));
        displayedYear = year;
        // The settings and offsets above must be ready before the holders are built, since their
        // constructors and setYear read them.
        pages = new YearPreviewHolder[2];
        pages[0] = new YearPreviewHolder(this);
        pages[1] = new YearPreviewHolder(this);

        pages[0].setYear(year);
        // The back page gets its animal in startYearSwitch; with animals off, both pages hide the
        // animal view here and it stays hidden.
        if (settings.isShowAnimal()) {
            pages[0].setAnimalImage(getZodiacIndex(year));
        } else {
            pages[0].hideAnimal();
            pages[1].hideAnimal();
        }

        pages[0].updateLogo();
        pages[1].updateLogo();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        setContentView(pages[0].rootView, params);
        addContentView(pages[1].rootView, params);

        ImageView imageView1 = (ImageView) pages[0].rootView.findViewById(R.id.year_iv_fg);
        ImageView imageView2 = (ImageView) pages[1].rootView.findViewById(R.id.year_iv_fg);

        Bitmap fg;
        if (settings.isShowFg()) {
            fg = YearBitmaps.getInstance().loadYearLayer(YearBitmapType.EFg);
            imageView1.setImageBitmap(fg);
            imageView2.setImageBitmap(fg);
        } else {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        }

        AbsoluteLayout.LayoutParams localLayoutParams = LayoutParamsUtil.createAbsoluteParams((int)offsetX, (int)offsetY);

        // Both foreground views share one bitmap and one LayoutParams object placed at the
        // centering offsets.
        imageView1.setLayoutParams(localLayoutParams);
        imageView2.setLayoutParams(localLayoutParams);
        // The back page starts one screen width aside and stays invisible until a switch needs it.
        pages[1].rootView.scrollTo(screenWidth, 0);
        pages[1].rootView.setVisibility(View.INVISIBLE);

        animator = new Transition();
        dragHelper = new TickTimer(this);
    }

    /**
     * Handles vertical dragging (from top to bottom or bottom top)
     */
    private void onVerticalDrag(MotionEvent event) {
        dragType = DragDirection.EDragVertical;
        if (event.getPointerCount() >= 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            PointF downPoint = new PointF();
            PointF upPoint = new PointF();
            // These local points shadow the fields: the pointer with the smaller y becomes
            // downPoint, matching how recordTouchPoints ordered the start points.
            if (y1 < y2) {
                downPoint.set(x1, y1);
                upPoint.set(x2, y2);
            } else {
                downPoint.set(x2, y2);
                upPoint.set(x1, y1);
            }
            if ((dragState == TouchMode.EMultiplePrepare)
                    && (!detectGesture(downPoint, upPoint))) {
                return;
            }
        }
    }

    /**
     * Swaps the front and back pages once the animation has ended.
     */
    private void swapPages() {
        // Clears switching so touches pass again, and sets animating so that any queued tick is
        // ignored.
        switching = false;
        animating = true;
        dragHelper.stop();

        YearPreviewHolder temp = pages[0];
        pages[0] = pages[1];
        pages[1] = temp;
        // The old front page keeps its final scroll offset but is hidden; onTick repositions it at
        // the next switch.
        pages[1].rootView.setVisibility(View.INVISIBLE);
    }

    private void recordTouchPoints(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        if (y1 < y2) {
            downPoint.set(x1, y1);
            upPoint.set(x2, y2);
        } else {
            downPoint.set(x2, y2);
            upPoint.set(x1, y1);
        }
    }

    /**
     * Handles the Touch Up event for finger
     */

    private void onTouchUp(MotionEvent event) {
        if (!touchActive) {
            return;
        }
        touchActive = false;

        if (skipNext) {
            skipNext = false;
            return;
        }

        int difMonth = 0;

        // Process touch up event for horizontal dragging.
        if (dragType == DragDirection.EDragHorizontal) {
            float delta = GestureUtils.getDelta(downPoint.x, event.getX());
            // A release more than 30 units from the start decides the step: a positive delta gives
            // the previous year with EMoveLeft, a negative one the next year with EMoveRight.
            if (Math.abs(delta) > 30.0F) {
                if (delta > 0.0F) {
                    difMonth = -1;
                    moveDirection = MoveDirection.EMoveLeft;
                } else {
                    difMonth = 1;
                    moveDirection = MoveDirection.EMoveRight;
                }
            }
        } else if (this.dragState == TouchMode.EMultipleUp) {
            // A two-finger up gesture steps forward twelve years; a down gesture steps back
            // twelve.
            moveDirection = MoveDirection.EMoveUp;
            difMonth = 12;
        } else if (this.dragState == TouchMode.EMultipleDown) {
            difMonth = -12;
            moveDirection = MoveDirection.EMoveDown;
        }

        // With no direction, or with the target year out of range, only the gesture state is reset
        // and no switch starts.
        if ((moveDirection == MoveDirection.EMoveNone) || (!isYearInRange(difMonth))) {
            dragState = TouchMode.ENone;
            dragType = DragDirection.EDragNone;
            return;
        }

        // A vertical switch of twelve does not move the scroller.
        if (scroller.isManualMode() && Math.abs(difMonth) != 12) {
            MoveDirection newDirection;
            // A one-year step moves the manual-mode scroller by the same signed amount; a negative
            // step slides it right, a positive one left.
            if (difMonth < 0) {
                newDirection = MoveDirection.EMoveRight;
            } else {
                newDirection = MoveDirection.EMoveLeft;
            }
            scroller.resetAlpha();
            scroller.setMoveParams(switchDuration, newDirection);
            scroller.scrollByMonths(difMonth);
        }

        startYearSwitch(difMonth);

        dragState = TouchMode.ENone;
        dragType = DragDirection.EDragNone;
    }

    public YearView() {
    }

    /**
     * Returns zodiac animal index according to the input year.
     */
    public int getZodiacIndex(int gregorianYear) {
        // Example: 2024 gives 2020 % 12 = 4; for years from 1901 to 2100 the result lies in 0 to
        // 11 and is passed to loadYearCell.
        return (gregorianYear - 4) % 12;
    }

    /*
     * Handles the scrolling animation.
     */
    @Override
    public void onTick() {
        if (this.animating) {
            return;
        }
        // Each tick derives both scroll positions again from progress, and in every direction
        // pages[1] ends at scroll 0 when progress is 1. With width 1080 and EMoveLeft at progress
        // 0.5, pages[0] scrolls to -540 and pages[1] to 540.
        float progress = animator.getProgress();
        int offset;
        switch (moveDirection) {
            case EMoveLeft:
                offset = (int) (progress * pageWidth);
                pages[0].rootView.scrollTo(-offset, 0);
                pages[1].rootView.scrollTo(-offset + pageWidth, 0);
                break;
            case EMoveRight:
                offset = (int) (progress * pageWidth);
                pages[0].rootView.scrollTo(offset, 0);
                pages[1].rootView.scrollTo(offset - pageWidth, 0);
                break;
            case EMoveUp:
                offset = (int) (progress * pageHeight);
                pages[0].rootView.scrollTo(0, offset);
                pages[1].rootView.scrollTo(0, offset - pageHeight);
                break;
            case EMoveDown:
                offset = (int) (progress * pageHeight);
                pages[0].rootView.scrollTo(0, -offset);
                pages[1].rootView.scrollTo(0, -offset + pageHeight);
                break;
        }
        checkAnimationEnd(progress);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // During a switch every event is consumed without reaching the views, so swipes and month
        // clicks are ignored.
        if (this.switching) {
            return true;
        }

        // getAction includes the pointer index for secondary pointers, so their down and up events
        // match no case and only reach super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * To close the year view.
     */
    @Override
    public void finish() {
        super.finish();
        // When no month was picked, a selection of -1 with the shown year is stored, and in manual
        // mode the scroller moves back to initialMonth.
        if (App.getPendingMonth() == null) {
            App.setSelection(Integer.valueOf(-1), Integer.valueOf(this.displayedYear));

            if (this.scroller.isManualMode()) {
                // Example: current month 7 and initialMonth 3 give 4, so the scroller slides with
                // EMoveRight; equal months use EMoveLeft.
                MoveDirection newMoveDirection = (this.scroller.getCurrentMonth() - this.initialMonth)
                        > 0 ? MoveDirection.EMoveRight : MoveDirection.EMoveLeft;
                this.scroller.setMoveParams(scrollDuration, newMoveDirection);
                this.scroller.moveToMonth(this.initialMonth);
            }
        }
        ActivityTransition.applyTransition(this, TransitionType.EScaleOnlyForYearAct);
    }

    /*
     * Process click event for month
     */
    @Override
    public void onClick(View view) {
        // A touch that turned into a drag does not select; only cells of the front page are
        // matched, each giving its index 0 to 11 with that page's year.
        if (!this.moved) {
            for (int i = 0; i < 12; i++)
                if (view.equals(this.pages[0].monthItems[i])) {
                    App.setSelection(Integer.valueOf(i), Integer.valueOf(this.pages[0].year));
                    finish();
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before initLayout sets the content view, because
        // Android rejects them afterwards.
        requestWindowFeature(1);
        getWindow().setFormat(-2);
        initLayout();
        ActivityTransition.applyTransition(this, TransitionType.EScaleOnlyForYearAct);
        CanvasUtils.fitWindowToScreen(this);
        Analytics.trackError(this);
        Analytics.logEvent("EnterYearView");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackResume(this);
    }
}
