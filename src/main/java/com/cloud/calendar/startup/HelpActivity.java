/*
 * Shows a four-page image tutorial in a ViewPager, with a page indicator and a start button on the
 * last page that opens CalendarActivity and finishes this activity. onCreate sets the layout and
 * then calls initViews, which fills the package-visible pages list; HelpPagerAdapter reads that
 * list, so it is filled before the adapter is set. Selecting a page moves the indicator's
 * highlighted index. The touch listener swaps the start button between its normal and pressed
 * backgrounds.
 */
package com.cloud.calendar.startup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.geometry.ScreenSize;
import com.android.xylib.layout.LayoutParamsUtil;
import com.android.xylib.view.IndicatorView;
import com.cloud.calendar.R;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.util.bitmap.BitmapPool;

import java.util.ArrayList;

public class HelpActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener {

    /**
     * Raw list of the inflated page Views, indexed by page position; HelpPagerAdapter adds these
     * views to the pager and removes them from it.
     */
    ArrayList pages;
    private ViewPager viewPager;
    private IndicatorView indicator;

    private BitmapDrawable startButtonDrawable;
    private BitmapDrawable startButtonPressDrawable;
    private View startButton;
    
    // in design pixels, scaled by App.getDensity()
    final private int indicatorOffsetX = 575;
    /**
     * Added to the left and top margins of the centred engine area computed in initViews, not to
     * the screen origin.
     */
    final private int indicatorOffsetY = 1020;

    /**
     * Passed as the x and y arguments of the absolute params: a position, in design pixels.
     */
    final private int startButtonX = 35;
    /**
     * At density 1.5 these become 52.5 and 1578 screen pixels; unlike the indicator, no centring
     * margin is added.
     */
    final private int startButtonY = 1052;
    
    /**
     * Gap between indicator bitmaps in design pixels; initViews scales it by density and truncates
     * it to an int.
     */
    final private int indicatorSpacing = 9;

    /**
     * Used both as the number of help pages inflated, with loadHelpBitmap called for indexes 0 to
     * 3, and as the number of indicator dots, so the two counts stay equal.
     */
    final private int indicatorCount = 4;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.help_viewpager);
        // Every page gets full-screen relative params, and a single params object is shared by all
        // pages.
        ScreenSize size = new ScreenSize(this);
        RelativeLayout.LayoutParams params = LayoutParamsUtil.createRelativeParams(size.width,
                size.height);

        pages = new ArrayList();
        for (int i = 0; i < indicatorCount; ++i) {
            // Inflated with no parent, so the layout params are set explicitly below instead of
            // being taken from a container.
            View view = getLayoutInflater().inflate(R.layout.help_viewpager_item, null);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.help_viewpager_item_iv);
            imageView.setImageBitmap(BitmapPool.getInstance().loadHelpBitmap(i));
            // CENTER does no further scaling; BitmapPool has already scaled each help image by
            // screen width over 800.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            view.setLayoutParams(params);
            pages.add(view);
        }

        // init start button drawable
        Bitmap startBitmap = BitmapPool.getInstance().getStartBitmap();
        startButtonDrawable = new BitmapDrawable(getResources(), startBitmap);
        // init start button press drawable
        Bitmap startPressBitmap = BitmapPool.getInstance()
                .getStartPressBitmap();
        startButtonPressDrawable = new BitmapDrawable(getResources(), startPressBitmap);
        
        float density = App.getDensity();
        // init startButton
        startButton = ((View) pages.get(pages.size() - 1))
                .findViewById(R.id.help_viewpager_btn_start);
        startButton.setBackgroundDrawable(startButtonDrawable);
        // Only the last page's button is looked up and wired here; the buttons in the other pages
        // are left as the layout defines them.
        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(this);
        android.widget.AbsoluteLayout.LayoutParams startButtonParams = LayoutParamsUtil
                .createAbsoluteParamsFromFloat(density * startButtonX,
                        density * startButtonY);
        // The button uses an absolute position, for example (35, 1052) at density 1 or (70, 2104)
        // at density 2.
        startButton.setLayoutParams(startButtonParams);
        // onTouch returns false, so the touch still reaches click handling and onClick fires after
        // the pressed-look swap.
        startButton.setOnTouchListener(this);

        // init pager adapter
        viewPager.setAdapter(new HelpPagerAdapter(this));
        // Starts on page 0, matching indicator.setCurrentIndex(0) at the end of this method.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);

        // init indicator Views
        indicator = (IndicatorView) findViewById(R.id.help_indicator);
        Bitmap normal = BitmapPool.getInstance()
                .getIndicatorNormalBitmap();
        int space = (int) (indicatorSpacing * density);
        // The engine size is a PointF2 whose x and y are used as the width and height of the area
        // that is centred on screen.
        PointF2 rawSize = EngineHolder.getEngine();
        int screenWidth = App.getScreenSize().width;
        int screenHeight = App.getScreenSize().height;

        int left;
        int top;
        // Centring margins: in landscape the engine's x and y are swapped against the screen axes.
        // Example in portrait: screen 720x1280 and engine 720x1200 give left 0 and top 40.
        if(App.isPortrait()){
            left = (int)((screenWidth - rawSize.x)/2.0f);
            top = (int)((screenHeight - rawSize.y)/2.0f);
        }else{
            left = (int)((screenWidth - rawSize.y)/2.0f);
            top = (int)((screenHeight - rawSize.x)/2.0f);
        }
        
        // Indicator position is the centring margin plus the density-scaled design offset; at
        // density 2 with left 0 and top 40 it is (1150, 2080).
        int indicatorX = (int) (left+indicatorOffsetX * density);
        int indicatorY = (int) (top + indicatorOffsetY * density);
        // The width counts one gap per dot, including a trailing one. Example: 20 px dots and a 13
        // px space give 4*20 + 4*13 = 132.
        android.widget.AbsoluteLayout.LayoutParams indicatorParams = LayoutParamsUtil
                .createAbsoluteParamsFull(indicatorCount * normal.getWidth() + space * indicatorCount,
                        normal.getHeight(), indicatorX, indicatorY);
        indicator.setLayoutParams(indicatorParams);
        indicator.init(normal, BitmapPool.getInstance().getIndicatorHighlightBitmap(),
                indicatorCount, space);
        indicator.setCurrentIndex(0);
    }

    /**
     * Registered only on the start button. finish() removes the tutorial from the back stack after
     * the calendar is started.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        initViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the highlighted dot in step with the page the user swiped to, using the same 0-based
     * index.
     */
    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentIndex(position);
    }

    /**
     * Shows the pressed background on ACTION_DOWN and restores the normal one on UP or CANCEL, so
     * a touch that slides off the button does not leave it looking pressed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            startButton.setBackgroundDrawable(startButtonPressDrawable);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            startButton.setBackgroundDrawable(startButtonDrawable);
            break;
        }
        return false;
    }

}
