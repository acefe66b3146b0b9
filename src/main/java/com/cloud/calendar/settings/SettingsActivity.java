/*
 * Runs the settings screen, which has skin, general and recommend tabs plus an About page.
 * onCreate calls initialize, which derives scale, orientation, centering offsets and content
 * sizes, inflates the layout, builds the three tab objects and then positions backgrounds and
 * buttons from SettingsLayout points. In portrait, switching between the settings tab and the
 * other two tabs animates the middle background strip: TickTimer ticks read Transition progress in
 * onTick, and at progress 1.0 onSlideFinished flips isSkinShown and posts a delayed message for
 * the chosen tab to the handler. Touches are swallowed while onCreate runs and while a slide is in
 * progress.
 */
package com.cloud.calendar.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.anim.InterpolatorType;
import com.android.xylib.anim.TickListener;
import com.android.xylib.anim.TickTimer;
import com.android.xylib.anim.Transition;
import com.android.xylib.layout.LayoutParamsUtil;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.DialogAction;
import com.cloud.calendar.dialog.DialogCallback;
import com.cloud.calendar.dialog.DialogManager;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.general.GeneralTab;
import com.cloud.calendar.settings.recommand.RecommendTab;
import com.cloud.calendar.settings.skin.SkinSettingsTab;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.util.bitmap.MainViewItem;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;
import com.cloud.calendar.util.http.FetchState;
import com.cloud.calendar.util.http.ResultListener;
import com.cloud.xycalendarlib.base.WeekStart;
import com.cloud.xycalendarlib.helper.ActivityTransition;
import com.cloud.xycalendarlib.helper.TransitionType;
import com.umeng.update.UmengUpdateAgent;

public class SettingsActivity extends Activity
	implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener, TickListener, DialogCallback, ResultListener
{
	static final String TAG = SettingsActivity.class.getSimpleName();
	/**
	 * Taken from App.getDensity; every design coordinate and size is multiplied by it.
	 */
	private float scale;
	private boolean creating;
	/**
	 * 0 for portrait, 1 for landscape; it indexes the two-element size arrays below and the
	 * SettingsLayout point arrays.
	 */
	private int orientation;
	private View contentView;
	private Transition animator;
	private final int animDuration = 200;
	private TickTimer animHelper;
	private int contentWidth;
	private int contentHeight;
	private int subHeight;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Half the gap between screen and engine size, which centers the engine-sized area;
	 * makeLayoutParams adds offsetX only in portrait and offsetY only in landscape.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * In landscape these four hold widths rather than heights, because the background pieces are
	 * then laid out side by side.
	 */
	private int upHeight;
	private int downHeight;
	private int midHeight;
	/**
	 * Engine extent left over after the three background bitmaps; it is how far the middle strip
	 * grows or shrinks during a slide.
	 */
	private int midSpace;
	private Handler handler;
	private ImageView bgUp;
	private ImageView bgDown;
	private ImageView bgMid;
	private ImageView skinTab;
	private ImageView settingTab;
	private ImageView recommandTab;
	private ImageView splitLine;
	private TextView aboutEntry;
	private ImageView homeButton;
	/**
	 * Design sizes indexed by orientation and scaled in initialize, e.g. 690 at scale 0.6 becomes
	 * 414 pixels.
	 */
	private final int[] contentWidths = new int[] { 690, 690 };

	private final int[] contentHeights = new int[] { 740, 638 };

	private final int[] subHeights = new int[] { 300, 300 };

	private final int titleTextSize = 28;

	SkinSettingsTab skinView;

	private GeneralTab settingView;
	RecommendTab recommandView;
	/**
	 * Delay handed to sendEmptyMessageDelayed after a slide, before the tab message reaches the
	 * handler.
	 */
	private final int switchDelay = 100;
	/**
	 * Message codes posted by onSlideFinished, one for each tab.
	 */
	private final int MSG_SKIN = 0;
	private final int MSG_SET = 1;
	private final int MSG_RECOMMAND = 2;
	private final int modeNone = 0;
	private final int modeFirst = 1;
	private final int modeThird = 3;
	private final int flagOff = 0;
	private final int flagOn = 1;
	private PageType page = PageType.ESetting;
	private SettingsCategory tab = SettingsCategory.ESet;


	/**
	 * setPage looks views up by PageType ordinal, so the slots filled in initialize must line up
	 * with the enum order.
	 */
	private View[] pageViews = new View[PageType.EEnd.ordinal()];

	/**
	 * True while the middle strip is expanded: the skin and recommend tabs need it expanded, while
	 * in portrait the settings tab needs it collapsed.
	 */
	private boolean isSkinShown = false;
	/**
	 * While true, dispatchTouchEvent drops every touch.
	 */
	private boolean inAnimation = false;
	/**
	 * Set when a slide ends so that any tick arriving later is ignored; slideIn clears it again.
	 */
	private boolean animationCanceled = false;

	/**
	 * Cleared when an update check starts in onClick and set when the dialog reports
	 * ECancelCheckUpdate.
	 */
	boolean checkingUpdate;
	DialogManager updateChecker;

	/**
	 * Converts a design point to pixels, e.g. x=100 at scale 0.6 with offsetX 40 in portrait gives
	 * left 100 and top y*0.6.
	 */
	private AbsoluteLayout.LayoutParams makeLayoutParams(int x, int y)
	{
		if (orientation == 0)
			return LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, offsetX + (int)(x * scale), (int)(y * scale));
		else
			return LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int)(x * scale), offsetY + (int)(y * scale));
	}

	private void onAnimStep(float factor)
	{
		// Only a progress of exactly 1.0 ends the slide.
		if (factor == 1.0F) {
			onSlideFinished();
		}
	}

	private void initialize()
	{
		// Scale and orientation come first because the sizes, the layout choice in findViews and
		// every array lookup depend on them.
		this.scale = App.getDensity();

		if (SettingsPreferences.getInstance().isPortrait())
			this.orientation = 0;
		else {
			this.orientation = 1;
		}
		// For example, portrait at scale 0.6 gives a content width of 414, a height of 444 and a
		// sub-height of 180.
		this.contentWidth = (int)(this.contentWidths[this.orientation] * this.scale);
		this.contentHeight = (int)(this.contentHeights[this.orientation] * this.scale);
		this.subHeight = (int)(this.subHeights[this.orientation] * this.scale);
		this.screenWidth = App.getScreenSize().width;
		this.screenHeight = App.getScreenSize().height;
		PointF2 engineSize = EngineHolder.getEngine();

		// For example, a screen 480 wide with an engine 400 wide gives an offsetX of 40.
		this.offsetX = (int)((this.screenWidth - engineSize.x) / 2.0F);
		this.offsetY = (int)((this.screenHeight - engineSize.y) / 2.0F);

		// The tab objects receive contentView, so findViews must run before they are built, and
		// applyLayout comes after them because it hides and shows tabs.
		findViews();
		this.skinView = new SkinSettingsTab(this, this.contentView);
		this.settingView = new GeneralTab(this, this.contentView);
		this.recommandView = new RecommendTab(this, this.contentView);
		// The two branches differ only in the settings tab height: portrait gives it subHeight,
		// landscape gives it the full contentHeight.
		if (this.orientation == 0) {
			this.skinView.setLayout(this.contentWidth, this.contentHeight, this.offsetX, this.offsetY, this.orientation);
			this.settingView.setParams(this.contentWidth, this.subHeight, this.offsetX, this.offsetY, this.orientation);
			this.recommandView.setParams(this.contentWidth, this.contentHeight, this.offsetX, this.offsetY, this.orientation);
		} else {
			this.skinView.setLayout(this.contentWidth, this.contentHeight, this.offsetX, this.offsetY, this.orientation);
			this.settingView.setParams(this.contentWidth, this.contentHeight, this.offsetX, this.offsetY, this.orientation);
			this.recommandView.setParams(this.contentWidth, this.contentHeight, this.offsetX, this.offsetY, this.orientation);
		}
		applyLayout();
		this.pageViews[0] = this.contentView;
		this.pageViews[1] = new AboutView(this);

		setPage(PageType.ESetting);

		this.animHelper = new TickTimer(this);
		this.animator = new Transition();

		this.handler = new ActivityHandler(this);

		this.updateChecker = new DialogManager(this, this);
	}

	private void findViews()
	{
		if (this.orientation == 0)
			this.contentView = getLayoutInflater().inflate(R.layout.setting_base, null);
		else {
			this.contentView = getLayoutInflater().inflate(R.layout.setting_base_landscape, null);
		}

		this.bgUp = ((ImageView)this.contentView.findViewById(R.id.setting_iv_bg_up));

		this.bgDown = ((ImageView)this.contentView.findViewById(R.id.setting_iv_bg_down));

		this.bgMid = ((ImageView)this.contentView.findViewById(R.id.setting_iv_bg_mid));

		this.skinTab = ((ImageView)this.contentView.findViewById(R.id.setting_iv_tab_skin));

		this.skinTab.setOnClickListener(this);
		this.skinTab.setOnTouchListener(this);

		this.settingTab = ((ImageView)this.contentView.findViewById(R.id.setting_iv_tab_setting));

		this.settingTab.setOnClickListener(this);
		this.settingTab.setOnTouchListener(this);

		this.recommandTab = ((ImageView)this.contentView.findViewById(R.id.setting_iv_tab_recommand));

		this.recommandTab.setOnClickListener(this);
		this.recommandTab.setOnTouchListener(this);

		this.splitLine = ((ImageView)this.contentView.findViewById(R.id.setting_iv_split_line_up));

		this.aboutEntry = ((TextView)this.contentView.findViewById(R.id.setting_tv_entry_about));

		// The color comes from the current SkinSettings through App.getThemeColors.
		this.aboutEntry.setTextColor(App.getThemeColors().getTitleColor());
		this.aboutEntry.setOnClickListener(this);
		this.aboutEntry.setOnTouchListener(this);

		this.homeButton = ((ImageView)this.contentView.findViewById(R.id.setting_iv_home));

		this.homeButton.setOnClickListener(this);
		this.homeButton.setOnTouchListener(this);
	}

	private void applyLayout()
	{
		// When set, the screen opens on the recommend tab with the strip expanded; the flag is
		// cleared at the end of this method, so that happens only once.
		boolean recommandNew = SettingsPreferences.getInstance().isRecommandAdvtNew();

		Bitmap bmp = SkinBitmapManager.getInstance().getBgUpBitmap();
		this.bgUp.setImageBitmap(bmp);
		Bitmap downBmp = SkinBitmapManager.getInstance().getBgDownBitmap();
		this.bgDown.setImageBitmap(downBmp);
		Bitmap midBmp = SkinBitmapManager.getInstance().getBgMidBitmap();
		this.bgMid.setImageBitmap(midBmp);
		// Portrait stacks up, mid and down vertically at offsetX, so the heights are used.
		if (this.orientation == 0) {
			this.upHeight = bmp.getHeight();

			this.downHeight = downBmp.getHeight();

			this.midHeight = midBmp.getHeight();

			// For example, an engine height of 800 with up 200, down 150 and mid 50 leaves a
			// midSpace of 400.
			this.midSpace = ((int)(EngineHolder.getEngine().y - this.upHeight - this.downHeight - this.midHeight));

			this.bgUp.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.offsetX, 0));

			// The down piece sits right below the mid strip, pushed down by midSpace when the
			// strip starts expanded.
			this.bgDown.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.offsetX, this.upHeight + this.midHeight + (recommandNew ? this.midSpace : 0)));

			if (recommandNew) {
				this.bgMid.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(this.contentWidth, this.midHeight + this.midSpace, this.offsetX, this.upHeight));
			}
			else {
				this.bgMid.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.offsetX, this.upHeight));
			}
		}
		else {
			// Landscape places the pieces side by side at offsetY and always starts with the strip
			// expanded to midSpace+midHeight wide.
			this.upHeight = bmp.getWidth();
			this.downHeight = downBmp.getWidth();
			this.midHeight = midBmp.getWidth();
			this.midSpace = ((int)(EngineHolder.getEngine().x - this.upHeight - this.downHeight - this.midHeight));

			this.bgUp.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, this.offsetY));

			this.bgDown.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.upHeight + this.midHeight + this.midSpace, this.offsetY));

			this.bgMid.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(this.midSpace + this.midHeight, ViewGroup.LayoutParams.WRAP_CONTENT, this.upHeight, this.offsetY));
		}

		this.skinTab.setLayoutParams(makeLayoutParams(SettingsLayout.skinButtonPoints[this.orientation].x, SettingsLayout.skinButtonPoints[this.orientation].y));

		this.settingTab.setLayoutParams(makeLayoutParams(SettingsLayout.setButtonPoints[this.orientation].x, SettingsLayout.setButtonPoints[this.orientation].y));

		this.recommandTab.setLayoutParams(makeLayoutParams(SettingsLayout.recommandButtonPoints[this.orientation].x, SettingsLayout.recommandButtonPoints[this.orientation].y));

		if (recommandNew) {
			this.skinTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSkinNormal));

			this.settingTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSetNormal));

			this.recommandTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabRecommandFocus));

			// Hides the other two tabs and shows the filled recommend tab directly; isSkinShown
			// becomes true to match the expanded strip.
			this.tab = SettingsCategory.ERecommand;
			hideSkinPage();
			hideSettingPage();
			this.recommandView.populate();
			showRecommandPage();

			this.isSkinShown = true;
		} else {
			this.skinTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSkinNormal));

			this.settingTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSetFocus));

			this.recommandTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabRecommandNormal));

			this.tab = SettingsCategory.ESet;

			// Portrait starts collapsed; landscape starts expanded, which is why no slide ever
			// runs in landscape.
			if (this.orientation == 0)
				this.isSkinShown = false;
			else {
				this.isSkinShown = true;
			}

		}

		bmp = SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ESplitLine);
		this.splitLine.setImageBitmap(bmp);
		this.splitLine.setLayoutParams(makeLayoutParams(SettingsLayout.splitLinePoints[this.orientation].x, SettingsLayout.splitLinePoints[this.orientation].y));
		// The design size of 28 is scaled, e.g. 16 pixels at 0.6, and then converted to dp,
		// because setTextSize takes dp here.
		int titleSize = (int)(this.titleTextSize * this.scale);
		this.aboutEntry.setTextSize(CanvasUtils.pxToDp(this, titleSize));
		// In landscape the entry is narrowed to titleSize pixels wide.
		if (this.orientation == 1)
			this.aboutEntry.setWidth(titleSize);

		this.aboutEntry.setLayoutParams(makeLayoutParams(SettingsLayout.aboutEntryPoints[this.orientation].x, SettingsLayout.aboutEntryPoints[this.orientation].y));

		this.homeButton.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.EHome));

		this.homeButton.setLayoutParams(makeLayoutParams(SettingsLayout.homeButtonPoints[this.orientation].x, SettingsLayout.homeButtonPoints[this.orientation].y));
		if (recommandNew)
			SettingsPreferences.getInstance().setRecommandAdvtNew(false);
	}


	private void applyScaleMode()
	{
		// Sets the activity transition; it runs both in onCreate and after super.finish.
		ActivityTransition.applyTransition(this, TransitionType.EScaleOnlyForSetting);
	}

	private void slideIn()
	{
		// animationCanceled is reset here so that onTick starts acting on the new run's ticks.
		this.animator.configure(animDuration, InterpolatorType.EDecelerate, 0L);
		this.animator.start();
		this.animHelper.start();
		this.inAnimation = true;
		this.animationCanceled = false;
	}

	private void onSlideFinished()
	{
		// Stops the ticks and blocks any stray ones, then flips isSkinShown because the strip has
		// reached its other end.
		this.animationCanceled = true;
		this.animHelper.stop();
		this.inAnimation = false;
		this.isSkinShown = (!this.isSkinShown);
		// The tab was set by onClick after slideIn returned, so the message posted here is for the
		// newly chosen tab.
		switch (this.tab) {
		case ESkin:
			this.handler.sendEmptyMessageDelayed(this.MSG_SKIN, this.switchDelay);

			break;
		case ESet:
			this.handler.sendEmptyMessageDelayed(this.MSG_SET, this.switchDelay);

			break;
		case ERecommand:
			this.handler.sendEmptyMessageDelayed(this.MSG_RECOMMAND, this.switchDelay);
		}
	}

	final void showSkinPage() {
		this.skinView.showContent();
	}

	private void hideSkinPage()
	{
		this.skinView.hideContent();
	}

	final void showSettingPage()
	{
		this.settingView.show();
	}

	private void hideSettingPage()
	{
		this.settingView.hide();
	}

	final void showRecommandPage()
	{
		this.recommandView.show();
	}

	private void hideRecommandPage()
	{
		this.recommandView.hide();
	}

	@Override
	public void onTick()
	{
		// Only portrait reaches the resizing below: in landscape isSkinShown starts true and the
		// settings tab never slides, so slideIn is never called.
		if (this.animationCanceled) {
			return;
		}
		float factor = this.animator.getProgress();
		int midh;
		// Expanding grows the strip from midHeight to midHeight+midSpace, and collapsing is the
		// mirror, e.g. midSpace 400, midHeight 50 at factor 0.25 gives 150 when expanding and 350
		// when collapsing.
		if (!this.isSkinShown)
			midh = (int)(this.midSpace * factor) + this.midHeight;
		else {
			midh = (int)(this.midSpace * (1.0F - factor)) + this.midHeight;
		}

		this.bgMid.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(this.contentWidth, midh, this.offsetX, this.upHeight));
		// The down piece is moved along with the strip so it stays attached to the strip's bottom
		// edge.
		this.bgDown.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.offsetX, this.upHeight + midh));

		onAnimStep(factor);
	}

	@Override
	public void onAction(DialogAction action)
	{
		// Download confirm and cancel go to the recommend tab; every other action is ignored.
		switch (action) {
		case ECancelCheckUpdate:
			this.checkingUpdate = true;
			break;
		case EDownloadRecConfirm:
		case EDownloadRecCancel:
			this.recommandView.onEvent(action);
		}
	}

	protected void setPage(PageType page)
	{
		this.page = page;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Replaces the whole content view, so the settings and About pages are never shown
		// together.
		setContentView(this.pageViews[page.ordinal()], lp);
	}

	@Override
	public void onResult(FetchState state) {
	}

	public void refreshSkinView() {
		this.skinView.refresh();
	}

	public DialogManager getDetailDialog()
	{
		return this.updateChecker;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean consumed = false;

		// Only key-down events are handled; on the settings page Back is left to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				switch (this.page) {
				case ESetting:
					break;
				case EAbout:
					setPage(PageType.ESetting);
					consumed = true;
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				// Menu closes the screen from either page.
				finish();
				consumed = true;
			}

		}

		if (!consumed)
			return super.dispatchKeyEvent(event);
		else
			return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Swallows touches during setup and slides, so a tab tap cannot start a second slide
		// mid-animation.
		if ((this.creating) || (this.inAnimation)) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish()
	{
		super.finish();
		// The transition is applied after super.finish so that it covers the exit.
		applyScaleMode();
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onClick(View view)
	{
		// Each tab click resets the previously focused tab image, focuses its own, hides the other
		// pages, and then either slides the strip (the content appears later via the handler) or
		// shows its content at once.
		switch (view.getId()) {
		case R.id.setting_iv_tab_skin:
			if (this.tab != SettingsCategory.ESkin) {
				if (this.tab == SettingsCategory.ESet)
					this.settingTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSetNormal));
				else {
					this.recommandTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabRecommandNormal));
				}
				this.skinTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSkinFocus));

				hideSettingPage();
				hideRecommandPage();
				// With the strip collapsed, the skin page appears only through the slide's handler
				// message.
				if (!this.isSkinShown) {
					slideIn();
				} else {
					this.skinView.initialize();
					showSkinPage();
				}

				this.tab = SettingsCategory.ESkin; }
			break;
		case R.id.setting_iv_tab_setting:
			if (this.tab != SettingsCategory.ESet) {
				if (this.tab == SettingsCategory.ESkin)
					this.skinTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSkinNormal));
				else {
					this.recommandTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabRecommandNormal));
				}
				this.settingTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSetFocus));

				hideSkinPage();
				hideRecommandPage();
				// In portrait the settings page appears only through the slide; if the strip is
				// already collapsed, nothing is shown here.
				if (this.orientation == 0) {
					if (this.isSkinShown) {
						slideIn();
					}
				} else {
					showSettingPage();
				}
				this.tab = SettingsCategory.ESet; }
			break;
		case R.id.setting_iv_tab_recommand:
			if (this.tab != SettingsCategory.ERecommand) {
				if (this.tab == SettingsCategory.ESkin)
					this.skinTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSkinNormal));
				else {
					this.settingTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabSetNormal));
				}
				this.recommandTab.setImageBitmap(SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ETabRecommandFocus));

				hideSkinPage();
				hideSettingPage();
				if (!this.isSkinShown) {
					slideIn();
				} else {
					this.recommandView.populate();
					showRecommandPage();
				}
				this.tab = SettingsCategory.ERecommand;
			}
			break;
		case R.id.setting_tv_entry_about:
			setPage(PageType.EAbout);

			break;
		case R.id.setting_iv_home:
			finish();

			break;
		case R.id.setting_tab_set_ll_firstday:
			SettingsPreferences spref = SettingsPreferences.getInstance();

			// Any value other than Monday switches to Monday.
			if (spref.getFirstDayType() == WeekStart.EMonday)
				spref.setFirstDayType(WeekStart.ESunday);
			else {
				spref.setFirstDayType(WeekStart.EMonday);
			}

			// Flags the skin as changed in App, then recolors the first-day option.
			App.setSkinChanged(true);
			this.settingView.refreshFirstDayColors();

			break;
		case R.id.setting_tab_set_tv_point_to_check:
			// Starts a Umeng update check with auto-popup off and no Wi-Fi restriction, wires
			// update and download listeners, and shows the checking dialog.
			this.checkingUpdate = false;

			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new SettingsUpdateListener(this));

			UmengUpdateAgent.setOnDownloadListener(new SettingsDownloadListener(this));

			this.updateChecker.showUpdateChecking();

			break;
		case R.id.setting_tab_set_ll_switcher:
			spref = SettingsPreferences.getInstance();
			// Flips the dynamic background preference and recolors its switcher.
			spref.setDynamicBgSwitcher(!spref.isDynamicBgSwitcher());
			this.settingView.refreshSwitcherColors();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);

		// Stays true across initialize so that dispatchTouchEvent drops touches until setup
		// finishes.
		this.creating = true;

		initialize();

		applyScaleMode();

		CanvasUtils.fitWindowToScreen(this);

		Analytics.logEvent("EnterSettingView");

		this.creating = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The views showed bitmaps from this manager, and the cache is cleared once the screen is
		// gone.
		SkinBitmapManager.getInstance().clearCache();
		System.gc();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// ACTION_DOWN nudges the pressed control and ACTION_UP or ACTION_CANCEL nudges it back as
		// press feedback.
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			switch (view.getId()) {
			case R.id.setting_iv_tab_skin:
				LayoutParamsUtil.nudgeView(true, this.skinTab);

				break;
			case R.id.setting_iv_tab_setting:
				LayoutParamsUtil.nudgeView(true, this.settingTab);

				break;
			case R.id.setting_iv_tab_recommand:
				LayoutParamsUtil.nudgeView(true, this.recommandTab);

				break;
			case R.id.setting_tv_entry_about:
				LayoutParamsUtil.nudgeView(true, this.aboutEntry);

				break;
			case R.id.setting_iv_home:
				LayoutParamsUtil.nudgeView(true, this.homeButton);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			{
				switch (view.getId()) {
				case R.id.setting_iv_tab_skin:
					LayoutParamsUtil.nudgeView(false, this.skinTab);

					break;
				case R.id.setting_iv_tab_setting:
					LayoutParamsUtil.nudgeView(false, this.settingTab);

					break;
				case R.id.setting_iv_tab_recommand:
					LayoutParamsUtil.nudgeView(false, this.recommandTab);

					break;
				case R.id.setting_tv_entry_about:
					LayoutParamsUtil.nudgeView(false, this.aboutEntry);

					break;
				case R.id.setting_iv_home:
					LayoutParamsUtil.nudgeView(false, this.homeButton);
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed, so onClick still fires.
		return false;
	}
}
