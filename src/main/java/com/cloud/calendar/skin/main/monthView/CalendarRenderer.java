/*
 * Renders one month of the calendar into an offscreen bitmap of the given width and height. It
 * draws the foreground image, the month and year labels and today's big date, then a grid of day
 * cells with today's highlight, holiday icons and info text. The constructor sets up the paints
 * and then calls reloadCalendar synchronously, which rebuilds the MonthModel and redraws.
 * changeMonth instead moves year and month and redraws through a RedrawTask on a background
 * thread. Layout, colors and visibility come from the RenderConfig returned by App.getMonthView(),
 * and images come from BitmapCache.
 */
package com.cloud.calendar.skin.main.monthView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.holiday.HolidayTable;
import com.android.xylib.holiday.HolidayType;
import com.android.xylib.style.ElementHolder;
import com.android.xylib.util.CalendarUtils;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.util.bitmap.BitmapCache;
import com.cloud.calendar.util.bitmap.BitmapPool;
import com.cloud.calendar.util.bitmap.DayMarkType;
import com.cloud.calendar.util.bitmap.IconType;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.cloud.xycalendarlib.model.DayState;
import com.cloud.xycalendarlib.model.MonthModel;

import java.util.Calendar;

/**
 * 月视图日历渲染
 */
public class CalendarRenderer {
	/** 日志 */
	private static final String TAG = CalendarRenderer.class.getSimpleName();

	/** 月份模型 */
	private MonthModel monthModel;

	/**
	 * canvas wraps bitmap; both are created once by ensureCanvas and then reused by each reload.
	 */
	private Canvas canvas; // 画布
	private Bitmap bitmap; // 由画布生成的位图
	/**
	 * Filled only by renderHighlight; null until that is called.
	 */
	private Bitmap highlightBitmap;

	/**
	 * Counted in years since 1900, as the comparison with Calendar.YEAR adds 1900 back, so 114
	 * stands for 2014; month is zero-based like Calendar.MONTH.
	 */
	private int year;
	private int month;
	private int width;
	private int height;

	/**
	 * Color and shadow are reset per cell in drawCalendar, so these paints carry the last cell's
	 * settings between draws.
	 */
	private Paint textPaint; // 画日期的画笔
	private Paint smallTextPaint; // 画农历的画笔

	/**
	 * The latest background redraw; scheduleRedraw cancels and replaces it.
	 */
	private RedrawTask redrawTask;

	/**
	 * Top-left corner of the foreground image, chosen so the engine's draw size is centered on the
	 * screen; set by reloadCalendar.
	 */
	private float originX;
	private float originY;
	
	/**
	 * Rectangle of the year label from the last drawCalendar; left unchanged when the year
	 * holder's alignment is not CENTER, LEFT or RIGHT.
	 */
	private RectF bounds = new RectF();

	/**
	 * 构造方法
	 */
	public CalendarRenderer(int width, int height, int year, int month) {
		monthModel = null;
		this.year = year;
		this.month = month;
		this.width = width;
		this.height = height;

		// The paints must exist before drawing, because drawCalendar uses textPaint and
		// smallTextPaint; initPaints ends with reloadCalendar, so constructing a renderer already
		// draws the month.
		initPaints();
	}

    /**
     * 绘制日历
     */
	private void drawCalendar(Canvas canvas, Paint paint) {
        // Every getElement result below is used without a null check, so the config must hold each
        // of these elements before drawing.
        RenderConfig monthConfig = App.getMonthView();
        ElementHolder holder = monthConfig.getElement(RenderElement.EBmpMonth);

        /* 使用缓存图片计算的小日历位图(月份) */
        Bitmap bitmap = BitmapCache.getInstance().getMarkBitmap(monthModel.getMonth(), DayMarkType.ENumber, holder.getDegree());
        CanvasUtils.drawBitmapAligned(canvas, bitmap, holder.getX(), holder.getY(), paint, holder.getAlign());
        // Each label bitmap taken from BitmapCache is recycled right after it is drawn.
        bitmap.recycle();

        if(monthConfig.isShowMonthDesp()) {
            /*
             * 绘制月份说明
             */
            holder = monthConfig.getElement(RenderElement.EBmpMonthDesp);
            bitmap = BitmapCache.getInstance().getMarkBitmap(monthModel.getMonth(), DayMarkType.EDesp, holder.getDegree());
            CanvasUtils.drawBitmapAligned(canvas, bitmap, holder.getX(), holder.getY(), paint, holder.getAlign());
            bitmap.recycle();
        }

        /*
         * 绘制当前日期
         */
        Calendar calendar = Calendar.getInstance();
        if(monthConfig.isShowBigDate()){
            holder = monthConfig.getElement(RenderElement.EBmpDate);
            bitmap = BitmapCache.getInstance().getDayBitmap(calendar.get(Calendar.DATE), DayState.EToday, holder.getDegree());
            CanvasUtils.drawBitmapAligned(canvas, bitmap, holder.getX(), holder.getY(), paint, holder.getAlign());
            bitmap.recycle();
        }

		/*
		 * 绘制年份（数字）
		 */
		holder = monthConfig.getElement(RenderElement.EBmpYear);
		bitmap = BitmapCache.getInstance().getYearLabel(monthModel.getYear(), holder.getDegree());
		float x = holder.getX();
		float y = holder.getY();
		// Records the year label's rectangle for getBounds; for example, CENTER at x 200 with a
		// 61-pixel-wide bitmap gives left 170 and right 230, because the integer halving drops the
		// odd pixel.
		switch (holder.getAlign()) {
		case CENTER:
			bounds.set(x - bitmap.getWidth() / 2, y, x + bitmap.getWidth() / 2, y + bitmap.getHeight());
			break;
		case LEFT:
			bounds.set(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
			break;
		case RIGHT:
			bounds.set(x - bitmap.getWidth(), y, x, y + bitmap.getHeight());
			break;
		default:
			break;
		}

		CanvasUtils.drawBitmapAligned(canvas, bitmap, x, y, paint, holder.getAlign());
		bitmap.recycle();

		// 绘制日历里的每个日期格
		ElementHolder gapHolder = monthConfig.getElement(RenderElement.ESizeDateGap);
		// Distance between neighbouring cell anchors, horizontally and vertically.
		final float spaceX = gapHolder.getWidth();
		final float spaceY = gapHolder.getHeight();

		holder = monthConfig.getElement(RenderElement.EBmpDateList);

		float rootX = holder.getX();
		float rootY = holder.getY();
		int rows;
		int columnCount;

		// Layout mode 1 is a 7-column, 6-row grid; any other mode is 14 columns by 3 rows. The
		// loops below also stop at the model's own row and column counts.
		if (monthConfig.getLayoutMode() == 1) {
			// When other-month days are hidden and the last cell of the first week already belongs
			// to another month, the whole first row would be blank, so the grid is moved up by one
			// row.
			if (!monthConfig.isShowOtherMonthDays() && ((CalendarDay) monthModel.getWeek(0).get(6)).getDayState() == DayState.ENotCur)
				rootY -= spaceY;
			columnCount = 7;
			rows = 6;
		} else {
			columnCount = 14;
			rows = 3;
		}

		boolean isCurrentMonth = false;
		// Today falls in this month only when both the zero-based month and the 1900-based year
		// match the system calendar.
		if (month == calendar.get(Calendar.MONTH) && (year + 1900) == calendar.get(Calendar.YEAR)) {
			isCurrentMonth = true;
		}

		ElementHolder infoTextHolder = monthConfig.getElement(RenderElement.ETextShortInfoStartPos);
		// 农历等信息文字的起始位置
		float infoStartX = infoTextHolder.getX();
		float infoStartY = infoTextHolder.getY();

		HolidayTable holidays = HolidayTable.getInstance();
		// Cell (i, j) is anchored at rootX + j*spaceX, rootY + i*spaceY; for example, rootX 20 and
		// spaceX 60 put column 3 at x 200.
		for (int i = 0; i < monthModel.getRowCount() && i < rows; i++) {
			for (int j = 0; j < monthModel.getColumnCount() && j < columnCount; j++) {

				CalendarDay day = (CalendarDay) monthModel.getWeek(i).get(j);

				if (monthConfig.isShowOtherMonthDays() || day.getDayState() != DayState.ENotCur) {
					// Day bitmaps take the gap holder's degree, not the date list holder's.
					Bitmap dayBitmap = BitmapCache.getInstance().getDayBitmap(day.getCalendar().get(Calendar.DATE), day.getDayState(), gapHolder.getDegree());

					float dstX = 0f;
					x = rootX + j * spaceX;
					y = rootY + i * spaceY;

					// Converts the anchor into the bitmap's left edge for the cell bounds; for
					// example, CENTER at x 200 with a 40-wide bitmap gives left 180.
					switch (holder.getAlign()) {
					case CENTER:
						dstX = x - dayBitmap.getWidth() / 2;
						break;
					case LEFT:
						dstX = x;
						break;
					case RIGHT:
						dstX = x - dayBitmap.getWidth();
						break;
					default:
						break;
					}

					// The cell rectangle is stored on the CalendarDay itself, so it reflects the
					// most recent draw.
					day.setBounds(dstX, y, dstX + dayBitmap.getWidth(), y + dayBitmap.getHeight());

					// 画出今天的高亮标记
					if (isCurrentMonth && calendar.get(Calendar.DATE) == day.getCalendar().get(Calendar.DATE) && day.getDayState() != DayState.ENotCur) {
						Bitmap mark = BitmapCache.getInstance().getIconBitmap(IconType.EToday, false);
						ElementHolder highlightHolder = monthConfig.getElement(RenderElement.EBmpHighlight);
						CanvasUtils.drawBitmapAligned(canvas, mark, highlightHolder.getOffsetX() + x, y + highlightHolder.getOffsetY(), paint, Paint.Align.CENTER);
					}

					CanvasUtils.drawBitmapAligned(canvas, dayBitmap, x, y, paint, holder.getAlign());

					// draw holiday mark
					if (monthConfig.isShowHolidays()) {
					    // Holiday marks appear only when the month model's year equals 2014, and
					    // only on days of the current month.
					    if (monthModel.getYear() == 2014) {
                            if (day.getDayState() != DayState.ENotCur) {
                                Paint.Align align = holder.getAlign();
                                HolidayType holidayType = holidays.getDayType(day.getMonth(), day.getDayOfMonth());
                                ElementHolder holidayHolder = monthConfig.getElement(RenderElement.EBmpHoliday);
                                // A null type means an ordinary day, and no icon is drawn.
                                if (holidayType != null) {
                                    switch (holidayType) {
                                        case ERest:
                                            bitmap = BitmapCache.getInstance().getIconBitmap(IconType.ERest, false);
                                            break;

                                        case EWork:
                                            bitmap = BitmapCache.getInstance().getIconBitmap(IconType.EWork, false);
                                            break;

                                        default:
                                            break;
                                    }
                                    // EAuto places the icon left-aligned at the cell anchor plus
                                    // the holiday offsets; the other mode positions it against the
                                    // day bitmap's edges according to the date list alignment.
                                    if (monthConfig.getHolidayIconMode() == HolidayIconMode.EAuto) {
                                        CanvasUtils.drawBitmapAligned(canvas, bitmap, x + holidayHolder.getOffsetX(), y + holidayHolder.getOffsetY(), paint, Paint.Align.LEFT);
                                    } else {
                                        float dx = 0;
                                        switch (align) {
                                            case CENTER:
                                                // Example: x 100 with a 40-wide day bitmap and a
                                                // 20-wide icon gives dx = 100 - 30 = 70.
                                                dx = x - (dayBitmap.getWidth() + bitmap.getWidth()) / 2;
                                                break;
                                            case LEFT:
                                                dx = x - bitmap.getWidth();
                                                break;
                                            case RIGHT:
                                                dx = x - dayBitmap.getWidth();
                                                break;
                                            default:
                                                break;
                                        }
                                        CanvasUtils.drawBitmapAligned(canvas, bitmap, holidayHolder.getOffsetX() + dx, y + holidayHolder.getOffsetY(), paint, align);
                                    }
                                }
                            }
                        }
                    }

					if (monthConfig.isShowInfoText()) {
						String text = day.getDayLabel();
						Paint textPaint = null;

						switch (day.getFestivalKind()) {
						case ELunar:
                            // Days of other months use the dimmed color instead of the lunar
                            // color.
                            if (day.getDayState() != DayState.ENotCur)
								this.textPaint.setColor(monthConfig.getLunarColor()); //农历数字的颜色
							else
								this.textPaint.setColor(monthConfig.getDimmedColor()); //非本月数字的颜色
							textPaint = this.textPaint;
							break;
						case EFestival:
							// Festival labels keep only the part before the first '|', and text
							// longer than two characters switches to smallTextPaint; for example,
							// "ABC|D" becomes "ABC" and is drawn smaller.
							int index = text.indexOf("|");
							if (index != -1) {
								text = text.substring(0, index);
							}
							if (text.length() > 2) {
								textPaint = smallTextPaint;
							} else {
								textPaint = this.textPaint;
							}

							textPaint.setColor(monthConfig.getFestivalColor());//节假日的颜色
							break;
						case ESolarTerm:
							if (day.getDayState() != DayState.ENotCur)
								this.textPaint.setColor(monthConfig.getSolarColor());
							else
								this.textPaint.setColor(monthConfig.getDimmedColor());
							textPaint = this.textPaint;
							break;
						default:
							break;
						}

						// 当前的农历文本
						float textX = j*spaceX + infoStartX;
						float textY = i*spaceY + infoStartY;

						// 画文本阴影
						if (infoTextHolder.isUseShadow()) {
							// The shadow is set or cleared on every cell because both paints are
							// shared and would otherwise keep the previous cell's setting.
							textPaint.setShadowLayer(1, infoTextHolder.getShadowOffsetX(), infoTextHolder.getShadowOffsetY(), infoTextHolder.getShadowColor());
						} else {
							textPaint.setShadowLayer(0, 0, 0, 0);
						}

						// drawText takes a baseline, so adding the text size treats infoStartY as
						// roughly the top of the text.
						canvas.drawText(text, textX, textY+textPaint.getTextSize(), textPaint);
					}
				}
			}
		}

		// 回收缓存图片
		BitmapPool.getInstance().clear();
	}

    /**
     * 初始化画笔并加载日历
     */
	private void initPaints() {
		// Both paints take their size and alignment from the info-text holder; the small paint is
		// three units smaller, so 16 becomes 13.
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		ElementHolder holder = App.getMonthView().getElement(RenderElement.ETextShortInfoStartPos);
		int textSize = holder.getSize();
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(holder.getAlign());
		smallTextPaint = new Paint();
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(textSize - 3);
		smallTextPaint.setTextAlign(holder.getAlign());

		reloadCalendar();
	}

	/**
	 * 重新加载日历
	 */
	final void reloadCalendar() {
		// 释放旧的月份模型
		if (monthModel != null) {
			// Releases the previous model before replacing it; on the first call, from the
			// constructor, it is still null.
			monthModel.release();
			monthModel = null;
		}

		monthModel = new MonthModel(year, month);
		// Populated with the configured layout mode and the user's first-day-of-week setting, so
		// the grid content depends on both.
		monthModel.populate(App.getMonthView().getLayoutMode(), SettingsPreferences.getInstance().getFirstDayType());

		// Clears the existing canvas, or creates the bitmap and canvas on the first call.
		ensureCanvas();
		Bitmap bg = BitmapCache.getInstance().getIconBitmap(IconType.EFg, App.isSkinChanged());
		PointF2 drawSize = EngineHolder.getEngine();
		// Centers the draw area on the screen; for example, screen width 1080 and draw width 1000
		// give originX 40.
		originX = (App.getScreenSize().width - drawSize.x) / 2.0F;
		originY = (App.getScreenSize().height - drawSize.y) / 2.0F;

		RectF clipRect = new RectF(originX, originY, originX + drawSize.x, originY + drawSize.y);
		// Confines the foreground and calendar drawing to the centered draw area.
		canvas.clipRect(clipRect);

		canvas.drawBitmap(bg, originX, originY, null);
		drawCalendar(canvas, null);
	}

    /**
     * 更新日历
     */
	private void scheduleRedraw() {
		// An unfinished earlier redraw is cancelled first; a task cancelled before it starts skips
		// reloadCalendar.
		if (redrawTask != null) {
			if (redrawTask.getStatus() != AsyncTask.Status.FINISHED) {
				redrawTask.cancel(true);
			}

			redrawTask = null;
		}

        // 多线程更新日历
		redrawTask = new RedrawTask(this);
		redrawTask.execute();
		// RedrawTask.onPostExecute clears this flag once the redraw finishes.
		App.setBusy(true);
	}

	private void ensureCanvas() {
		if (bitmap == null) {
			// Created once at the constructor's width and height; later reloads reuse it, so
			// another size needs a new renderer.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			CanvasUtils.applyDrawFilter(canvas);
		} else {
			CanvasUtils.clearCanvas(canvas);
		}
	}

	/**
	 * 月视图日历图片
     */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 修改月份
	 */
	public void changeMonth(int yearOffset, int monthOffset) {
		// CalendarUtils resolves the month offset; the resulting full year is turned back into
		// years since 1900 and the year offset is added on top. For example, a result of 2015,
		// month 0, with yearOffset 1 gives year 116 and month 0.
		Calendar cal = CalendarUtils.getMonthCalendarOffset(year, month, monthOffset);
		year = cal.get(Calendar.YEAR) - 1900;
		year += yearOffset;
		month = cal.get(Calendar.MONTH);

		// The new month is drawn asynchronously; getBitmap and getMonthModel show the old month
		// until the background reload has replaced it.
		scheduleRedraw();
	}

	/**
	 * @return 当前月份高亮图片
	 */
	public Bitmap getHighlightBitmap() {
		return highlightBitmap;
	}

	/**
	 * @return 月份模型
	 */
	public MonthModel getMonthModel() {
		return monthModel;
	}

    /**
     * 克隆
     */
	@Override
	public Object clone() {
		// Returns a fresh renderer from copy, which draws its own bitmap rather than sharing this
		// one.
		return copy();
	}

    /**
     * 回收释放内存
     */
	public void recycle() {
		// Hands both bitmaps to BitmapPool and cancels any redraw that is still running.
		BitmapPool.getInstance().recycle(bitmap);
		recycleHighlight();

		if (redrawTask != null && redrawTask.getStatus() != AsyncTask.Status.FINISHED) {
			redrawTask.cancel(true);
		}

		redrawTask = null;
	}


    /**
     * recycle the highlight bitmap.
     */
	public void recycleHighlight() {
		BitmapPool.getInstance().recycle(highlightBitmap);
	}

    /**
     * 复制
     */
	public CalendarRenderer copy() {
		// The new renderer builds and draws its own model and bitmap inside its constructor.
		return new CalendarRenderer(width, height, year, month);
	}

    /**
     * 渲染高亮
     */
	public void renderHighlight() {
		// Each call allocates a new bitmap; unlike reloadCalendar, it draws only the calendar
		// elements, with no foreground image and no clip.
		highlightBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas highlightCanvas = new Canvas(highlightBitmap);
		CanvasUtils.applyDrawFilter(highlightCanvas);
		drawCalendar(highlightCanvas, null);
	}

    /**
     * 获取边界
     */
    public RectF getBounds() {
        // The year label's rectangle from the latest drawCalendar.
        return bounds;
    }
}
