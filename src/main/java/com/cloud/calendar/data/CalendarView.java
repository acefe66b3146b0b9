/*
 * Renders a month background on a SurfaceView. Single mode pans one wide strip bitmap by per-month
 * offsets; the multi modes draw one month bitmap through a centring matrix and cross-fade to the
 * next. A DrawThread calls draw() every frame, and draw() dispatches on drawState. beginAnimation
 * sets EDrawAnim and starts the Transition; the frame drawer calls finishAnimation when progress
 * reaches 1, which commits the month and returns to EDrawStatic. AutoSwitchHandler and the gesture
 * methods set targetMonth before starting animations. surfaceCreated must run before any frame,
 * because it prepares the strip or the matrix and starts the thread.
 */
package com.cloud.calendar.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.gesture.MoveDirection;
import com.android.xylib.bitmap.BitmapUtils;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.anim.InterpolatorType;
import com.android.xylib.anim.Transition;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.SkinSettings;
import com.cloud.calendar.util.bitmap.MonthBitmapCache;

import java.util.ArrayList;

public class CalendarView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = CalendarView.class.getSimpleName();

	/**
	 * 自动切换的间隔(单位:毫秒)
	 */
	final int SWITCH_INTERVAL = 13 * 1000;

	/**
	 * 当手动停留在某月份时，自动切换被暂停，这段时间长度(单位：毫秒)
	 */
	private final int PAUSE_DELAY = 4 * 1000;

	/**
	 * 显示模式（单张、多张顺序、多张随机）
	 */
	DisplayMode displayMode;

	/**
	 * 切换的动画效果（移动，渐隐）
	 */
	private TransitionType transition;

	/**
	 * 自动切换服务
	 */
	private Handler handler;
	/**
	 * Set by onPause and cleared by onResume. While it is set, AutoSwitchHandler keeps re-posting
	 * its message but switches nothing.
	 */
	boolean paused;

	/**
	 * 渲染线程
	 */
	private DrawThread drawThread;

	/**
	 * 当渲染线程的循环暂停
	 */
	private boolean autoPaused;

	/**
	 * 长图
	 */
	private Bitmap stripBitmap;

	/**
	 * 动画的起始图（承接前一张）
	 */
	private Bitmap fromBitmap;

	/**
	 * 下一张图（准备换上去的图片）
	 */
	private Bitmap nextBitmap;

	private SurfaceHolder holder;

	/**
	 * Pixels the strip travels in a single-mode move animation. Multi modes set it to 0.
	 */
	private float animDistance;
	/**
	 * Milliseconds. It comes from setMoveParams in single mode, and from SHORT_DURATION or
	 * LONG_DURATION in the multi modes.
	 */
	private float animDuration;
	/**
	 * Passed to Transition.configure together with the duration. For EGradientDelay,
	 * beginAnimation copies animDuration into it.
	 */
	private long animDelay;
	/**
	 * Mirrors settings.isDynamicBgSwitcher(); onResume reads it again.
	 */
	boolean autoPlay;
	/**
	 * Its progress drives every EDrawAnim frame.
	 */
	private Transition animator;

	/**
	 * 当前图片的偏移量（都是负半轴）
	 */
	private float offsetX;

	/**
	 * 手机屏幕的尺寸
	 */
	private float screenWidth, screenHeight;

	/**
	 * 变换矩阵 渐隐时使用
	 */
	private Matrix matrix;

	/**
	 * 实时渐变时，滑动方向确定后已预先加载好下一张图
	 */
	private boolean gradientPending;

	/**
	 * Direction of an EMove strip animation, set through setMoveParams.
	 */
	private MoveDirection moveDirection;

	/**
	 * Selects which branch of draw() renders the next frame.
	 */
	private DrawState drawState;

	/**
	 * 随机显示的顺序 12个月随机顺序，每个月均会出现
	 */
	private int[] randomOrder;

	/**
	 * 随机顺序中的当前位置
	 */
	private int orderIndex;

	/**
	 * Direction of the single-mode automatic pan; it starts moving right.
	 */
	private MoveDirection autoMoveDirection;

	/**
	 * 起始图片
	 */
	private final int START_INDEX = 0;

	/**
	 * Strip pixels per month, derived in initStrip. A 2160 px strip on a 720 px screen gives
	 * (2160-720)/12 = 120, so month 3 sits at offsetX -360.
	 */
	private int pageWidth;

	private Paint paint;

	private Paint alphaPaint;

	/**
	 * Fade level from 0 to 255. onScroll supplies it during an on-time drag, and finishAnimation
	 * leaves it at 255.
	 */
	private int alpha;

	/**
	 * 当前显示的月份
	 */
	private int currentMonth;

	/**
	 * Guards finishAnimation so that completion is committed only once. moveToMonth and
	 * scrollByMonths read it to queue a request in delayed-fade mode.
	 */
	private boolean animating;

	/**
	 * 当前要显示的月份
	 */
	int targetMonth;

	private SettingsPreferences settings;

	private SkinSettings skinConfig;

	/**
	 * Milliseconds for manual (SHORT) and automatic (LONG) multi-page transitions.
	 */
	private static final float SHORT_DURATION = 300, LONG_DURATION = 3000;

	/**
	 * 动画进行中，直接被打断，新的动画等待当前动画完毕时执行
	 */
	private boolean pendingStart;

	public CalendarView(Context context) {
		super(context);
		paint = new Paint();
		alphaPaint = new Paint();
		moveDirection = MoveDirection.EMoveNone;
		drawState = DrawState.EDrawStatic;
		// Must be allocated before initView, because its shuffleOrder fills this array.
		randomOrder = new int[12];
		handler = null;
		alpha = 0;
		autoMoveDirection = MoveDirection.EMoveRight;
		pageWidth = 0;
		skinConfig = null;
		settings = null;
		currentMonth = 0;
		targetMonth = 0;
		initView();
	}

	/**
	 * 表示动画完成
	 * 
	 * @param percent
	 */
	private void onAnimProgress(float percent) {
		// Only a progress of exactly 1.0f ends the animation; any lower value leaves it running.
		if (percent == 1.0f) {
			finishAnimation();
		}
	}

	/**
	 * 单页自动播放时绘制长图，偏移为正时把长图尾部补到左侧
	 */
	private void drawWrapStrip(Canvas canvas) {
		canvas.drawBitmap(stripBitmap, offsetX, 0, null);
		// A positive offset leaves a gap at the left edge, which is filled with the strip's last
		// offsetX pixels. With a 2160 px strip and offsetX 40, source x 2120..2160 is drawn into
		// screen x 0..40.
		if (offsetX > 0) {
			float wrapOffsetX = stripBitmap.getWidth() - offsetX;
			Rect rect = new Rect((int) wrapOffsetX, 0, stripBitmap.getWidth(), (int) screenHeight);
			RectF rectf = new RectF(0, 0, offsetX, screenHeight);
			canvas.drawBitmap(stripBitmap, rect, rectf, null);
		}

	}

	/**
	 * 单页拖滑时使用 长图包裹
	 * 
	 * @param canvas
	 */
	private void drawWrapStripStatic(Canvas canvas) {
		canvas.drawBitmap(stripBitmap, offsetX, 0, null);
		// Same left-edge wrap as drawWrapStrip, applied while the user drags.
		if (offsetX > 0) {
			float wrapOffsetX = stripBitmap.getWidth() - offsetX;
			Rect rect = new Rect((int) wrapOffsetX, 0, stripBitmap.getWidth(), (int) screenHeight);
			RectF rectf = new RectF(0, 0, offsetX, screenHeight);
			canvas.drawBitmap(stripBitmap, rect, rectf, null);
		}
	}

	/**
	 * 多页拖滑时使用
	 * 
	 * @param canvas
	 */
	private void drawStaticGradient(Canvas canvas) {
		// The next month lies underneath and the old month sits on top at 255-alpha, so the alpha
		// from onScroll is how far the next month shows through. Alpha 64 draws the old month at
		// 191.
		if (transition == TransitionType.EGradientOntime) {
			alphaPaint.setAlpha(255 - alpha);
			canvas.drawBitmap(nextBitmap, matrix, null);// 准备要渐显的图片
			canvas.drawBitmap(fromBitmap, matrix, alphaPaint);// 承接前一张的渐隐图
		} else {
			canvas.drawBitmap(fromBitmap, matrix, null);
		}
	}

	/**
	 * 渐变时使用，实时 渐显时使用，使用变换矩阵
	 * 
	 * @param canvas
	 */
	private void drawOntimeFrame(Canvas canvas) {
		float percent = animator.getProgress(); // 获取动画当前的进度
		// Continues the fade from where the drag stopped. The top layer goes from 255-alpha at
		// progress 0 down to 0 at progress 1. With alpha 100 at progress 0.5 it is 255-100-77.5 =
		// 77.5 before clampColor.
		int alphaSpan = (255 - alpha);
		float faded = alphaSpan * percent;
		int srcAlpha = CanvasUtils.clampColor(255 - alpha - faded);
		canvas.drawBitmap(nextBitmap, matrix, null); // 一层，目标月份有效
		alphaPaint.setAlpha(srcAlpha); // 二层，前一个月有效
		canvas.drawBitmap(fromBitmap, matrix, alphaPaint);
		onAnimProgress(percent);
	}

	/**
	 * 延迟渐变时使用 渐显所用，结合矩阵完成
	 * 
	 * @param canvas
	 */
	private void drawDelayFrame(Canvas canvas) {
		float percent = animator.getProgress();
		// While progress reads 0, only the old month is drawn and onAnimProgress is not called.
		if (percent == 0) {
			canvas.drawBitmap(fromBitmap, matrix, null);
		} else {
			// Alpha rises linearly with progress. At 0.25 it is 63, so the old month is drawn at
			// 192.
			alpha = (int) (255 * percent);
			canvas.drawBitmap(nextBitmap, matrix, null); // 第一层，目标月份有效
			alphaPaint.setAlpha(255 - alpha); // 第二层，前一张有效
			canvas.drawBitmap(fromBitmap, matrix, alphaPaint);
			onAnimProgress(percent);
		}
	}

	/**
	 * 移动渲染 移动动画中使用，用于非渐变模式
	 * 
	 * @param canvas
	 */
	private void drawMoveFrame(Canvas canvas) {
		float percent = animator.getProgress();
		// 跨年切换（12月与1月之间）
		if ((targetMonth == 11 && currentMonth == 0) || (targetMonth == 0 && currentMonth == 11)) {
			alpha = (int) (255 * percent);
			if (alpha > 255) {
				alpha = 255;
			} else if (alpha < 0) {
				alpha = 0;
			}
			alphaPaint.setAlpha(255);
			// 目标月份有效
			canvas.drawBitmap(stripBitmap, -targetMonth * pageWidth, 0, alphaPaint);
			// 上一个月份有效
			alphaPaint.setAlpha(255 - alpha);
			canvas.drawBitmap(stripBitmap, offsetX, 0, alphaPaint);
		} else {
			// Shifts by the completed share of animDistance: 360 px at progress 0.5 moves 180 px.
			// offsetX itself changes only in finishAnimation.
			float tempOffset = animDistance * percent; // 当前动画已完成的
			if (moveDirection == MoveDirection.EMoveLeft) {
				canvas.drawBitmap(stripBitmap, offsetX - tempOffset, 0, paint);
			} else {
				canvas.drawBitmap(stripBitmap, offsetX + tempOffset, 0, paint);
			}
		}
		onAnimProgress(percent);
	}

	/**
	 * 初始化要用到的参数 加载转场动画对象
	 */
	private void initView() {
		// Screen size is read once here; later size changes are not picked up.
		screenWidth = App.getScreenSize().width;
		screenHeight = App.getScreenSize().height;
		holder = this.getHolder();
		// Transparent format lets views behind the surface show where nothing is drawn.
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);
		skinConfig = App.getSkinSettings();
		settings = SettingsPreferences.getInstance();
		// onResume later refreshes displayMode and autoPlay from the same sources, but not
		// transition.
		transition = skinConfig.getBgAnimType();
		displayMode = skinConfig.getBgMode();
		autoPlay = settings.isDynamicBgSwitcher();
		animator = new Transition();
		shuffleOrder();
	}

	/**
	 * 开始动画
	 */
	final void beginAnimation() {
		// Set before any early return, and cleared again on the repeated-month path.
		animating = true;
		switch (displayMode) {
		case ESingle:
			if (drawState == DrawState.EDrawSingleAuto) {
				int monthOffset = currentMonth * pageWidth;
				// Measures the distance from the drifting auto-pan offset back to the current
				// month's page. Offset -250 with month 2 and pageWidth 120 gives |250-240| = 10.
				animDistance = Math.abs(Math.abs(this.offsetX) - monthOffset);
			} else {
				// Ends without any state change when there is nowhere to move.
				if (currentMonth == targetMonth) {// 月份重复
					DebugLog.debug(TAG, "startAnim return");
					animating = false;
					return;
				}
				int monthOffset = targetMonth * pageWidth;
				animDistance = Math.abs(Math.abs(this.offsetX) - monthOffset);
			}
			break;
		case EMultiOrder:
		case EMultiRandom:
			if (!autoPlay) {
				// 手动切换
				if (transition == TransitionType.EGradientOntime && gradientPending) {
					// 实时渐变动画，滑动方向确定时已装载好下一张图片
					gradientPending = false;
				} else {
					loadNextBitmap();
				}
				animDuration = SHORT_DURATION;
			} else {
				// 自动切换
				alpha = 0;
				loadNextBitmap();
				animDuration = LONG_DURATION;
			}
			// The multi modes fade in place, so the strip travel distance is unused.
			animDistance = 0;
			break;
		default:
			break;
		}
		// Set before the Transition starts, so the next frame already takes the EDrawAnim branch.
		setDrawState(DrawState.EDrawAnim);
		// 正常延迟的动画，在渐显时，给动画持续时间加入停留/延迟时间
		if (transition == TransitionType.EGradientDelay) {
			animDelay = (long) animDuration;
		}
		animator.configure((long) animDuration, InterpolatorType.EDecelerate, animDelay);
		animator.start();
	}

	/**
	 * 加载下一张图，仅针对多页 随机顺序，就是从前面的12个月随机选择
	 */
	private void loadNextBitmap() {
		// Ordered mode follows targetMonth. Random mode ignores it and takes the next entry of
		// randomOrder, reshuffling after all 12 have been used.
		if (displayMode == DisplayMode.EMultiOrder) {
			nextBitmap = MonthBitmapCache.getInstance().getMonthBitmap(targetMonth);
		} else {
			nextBitmap = MonthBitmapCache.getInstance().getMonthBitmap(randomOrder[orderIndex]);
			orderIndex++;
			if (orderIndex > 11) {
				// 12个随机的月份被绘制完毕
				shuffleOrder();
			}
		}
	}

	/**
	 * 多页随机
	 */
	private void shuffleOrder() {
		// Picks months without replacement, choosing among 12 remaining, then 11, and so on, so
		// randomOrder is a permutation of 0..11. Math.random()*size is always a valid index below
		// size.
		orderIndex = 0;
		// 获得随机的月份序列
		ArrayList<Integer> months = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++)
			months.add(Integer.valueOf(i));
		for (int i = 0; i < 12; i++) {
			int size = months.size();
			int rand = (int) (Math.random() * size);
			randomOrder[i] = months.get(rand);
			months.remove(rand);
		}
	}

	/**
	 * 完成动画
	 */
	private synchronized void finishAnimation() {
		// Synchronized and guarded by animating, so of several frames reporting 1.0 only the first
		// commits.
		if (animating) {
			animating = false;
			if (pendingStart) {
				// 动画执行期间，又触发了动画，并等待完毕后执行
				animDelay = 0;
				pendingStart = false;
				// A queued request starts from the image just faded in; beginAnimation sets
				// animating again.
				if (nextBitmap != null) {
					fromBitmap = nextBitmap;
				}
				beginAnimation();
			} else {
				switch (displayMode) {
				case ESingle:
					currentMonth = targetMonth;
					// Snaps to the exact page offset, which removes any rounding left by the drawn
					// frames.
					offsetX = -currentMonth * pageWidth;
					break;
				case EMultiOrder:
					// In auto-play, currentMonth stays put while targetMonth advances.
					if (!autoPlay) {
						this.currentMonth = targetMonth;
					}
					if (nextBitmap != null) {
						fromBitmap = nextBitmap;
						nextBitmap = null;
					}
					break;
				case EMultiRandom:
					this.currentMonth = targetMonth;
					if (nextBitmap != null) {
						fromBitmap = nextBitmap;
						nextBitmap = null;
					}
					break;
				default:
					break;
				}
				setDrawState(DrawState.EDrawStatic);
				// Every later frame starts from a fully opaque layer.
				alpha = 255;
				alphaPaint.setAlpha(alpha);
				// In multi-page auto-play the draw thread pauses after each transition. The last
				// static frame stays on screen until AutoSwitchHandler resumes it.
				if (autoPlay && displayMode != DisplayMode.ESingle) {
					pauseAutoSwitch();
				}
			}
		}
	}

	/**
	 * 初始化 长图
	 */
	private void initStrip() {
		// Runs only the first time a surface is created; afterwards the loaded strip is reused.
		if (this.stripBitmap == null) {
			this.stripBitmap = MonthBitmapCache.getInstance().loadScaledBackground();
			// The strip is wider than the screen by twelve pages.
			pageWidth = (stripBitmap.getWidth() - App.getScreenSize().width) / 12;
			offsetX = -this.currentMonth * this.pageWidth;
			if (autoPlay) {
				setDrawState(DrawState.EDrawSingleAuto);
			} else {
				setDrawState(DrawState.EDrawStatic);
			}
		}
	}

	/**
	 * 初始化Handler 初始化 矩阵
	 */
	private void initMatrixAndTimer() {
		// 无论是第一次调用矩阵，还是切换回来后的重新显示都会通过此方法
		if (this.matrix == null) {
			this.matrix = new Matrix();
			float scale = App.getScale();
			float translateX, translateY;
			if (App.isPortrait()) {
				// Centres a fixed extent scaled by App.getScale() on the screen; the two extents
				// swap in landscape.
				translateX = (screenWidth - (800.0f * scale)) / 2.0f;
				translateY = (screenHeight - (1424.0f * scale)) / 2.0f;
			} else {
				translateX = (screenWidth - (1424.0f * scale)) / 2.0f;
				translateY = (screenHeight - (800.0f * scale)) / 2.0f;
			}
			matrix.setTranslate(translateX, translateY);
		}
		// surfaceDestroyed nulls the handler, so each new surface gets a new one here.
		if (handler == null) {
			handler = new AutoSwitchHandler(this);
		}
		if (autoPlay) {
			// The first automatic switch comes PAUSE_DELAY after the surface appears.
			handler.sendEmptyMessageDelayed(0, PAUSE_DELAY);
		}
	}

	/**
	 * 暂停渲染线程
	 */
	private void pauseAutoSwitch() {
		// Idempotent: repeated calls do nothing until resumeAutoSwitch clears the flag.
		if (!autoPaused) {
			autoPaused = true;
			if (drawThread != null) {
				drawThread.setPaused(true);
			}
		}
	}

	/**
	 * 恢复渲染线程
	 */
	final void resumeAutoSwitch() {
		// Clears the pause, then wakes the DrawThread, which waits on the holder while paused.
		if (autoPaused) {
			autoPaused = false;
			if (drawThread != null) {
				drawThread.setPaused(false);
			}
			try {
				synchronized (holder) {
					holder.notifyAll();
				}
			} catch (Exception e) {
			}
		}
	}

	public int getCurrentMonth() {
		return currentMonth;
	}

	public void onScroll(float distanceX, int alpha) {
		// Converts a screen-space drag into strip space. A 360 px drag on a 720 px screen with
		// pageWidth 120 moves the strip 60 px.
		offsetX += (distanceX / screenWidth) * pageWidth;
		if (transition == TransitionType.EGradientOntime) {
			this.alpha = alpha;
		}
	}

	public void setMoveParams(float animDuration, MoveDirection direction) {
		this.animDuration = animDuration;
		this.moveDirection = direction;
	}

	public void setCurrentMonth(int month) {
		this.currentMonth = month;
		// Current and target months match, so no animation is pending after this call.
		targetMonth = this.currentMonth;
		offsetX = -this.currentMonth * pageWidth;
		switch (displayMode) {
		case EMultiOrder:
			fromBitmap = MonthBitmapCache.getInstance().getMonthBitmap(this.currentMonth);
			break;
		case EMultiRandom:
			// Random mode ignores the month argument for the image and shows the next shuffled
			// month.
			fromBitmap = MonthBitmapCache.getInstance().getMonthBitmap(randomOrder[orderIndex]);
			orderIndex++;
			if (orderIndex > 11) {
				shuffleOrder();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 滑动完成
	 * 
	 * @param direction
	 */
	public void onSwipe(MoveDirection direction) {
		// 以实时渲染方式切换，得知了要切换的方向，就立即加载真正要进行滑动的位图
		if (transition == TransitionType.EGradientOntime) {
			// Left means the next month, wrapping 11 to 0; right means the previous month,
			// wrapping 0 to 11. Any other direction keeps targetMonth.
			if (direction == MoveDirection.EMoveLeft) {
				targetMonth = currentMonth + 1;
				if (targetMonth > 11) {
					targetMonth = 0;
				}
			} else if (direction == MoveDirection.EMoveRight) {
				targetMonth = currentMonth - 1;
				if (targetMonth < 0) {
					targetMonth = 11;
				}
			}
			loadNextBitmap();
			// beginAnimation consumes this flag so it does not load the image twice.
			gradientPending = true;
		}
	}

	public void setDrawState(DrawState state) {
		this.drawState = state;
	}

	public void onPause() {
		DebugLog.debug(TAG, "onPause");
		// Stops switching through the paused flag and pauses the draw thread.
		paused = true;
		pauseAutoSwitch();
	}

	/**
	 * 切换到指定月份
	 * 
	 * @param month
	 */
	public synchronized void moveToMonth(int month) {
		if (this.targetMonth != month) {
			targetMonth = month;
		}
		// Delayed-fade mode queues a request that arrives mid-animation; finishAnimation starts it
		// later. Other transitions restart at once.
		if (transition == TransitionType.EGradientDelay) {
			// 延迟渐变动画
			if (!animating) {
				animDelay = 0;
				beginAnimation();
			} else {
				// 在上一个动画完成后自动执行
				pendingStart = true;
			}
		} else {
			beginAnimation();
		}
	}

	public void onResume() {
		DebugLog.debug(TAG, "onResume");
		paused = false;
		resumeAutoSwitch();
		// Picks up skin or settings changes made while the view was paused.
		displayMode = skinConfig.getBgMode();
		autoPlay = settings.isDynamicBgSwitcher();
		switch (displayMode) {
		case ESingle:
			if (autoPlay) {
				setDrawState(DrawState.EDrawSingleAuto);
			} else {
				int targetOffset = -currentMonth * pageWidth;
				// Direction comes from the sign of the gap. Offset -300 against a target of -240
				// gives -60 < 0, so the strip moves right.
				setMoveParams(250, offsetX - targetOffset < 0 ? MoveDirection.EMoveRight : MoveDirection.EMoveLeft);
				beginAnimation();
			}
			break;
		case EMultiOrder:
			if (handler != null) {
				// Drops any pending switch before a new one is scheduled, so only one timer chain
				// runs.
				handler.removeMessages(0);
			}
			if (!autoPlay) {
				DebugLog.debug(TAG, "next month = " + targetMonth);
				DebugLog.debug(TAG, "cur month = " + currentMonth);
				// If auto-play had moved targetMonth ahead, this fades back to currentMonth
				// starting from alpha 0.
				if (targetMonth != currentMonth) {
					targetMonth = currentMonth;
					alpha = 0;// 必须的
					beginAnimation();
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(0, PAUSE_DELAY);
				}
			}
			break;
		case EMultiRandom:
			if (handler != null) {
				handler.removeMessages(0);
				if (autoPlay) {
					handler.sendEmptyMessageDelayed(0, PAUSE_DELAY);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 相对当前月份前后移动若干个月
	 * 
	 * @param step
	 */
	public synchronized void scrollByMonths(int step) {
		int nextMonth = this.currentMonth + step;
		// A step past either end wraps around the year, so a step of 3 from month 10 goes to 1.
		if (nextMonth > 11) {
			// Only one wrap is applied, so the result stays in 0..11 only for steps between -12
			// and 12.
			nextMonth -= 12;
		} else if (nextMonth < 0) {
			nextMonth += 12;
		}
		if (targetMonth != nextMonth) {
			targetMonth = nextMonth;
		}
		// Same queueing as moveToMonth.
		if (transition == TransitionType.EGradientDelay) {
			if (!animating) {
				animDelay = 0;
				beginAnimation();
			} else {
				pendingStart = true;
			}
		} else {
			beginAnimation();
		}
	}

	/**
	 * 释放 Surface 与长图
	 */
	public void release() {
		// Stops the draw thread, wakes it if paused and waits for it to end before the strip is
		// recycled, so no frame draws a recycled bitmap.
		DrawThread thread = drawThread;
		// Stops the loop flag and the switch messages before the thread is woken and joined.
		surfaceDestroyed(holder);
		if (thread != null) {
			synchronized (holder) {
				holder.notifyAll();
			}
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}
		BitmapUtils.recycle(stripBitmap);
		stripBitmap = null;
	}

	@Override
	public void draw(Canvas canvas) {
		// Called by the DrawThread once per frame.
		switch (drawState) {
		case EDrawStatic:
			// The static single page is drawn without wrapping, since offsetX sits on an exact
			// page.
			if (displayMode == DisplayMode.ESingle) {
				// 单页静态，直接使用长图
				canvas.drawBitmap(stripBitmap, offsetX, 0, null);
			} else {
				canvas.drawBitmap(fromBitmap, matrix, null);
			}
			break;
		case EDrawDragging:
			if (displayMode == DisplayMode.ESingle) {
				drawWrapStripStatic(canvas);
			} else {
				drawStaticGradient(canvas);
			}
			break;
		case EDrawAnim:
			switch (transition) {
			case EMove:
				drawMoveFrame(canvas);
				break;
			case EGradientDelay:
				drawDelayFrame(canvas);
				break;
			case EGradientOntime:
				drawOntimeFrame(canvas);
				break;
			default:
				break;
			}
			break;
		case EDrawSingleAuto:
			// 自动播放 单页
			if (autoMoveDirection == MoveDirection.EMoveRight) {
				offsetX += 1.0f;
				if (offsetX >= 0) {
					autoMoveDirection = MoveDirection.EMoveLeft;
					offsetX = 0.0f;
				}
			} else if (autoMoveDirection == MoveDirection.EMoveLeft) {
				offsetX -= 1.0f;
				if (offsetX <= -this.stripBitmap.getWidth() + screenWidth) {
					autoMoveDirection = MoveDirection.EMoveRight;
				}
			}
			drawWrapStrip(canvas);
			break;
		default:
			break;
		}
	}

	/**
	 * 是否为手动切换模式
	 * 
	 * @return
	 */
	public boolean isManualMode() {
		return !autoPlay;
	}

	/**
	 * 多页模式下把透明度重置为0
	 */
	public void resetAlpha() {
		// Single mode keeps its alpha.
		if (displayMode != DisplayMode.ESingle) {
			alpha = 0;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Prepares the resources the current mode draws with before the thread starts.
		switch (displayMode) {
		case ESingle:
			initStrip();
			break;
		case EMultiOrder:
		case EMultiRandom:
			initMatrixAndTimer();
			break;
		default:
			break;
		}
		// A new thread is started each time, because surfaceDestroyed drops the old one.
		drawThread = new DrawThread(this.holder, this);
		drawThread.start();
		// Matches the new thread, which starts unpaused.
		autoPaused = false;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// surface图層被销毁，停止渲染线程与自动切换
		if (drawThread != null) {
			// The loop ends after its current pass; this method does not wait for it.
			drawThread.setRunning(false);
			drawThread = null;
		}
		if (handler != null) {
			handler.removeMessages(0);
			handler = null;
		}
	}
}
