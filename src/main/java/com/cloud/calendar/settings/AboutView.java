/*
 * Draws the settings about screen over the skin background and opens a link when its underlined
 * homepage line is tapped. Each text item sits at its theme position shifted by offsets that
 * center the theme layout on the screen, and all items are drawn with one shared Paint. The first
 * draw records the homepage line's hit box, and onTouchEvent tests the press and the release
 * against it.
 */
package com.cloud.calendar.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.style.ElementHolder;
import com.android.xylib.util.AppResources;
import com.android.xylib.util.AppUtils;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.about.AboutItem;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;

public class AboutView extends View {
	private Context context;
	private AboutLayout skinTheme;
	
	private Bitmap backgroundBitmap;
	/**
	 * Offsets added to every theme coordinate to center the layout on the screen; for example, a
	 * 720-wide screen and a 640-wide layout give offsetX = (720 - 640) / 2 = 40.
	 */
	private float offsetX;
	private float offsetY;
	private Paint paint;
	private int titleColor;
	private int homepageColor;
	
	/**
	 * Hit box of the homepage line in view coordinates; it stays null until the first onDraw, so
	 * touches before then count as ENone.
	 */
	private RectF homepageRect;
	
	private TouchState touchState = TouchState.ENone;
	
	public AboutView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		backgroundBitmap = SkinBitmapManager.getInstance().getBackgroundBitmap();
		
		PointF2 bgPoint = EngineHolder.getEngine();
		offsetX = (App.getScreenSize().width - bgPoint.x) / 2.0f;
		offsetY = (App.getScreenSize().height - bgPoint.y) / 2.0f;
		paint = new Paint();
		paint.setAntiAlias(true);
		
		skinTheme = App.getThemeColors();
		titleColor = skinTheme.getTitleColor();
		homepageColor = skinTheme.getHighlightColor();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		CanvasUtils.applyDrawFilter(canvas);
		CanvasUtils.drawBitmapScaled(canvas, backgroundBitmap, App.getScreenSize().width/2, App.getScreenSize().height/2, null, 1.0f, 1.0f);
		
		drawItem(canvas, AboutItem.EAboutTitle, titleColor, AppResources.getStringResource(R.string.setting_about_title));
		drawItem(canvas, AboutItem.EDesp, titleColor, AppResources.getStringResource(R.string.setting_about_desp));
		
		String text = AppResources.getStringResource(R.string.setting_about_homepage);
		paint.setUnderlineText(true);
		ElementHolder item = skinTheme.getItem(AboutItem.EHomepage);
		float x = item.getX() + offsetX;
		float y = item.getY() + offsetY;
		paint.setTextAlign(item.getAlign());
		paint.setTextSize(item.getSize());
		paint.setColor(homepageColor);
		canvas.drawText(text, x, y, paint);
		// The Paint is shared, so underlining is switched off before the remaining items are
		// drawn.
		paint.setUnderlineText(false);
		// Computed only on the first draw and reused afterwards.
		if(homepageRect == null) {
			float textWidth = paint.measureText(text);
			// The box spans half the text width on each side of x, and one text size above the
			// baseline.
			homepageRect = new RectF(x-textWidth/2, y-item.getSize(), x+textWidth/2, y);
		}
		
		drawItem(canvas, AboutItem.EVersion, titleColor, AppResources.getStringResource(R.string.setting_about_version));
		drawItem(canvas, AboutItem.EReleaseDate, titleColor, AppResources.getStringResource(R.string.setting_about_program_release_date));
	}
	
	/**
	 * Sets alignment, size and color on the shared Paint for every item, so nothing carries over
	 * from the item drawn before.
	 */
	private void drawItem(Canvas canvas, AboutItem aboutItem, int color, String text) {
		ElementHolder item = skinTheme.getItem(aboutItem);
		float x = item.getX() + offsetX;
		float y = item.getY() + offsetY;
		paint.setTextAlign(item.getAlign());
		paint.setTextSize(item.getSize());
		paint.setColor(color);
		canvas.drawText(text, x, y, paint);
	}
	
	private void updateTouchState(MotionEvent event) {
		if(homepageRect != null && homepageRect.contains(event.getX(), event.getY())) {
			touchState = TouchState.EFocus;
		} else {
			touchState = TouchState.ENone;
		}
	}

	/**
	 * Returns true for every event, so the view keeps receiving the gesture through ACTION_UP.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			updateTouchState(event);
			break;
			
		case MotionEvent.ACTION_UP:
			// The state set at ACTION_DOWN is compared with the state at release. The link opens
			// only when both the press and the release fall inside the hit box; a press inside
			// that ends outside does nothing.
			TouchState oldState = touchState;
			updateTouchState(event);
			if(oldState == touchState) {
				switch(touchState) {
				case EFocus:
					AppUtils.openUrl(context, "http://weibo.com/signup/signup.php?inviteCode=1234567890");
					break;
				case EVersion:
					break;
				case ERelease:
					break;
				}
			}
			break;
		}
		
		return true;
    }
}
