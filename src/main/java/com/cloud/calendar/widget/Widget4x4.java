/*
 * Renders a month calendar widget into an offscreen copy of a background bitmap chosen by style,
 * then fits that bitmap into the target area of the given canvas and writes each day's text
 * directly on top. draw sets the grid cell bounds, stamps the month, year, today marker, day
 * numbers and schedule badges onto the background, then scales and centers it. It then draws
 * lunar, solar term or festival text with the same scale and offsets, so the labels line up with
 * the cells. setPosition must run before draw, because posX and posY serve as the target width and
 * height and it also sets the text sizes.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.cloud.calendar.draw.CanvasUtil;
import com.cloud.calendar.global.ColorRes;
import com.cloud.calendar.global.Gl;
import com.cloud.calendar.model.CalendarDay;
import com.cloud.calendar.model.CalendarMonth;
import com.cloud.calendar.skin.layout.SkinLayout4x4;
import com.cloud.calendar.util.image.BitmapLoader;
import com.cloud.calendar.util.image.BitmapUtil;
import com.cloud.calendar.util.image.DayState;
import com.cloud.calendar.util.image.ImageKey;
import com.cloud.calendar.util.image.ImageType;
import com.cloud.calendar.util.schedule.ScheduleManager;
import com.cloud.calendar.util.schedule.ScheduleType;

import java.util.Calendar;
import java.util.Date;

public abstract class Widget4x4 extends AbstractWidget {

	protected final String tag = Widget4x4.class.getSimpleName();
	
	protected Paint paint;
	protected float normalTextSize;
	protected float shortTextSize;
	
	/**
	 * The shared paint draws anti-aliased text with a one-pixel black shadow, and centered
	 * alignment makes the x passed to drawText the text's center.
	 */
	public Widget4x4() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShadowLayer(1, 1, 1, Color.BLACK);
		paint.setTextAlign(Align.CENTER);
	}
	
	@Override
	protected abstract WidgetStyle getStyle();
	
	@Override
	public final void setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		
		// These sizes are in background-bitmap pixels and are multiplied by the fitting scale in
		// draw.
		normalTextSize = 23f;
		shortTextSize = 21f;
	}

	@Override
	public final void draw(Canvas canvas) {
		Date date = new Date();
		CalendarMonth cm = new CalendarMonth(date.getYear(), date.getMonth());
		cm.setFirstDayOfWeek(1);
		
		// background
		Bitmap bitmap;
		if (getStyle() == WidgetStyle.EStyle_4x4_Crystal) {
			bitmap = BitmapLoader.getInstance().getImage(ImageKey.EBg_4x4_Crystal);
		} else {
			bitmap = BitmapLoader.getInstance().getImage(ImageKey.EBg_4x4_Black);
		}
		// Everything up to the scaling step draws onto this canvas, so the loaded background
		// bitmap itself receives the month, year, day and badge images.
		Canvas temp = BitmapUtil.createCanvas(bitmap);
		
		// draw month number
		Bitmap bmpNumber = BitmapLoader.getInstance().getNumberImage(cm.getMonth(), ImageType.ENumber);
		CanvasUtil.drawAt(temp, bmpNumber,
				SkinLayout4x4.monthPosition.x, SkinLayout4x4.monthPosition.y);
		// Each loaded image is recycled right after it is drawn and its reference cleared, so it
		// must not be used again.
		bmpNumber.recycle();
		bmpNumber = null;
		
		// draw year
		bmpNumber = BitmapLoader.getInstance().getYearImage(cm.getYear());
		CanvasUtil.drawAt(temp, bmpNumber,
				SkinLayout4x4.yearPosition.x, SkinLayout4x4.yearPosition.y);
		bmpNumber.recycle();
		bmpNumber = null;
		
		float tmpX = SkinLayout4x4.dayGridOrigin.x;
		float tmpY = SkinLayout4x4.dayGridOrigin.y;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				CalendarDay d = cm.getWeek(i).get(j);
				// Cells sit on an 80 by 126 pixel pitch in background coordinates and are 70 by
				// 115 in size; e.g. row 1, column 2 spans x from origin+160 to origin+230 and y
				// from origin+126 to origin+241.
				d.setBounds(tmpX + j * 80, tmpY + i * 126, tmpX + j
						* 80 + 70, tmpY + i * 126 + 115);
			}
		}
		
		// draw day number
		int today = Calendar.getInstance().get(Calendar.DATE);
		ScheduleManager scheduleMgr = Gl.getScheduleManager();
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				CalendarDay cd = cm.getWeek(i).get(j);				
				// Only the day of month is compared, so the ENotCur check keeps a padding day with
				// the same number from a neighbouring month from getting the today marker.
				if (today == cd.getCalendar().get(Calendar.DATE) && cd.getState() != DayState.ENotCur) {
					bmpNumber = BitmapLoader.getInstance().getImage(ImageKey.EToday);
					CanvasUtil.drawTopRight(temp, bmpNumber, cd.getBounds().right, cd.getBounds().top);
					bmpNumber.recycle();
					bmpNumber = null;
				}
				bmpNumber = BitmapLoader.getInstance().getDayImage(cd.getCalendar().get(Calendar.DATE), cd.getState());
				CanvasUtil.drawTopRight(temp, bmpNumber, cd.getBounds().right - 5, cd.getBounds().top + 15);
				bmpNumber.recycle();
				bmpNumber = null;
				
				// add schedule
				if (cm.getYear() == 2013 && cd.getState() != DayState.ENotCur) {
					ScheduleType st = scheduleMgr.getScheduleType(cd.getMonth(), cd.getDay());
					if (st != null) {
						switch (st) {
						case EWork:
							bmpNumber = BitmapLoader.getInstance().getImage(ImageKey.EWork);
							temp.drawBitmap(bmpNumber, cd.getBounds().left, cd.getBounds().top, null);
							bmpNumber.recycle();
							bmpNumber = null;
							break;
						case ERest:
							bmpNumber = BitmapLoader.getInstance().getImage(ImageKey.ERest);
							temp.drawBitmap(bmpNumber, cd.getBounds().left, cd.getBounds().top, null);
							bmpNumber.recycle();
							bmpNumber = null;
							break;
						}
					}
				}
			}
		}

		// draw bitmap to the destination
		float scaleX = posX / bitmap.getWidth();
		float scaleY = posY / bitmap.getHeight();
		// keep the image
		float scale = (scaleX < scaleY) ? scaleX : scaleY;
		// center the image
		float dx = (posX - bitmap.getWidth() * scale) / 2;
		float dy = (posY - bitmap.getHeight() * scale) / 2;

		matrix.reset();
		matrix.preScale(scale, scale);
		matrix.postTranslate(dx, dy);
		canvas.drawBitmap(bitmap, matrix, null);
		
		// draw day text
		float tmp = normalTextSize / 2;
		tmpX = SkinLayout4x4.dayTextOrigin.x;
		tmpY = SkinLayout4x4.dayTextOrigin.y;
		// Each baseline sits half a normal text size below its scaled cell origin, shifted by the
		// same dx and dy as the background so the labels stay over their cells.
		float y = dy + tmp * scale;
		float sx = tmpX * scale;
		float sy = tmpY * scale;
		float width = 80 * scale;
		float height = 126 * scale;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				CalendarDay d = cm.getWeek(i).get(j);
				float day_x = sx + j * width;
				float day_y = sy + i * height;
				
				String text = d.getText();
				int size;
				switch (d.getTextType()) {
				case ELunar:
					if (d.getState() != DayState.ENotCur) {
						paint.setColor(Color.WHITE);
					} else {
						paint.setColor(Color.GRAY);
					}
					size = (int) (normalTextSize * scale);
					break;
				case ESolarTerm:
					if (d.getState() != DayState.ENotCur) {
						paint.setColor(ColorRes.solarTermColor);
					} else {
						paint.setColor(Color.GRAY);
					}
					size = (int) (normalTextSize * scale);
					break;
				case EFestival:
					// Only the part after the first bar is shown, and results longer than two
					// characters use the smaller size.
					int index = text.indexOf("|");
					if (index != -1) {
						text = text.substring(index + 1);
					}
					// display in different size
					if (text.length() > 2) {
						size = (int) (shortTextSize * scale);
					} else {
						size = (int) (normalTextSize * scale);
					}
					paint.setColor(ColorRes.festivalColor);
					break;
				default:
					// Other text types keep the previous color, and the + 1 below keeps the text
					// size at least 1.
					size = 0;
					break;
				}
				paint.setTextSize(size + 1);
				canvas.drawText(text, day_x + dx, day_y + y, paint);
			}
		}

		// The background is recycled after use, so each draw loads it again.
		bitmap.recycle();
	}
}
