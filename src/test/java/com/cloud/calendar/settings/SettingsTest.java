/*
 * Drives the settings screen end to end under Robolectric by starting the calendar main activity
 * and opening settings from it with the menu key or the settings icon. Each test taps views,
 * advances the main looper, and checks visible views, saved preferences, toasts, dialogs and
 * files. The two activity controllers, the temporary folder used as external storage, and the
 * app-wide state that TestState resets and waits on are shared across a test. Helpers build skin
 * folders and .xys archives from the module's own res files, so tests must run with the module
 * root as working directory. The usual order is open, act, then back(), which closes settings and
 * resumes the main screen so its reload can be checked.
 */
package com.cloud.calendar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xylib.style.ElementHolder;
import com.cloud.calendar.R;
import com.cloud.calendar.TestState;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.recommand.GroupType;
import com.cloud.calendar.settings.recommand.RecommandParser;
import com.cloud.calendar.settings.skin.UnzipThread;
import com.cloud.calendar.skin.main.SkinPaths;
import com.cloud.calendar.skin.main.about.AboutItem;
import com.cloud.calendar.skin.main.monthView.CalendarRenderer;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;
import com.cloud.calendar.util.bitmap.SkinItemType;
import com.cloud.calendar.util.http.UrlConfig;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.sun.net.httpserver.HttpServer;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the main screen opens it: tabs, general settings, about, skins, recommendations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	/**
	 * A fresh root for each test, made the external storage directory in setUp, so skin folders
	 * and archives written through StoragePaths are removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Main activity controller; it stays null until startMain, which open() calls only when
	 * needed, so a test that started main itself keeps that same instance.
	 */
	private ActivityController<CalendarActivity> main;
	/**
	 * Controller of the settings activity opened last; back() drives its pause, stop and destroy,
	 * so open() must have set it first.
	 */
	private ActivityController<SettingsActivity> settings;

	@Before
	public void setUp() throws Exception {
		// Clears app-wide state from earlier tests before the storage is pointed at this test's
		// folder.
		TestState.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The skin-listing test later swaps this directory for a plain file, so storage paths
		// depend on this call's order.
		ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
	}

	@After
	public void tearDown() throws InterruptedException {
		// Waits for threads the app started, so their late work cannot reach into the next test
		// after its reset.
		TestState.awaitAppThreads();
	}

	@Test
	public void tabsSwitchWithTheirIconsAndHomeOrMenuCloses() throws Exception {
		SettingsActivity s = open(false);
		// The background is three stacked pieces in an AbsoluteLayout; y() reads each piece's
		// layout-param y, not its drawn position.
		View up = s.findViewById(R.id.setting_iv_bg_up), mid = s.findViewById(R.id.setting_iv_bg_mid),
				down = s.findViewById(R.id.setting_iv_bg_down);
		int midHeight = mid.getHeight();
		// On the general tab the pieces touch: mid starts where up ends, and down starts where mid
		// ends.
		assertEquals(up.getHeight(), y(mid));
		assertEquals(up.getHeight() + midHeight, y(down));
		assertShown(s, R.id.setting_tab_set_sv);
		TestState.save(s, "settings-general");
		// Portrait: the skin tab slides the middle piece open to the engine height, the bottom piece follows.
		click(s, R.id.setting_iv_tab_skin);
		assertShown(s, R.id.setting_tab_skin_sv);
		assertTrue(mid.getHeight() > midHeight);
		assertEquals(y(mid) + mid.getHeight(), y(down));
		// The delta of 1 allows for the float engine height cast to int; the bottom piece must end
		// at the engine's height.
		assertEquals((int) EngineHolder.getEngine().y, y(down) + down.getHeight(), 1);
		TestState.save(s, "settings-skin-tab");
		click(s, R.id.setting_iv_tab_recommand);
		assertShown(s, R.id.setting_tab_recommand_sv);
		click(s, R.id.setting_iv_tab_setting);
		assertShown(s, R.id.setting_tab_set_sv);
		// Returning to the general tab restores the middle piece's original height and the bottom
		// piece's original place.
		assertEquals(midHeight, mid.getHeight());
		assertEquals(up.getHeight() + midHeight, y(down));
		click(s, R.id.setting_iv_home);
		assertTrue(s.isFinishing());

		// The second open goes through the main screen's settings icon; the same main controller
		// is reused because main is already set.
		SettingsActivity again = open(true);
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(again.isFinishing());
	}

	@Test
	public void firstDayToggleIsSavedAndTheMonthPageFollows() throws Exception {
		SettingsActivity s = open(false);
		TextView monday = s.findViewById(R.id.setting_tab_set_tv_monday), sunday = s.findViewById(R.id.setting_tab_set_tv_sunday);
		// A fresh install starts weeks on Monday; firstWeekday reads the first day drawn by the
		// current month page.
		assertEquals(Calendar.MONDAY, firstWeekday());
		click(s, R.id.setting_tab_set_ll_firstday);
		// The choice is stored at once as a string under TFirstDayType, before settings closes.
		assertEquals("ESunday", prefs().getString("TFirstDayType", null));
		// The chosen day takes the theme highlight colour and the other day the detail colour.
		assertEquals(App.getThemeColors().getHighlightColor(), sunday.getCurrentTextColor());
		assertEquals(App.getThemeColors().getDetailColor(), monday.getCurrentTextColor());
		// The month page changes only after settings closes and the main screen reloads, which
		// back() waits for.
		back();
		assertEquals("皮肤切换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Calendar.SUNDAY, firstWeekday());
	}

	@Test
	public void dynamicBackgroundToggleIsSavedAndTheBackgroundFollows() throws Exception {
		SettingsActivity s = open(false);
		// With the dynamic background on by default, the calendar view is not in manual mode.
		assertFalse(App.getCalendarView().isManualMode());
		click(s, R.id.setting_tab_set_ll_switcher);
		// The default of true makes the assertion fail when the key was never written.
		assertFalse(prefs().getBoolean("dynamic_bg_switcher", true));
		back();
		assertTrue(App.getCalendarView().isManualMode());
	}

	@Test
	public void checkUpdateShowsTheCheckingDialogThenTheAnswer() throws Exception {
		SettingsActivity s = open(false);
		click(s, R.id.setting_tab_set_tv_point_to_check);
		// Clicking check shows a progress dialog; one second of looper time lets the answer arrive
		// and close it.
		Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking instanceof ProgressDialog && checking.isShowing());
		idle(1000);
		assertFalse(checking.isShowing());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		// setNextAnswer sets the status the next check reports; a timeout ends in a different
		// toast text.
		UmengUpdateAgent.setNextAnswer(UpdateStatus.Timeout, null);
		click(s, R.id.setting_tab_set_tv_point_to_check);
		idle(1000);
		assertEquals("检查更新超时，请稍后再试", ShadowToast.getTextOfLatestToast());

		// A Yes status shows an alert instead of a toast; it is dismissed so later latestAlert
		// calls find newer dialogs.
		UmengUpdateAgent.setNextAnswer(UpdateStatus.Yes, null);
		click(s, R.id.setting_tab_set_tv_point_to_check);
		idle(1000);
		AlertDialog update = latestAlert();
		assertTrue(update.isShowing());
		update.dismiss();

		// Cancelled: the late answer shows nothing.
		int toasts = ShadowToast.shownToastCount();
		// Back cancels the checking dialog while a Yes answer is still due; the toast count taken
		// before must not grow once that answer arrives.
		UmengUpdateAgent.setNextAnswer(UpdateStatus.Yes, null);
		click(s, R.id.setting_tab_set_tv_point_to_check);
		checking = ShadowDialog.getLatestDialog();
		checking.onBackPressed();
		assertFalse(checking.isShowing());
		click(s, R.id.setting_iv_tab_recommand);
		// The recommend row tapped meanwhile opens its detail alert, which is the alert still
		// showing at the end.
		tapRow((ExpandableListView) s.findViewById(R.id.setting_tab_recommand_lv), rows(s, R.id.setting_tab_recommand_lv).get(0));
		idle(1000);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(latestAlert().isShowing());
	}

	@Test
	public void aboutPageOpensTheHomepageAndBackReturnsToTheTabs() throws Exception {
		SettingsActivity s = open(false);
		click(s, R.id.setting_tv_entry_about);
		// About replaces the first child of the content view instead of starting an activity.
		View about = ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(about instanceof AboutView);
		TestState.save(s, "settings-about");
		ElementHolder desp = App.getThemeColors().getItem(AboutItem.EDesp); // centred, whole on the page
		Paint paint = new Paint();
		paint.setTextSize(desp.getSize());
		// The text is measured at the theme item's size and x is taken as its centre, so half the
		// width either side must stay between zero and the engine width.
		float half = paint.measureText(s.getString(R.string.setting_about_desp)) / 2;
		assertTrue(desp.getX() - half >= 0 && desp.getX() + half <= EngineHolder.getEngine().x);
		ElementHolder home = App.getThemeColors().getItem(AboutItem.EHomepage);
		int[] at = new int[2];
		about.getLocationInWindow(at);
		// Theme positions are in engine space and the engine area is centred on the screen, so
		// half the spare screen size is added and the view's window offset subtracted; for example
		// a 480-wide screen with a 320 engine adds 80. y is moved up 2 pixels more.
		float x = home.getX() + (App.getScreenSize().width - EngineHolder.getEngine().x) / 2 - at[0];
		float y = home.getY() + (App.getScreenSize().height - EngineHolder.getEngine().y) / 2 - at[1] - 2;
		tap(about, x, y);
		Intent view = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://weibo.com/signup/signup.php?inviteCode=1234567890", view.getDataString());
		// Back from the about page keeps settings open and brings the tab icons back into the view
		// tree.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(s.isFinishing());
		assertNotNull(s.findViewById(R.id.setting_iv_tab_skin));
	}

	@Test
	public void skinTabListsDefaultInstalledFoldersAndLocalArchives() throws Exception {
		// A folder skin with engine version 1 and only da1.png, plus an archive in the app folder.
		skinFolder("蓝色", 1, false);
		zip("green.xys", 1);
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		List<View> rows = rows(s, R.id.setting_tab_skin_lv_skin);
		// Rows run default skin, then installed folders, then local archives; the version and
		// author shown come from the text skinFiles rewrites.
		assertEquals("默认皮肤", text(rows.get(0), R.id.skin_item_install_skin_name));
		assertEquals("蓝色", text(rows.get(1), R.id.skin_item_install_skin_name));
		assertEquals("版本：2.5", text(rows.get(1), R.id.skin_item_install_version));
		assertEquals("作者：测试", text(rows.get(1), R.id.skin_item_install_author));
		assertEquals("green.xys", text(rows.get(2), R.id.skin_item_fileName));
		assertEquals(3, rows.size());
	}

	@Test
	public void choosingASkinClosesSettingsAndTheMainScreenReloadsWithIt() throws Exception {
		// A full skin carries all the art, so loading it on the main screen succeeds.
		File blue = skinFolder("蓝色", 1, true);
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		// Choosing a skin closes settings at once, before back() is called.
		rows(s, R.id.setting_tab_skin_lv_skin).get(1).findViewById(R.id.skin_item_iv_select).performClick();
		assertTrue(s.isFinishing());
		// The stored path is the folder path with a trailing separator, and the month art path is
		// that plus "month/".
		assertEquals(blue.getPath() + File.separator, prefs().getString("skin_path", null));
		back();
		assertEquals("皮肤切换成功", ShadowToast.getTextOfLatestToast());
		assertFalse(App.isDefaultSkin());
		assertEquals(blue.getPath() + File.separator + "month/", SkinPaths.getMonthPath());
		TestState.save(main.get(), "main-custom-skin");

		// A skin whose pictures are missing fails to load: the default skin comes back.
		skinFolder("坏", 1, false);
		// This skin has only da1.png; main is reused, and the extra three seconds after back() let
		// the failed load be detected and the default restored.
		s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		row(s, "坏").findViewById(R.id.skin_item_iv_select).performClick();
		back();
		idle(3000);
		assertEquals("皮肤“坏”加载失败，已恢复默认皮肤", ShadowToast.getTextOfLatestToast());
		// The default skin is stored under the DefaultSkinPath string, not as an empty path.
		assertEquals("DefaultSkinPath", SettingsPreferences.getInstance().getSkinPath());
		assertTrue(App.isDefaultSkin());
	}

	@Test
	public void skinTabOpensWithTheDefaultSkinWhenTheStorageCannotBeListed() throws Exception {
		// The storage root is now a plain file, so listing it yields nothing and only the default
		// row is built.
		ShadowEnvironment.setExternalStorageDirectory(tmp.newFile("sd").toPath());
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		List<View> rows = rows(s, R.id.setting_tab_skin_lv_skin);
		assertEquals(1, rows.size());
		assertEquals("默认皮肤", text(rows.get(0), R.id.skin_item_install_skin_name));
	}

	@Test
	public void deletingASkinAsksThenRemovesItsFolder() throws Exception {
		File blue = skinFolder("蓝色", 1, false);
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		// Delete first asks for confirmation; the folder must still exist until the positive
		// button is clicked.
		rows(s, R.id.setting_tab_skin_lv_skin).get(1).findViewById(R.id.skin_item_iv_del).performClick();
		AlertDialog confirm = latestAlert();
		assertTrue(confirm.isShowing());
		assertTrue(blue.exists());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Gives the deletion and the list refresh time; afterwards only the default row is left.
		idle(300);
		assertFalse(blue.exists());
		assertEquals("皮肤已删除", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(s, R.id.setting_tab_skin_lv_skin).size());
	}

	@Test
	public void installingALocalArchiveUnzipsItAndListsIt() throws Exception {
		zip("green.xys", 1);
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		// With no installed folders, row 1 is the archive row.
		rows(s, R.id.setting_tab_skin_lv_skin).get(1).findViewById(R.id.skin_item_iv_install).performClick();
		// Polls until the install dialog closes, up to about two seconds.
		waitForInstall();
		assertEquals("皮肤安装成功", ShadowToast.getTextOfLatestToast());
		List<View> rows = rows(s, R.id.setting_tab_skin_lv_skin);
		// The listed name comes from the archive's setting.xml, which zip() set to the file name
		// before the dot.
		assertEquals("green", text(rows.get(1), R.id.skin_item_install_skin_name));
		// The name of the unpacked folder is not predicted, so it is read back; exactly one folder
		// is expected.
		String[] installed = new File(StoragePaths.getSkinBaseDir()).list();
		assertEquals(1, installed.length);
		assertTrue(new File(StoragePaths.getSkinDir() + installed[0], "setting.xml").isFile());
		assertTrue(new File(StoragePaths.getSkinDir() + installed[0], "month/da1.png").isFile());
	}

	@Test
	public void recommendTabListsAdvertsAndSkinsAndConfirmOpensOrDownloads() throws Exception {
		// Paths ending in /weather get the logo bytes; every other path gets 404 with an empty
		// body.
		byte[] logo = Files.readAllBytes(new File("src/main/res/drawable-nodpi/help_btn_start.png").toPath());
		// Port 0 lets the OS pick a free port, read back to build the host.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The server's handler thread appends while the test thread reads, so the list is
		// synchronized.
		List<String> asked = java.util.Collections.synchronizedList(new ArrayList<>());
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/weather") ? 200 : 404, 0);
			if (exchange.getRequestURI().getPath().endsWith("/weather"))
				exchange.getResponseBody().write(logo);
			exchange.close();
		});
		server.start();
		// The app's request URLs now go to the local server.
		UrlConfig.primaryHost = "127.0.0.1:" + server.getAddress().getPort();
		try {
			SettingsActivity s = open(false);
			click(s, R.id.setting_iv_tab_recommand);
			ExpandableListView list = s.findViewById(R.id.setting_tab_recommand_lv);
			List<View> rows = rows(s, R.id.setting_tab_recommand_lv);
			// With no cached files the built-in lists give four child rows, group title rows
			// excluded.
			assertEquals(4, rows.size());
			assertEquals("天气助手", text(rows.get(0), R.id.recommand_child_name));
			assertEquals("草地", text(rows.get(3), R.id.recommand_child_name));
			// Placeholder until loaded; the weather logo comes from the server, the others stay placeholders.
			ImageView weather = rows.get(0).findViewById(R.id.recommand_child_logo), notes = rows.get(1).findViewById(R.id.recommand_child_logo);
			// The logo is fetched on another thread; this polls for up to about three seconds,
			// running the looper each time.
			for (int i = 0; i < 300 && weather.getDrawable() == null; i++) {
				Thread.sleep(10);
				idle(0);
			}
			assertNotNull(weather.getDrawable());
			// The notes logo request got 404, so no image is set and only the placeholder
			// background shows.
			assertNull(notes.getDrawable());
			assertNotNull(notes.getBackground());
			TestState.save(s, "settings-recommend");
			idle(300);
			// The second save comes after 300 ms of looper time, when the fade-in has run.
			TestState.save(s, "settings-recommend"); // the logo fades in from its first drawing

			tapRow(list, rows.get(0));
			AlertDialog detail = latestAlert();
			assertTrue(detail.isShowing());
			// Drawables cannot be compared directly, so one sampled pixel of the dialog icon is
			// matched against the decoded served logo.
			assertEquals(colourAt(new BitmapDrawable(s.getResources(), BitmapFactory.decodeByteArray(logo, 0, logo.length))), colourAt(icon(detail)));
			assertEquals("天气助手", shadowOf(detail).getTitle().toString());
			assertEquals("天气助手提供实时天气与一周预报，出门前看一眼，不再被雨淋。", shadowOf(detail).getMessage().toString());
			// Confirming an advert starts an ACTION_VIEW for its link and closes the detail
			// dialog.
			detail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(0);
			Intent web = shadowOf(s).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			assertEquals("http://www.example.com/weather", web.getDataString());
			assertFalse(detail.isShowing());

			// Row 2 is a skin: confirming shows the download toast, then the server must see a
			// request for its archive path within about three seconds.
			tapRow(list, rows.get(2));
			latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(0);
			assertTrue(ShadowToast.showedToast("星空已开始下载, 完成后会自动安装。请稍后查看"));
			for (int i = 0; i < 300 && !asked.contains("/XyCalendar/skin/xys/starry.xys"); i++)
				Thread.sleep(10);
			assertTrue(asked.contains("/XyCalendar/skin/xys/starry.xys"));

			ConnectivityManager network = (ConnectivityManager) s.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			// With no active network, the row whose logo failed shows the default logo, and
			// confirming gives a toast and starts nothing.
			shadowOf(network).setActiveNetworkInfo(null);
			tapRow(list, rows.get(1));
			assertEquals(colourAt(s.getResources().getDrawable(R.drawable.recommand_default_logo)), colourAt(icon(latestAlert())));
			latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(0);
			assertTrue(ShadowToast.showedToast("网络不可用，请检查网络连接"));
			assertNull(shadowOf(s).getNextStartedActivity());
		} finally {
			// Stops the server even when an assertion failed.
			server.stop(0);
		}
	}

	// ---- rules ----

	@Test
	public void archivesThatCannotBeInstalledAndTooOldSkinsAreRefused() throws Exception {
		// An archive with engine version 0, a .xys file that is not a zip, and an installed folder
		// with engine version 0.
		zip("old.xys", 0);
		Files.write(new File(StoragePaths.getAppDir(), "broken.xys").toPath(), "not a zip".getBytes());
		skinFolder("旧皮肤", 0, false);
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		row(s, "old.xys").findViewById(R.id.skin_item_iv_install).performClick();
		waitForInstall();
		assertEquals("皮肤版本过旧，无法安装", ShadowToast.getTextOfLatestToast());
		row(s, "broken.xys").findViewById(R.id.skin_item_iv_install).performClick();
		waitForInstall();
		assertEquals("皮肤安装失败", ShadowToast.getTextOfLatestToast());
		// The one folder under the skin base is the old installed skin; neither refused archive
		// left a folder behind.
		assertEquals(1, new File(StoragePaths.getSkinBaseDir()).list().length);
		// An installed skin with engine version 0 is not applied.
		row(s, "旧皮肤").findViewById(R.id.skin_item_iv_select).performClick();
		// Applying a skin with engine version 0 is refused with a toast and the stored skin path
		// stays the default.
		assertEquals("当前皮肤版本较低，无法应用！", ShadowToast.getTextOfLatestToast());
		assertEquals("DefaultSkinPath", SettingsPreferences.getInstance().getSkinPath());
	}

	@Test
	public void archiveEntriesLandInTheSkinFolderAndMayNotLeaveIt() throws Exception {
		// UnzipThread is run synchronously through run(); the handler records msg.what once the
		// main looper is idled.
		File dir = tmp.newFolder("skin");
		int[] result = new int[1];
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				result[0] = msg.what;
			}
		};
		// Every entry holds its own name, so reading each file back proves it landed at that path;
		// "year/" is a folder entry.
		File good = zip(new File(tmp.getRoot(), "good.xys"), "setting.xml", "month/da1.png", "year/", "year/yb1.png");
		new UnzipThread(handler, good.getPath(), dir.getPath() + File.separator).run();
		idle(0);
		// A result of 1 means every entry was written.
		assertEquals(1, result[0]);
		for (String name : new String[] { "setting.xml", "month/da1.png", "year/yb1.png" })
			assertEquals(name, new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
		// This entry points above the target folder; the result must be -1 and nothing may appear
		// in the temp root, the skin folder's parent.
		File evil = zip(new File(tmp.getRoot(), "evil.xys"), "../evil.txt");
		new UnzipThread(handler, evil.getPath(), dir.getPath() + File.separator).run();
		idle(0);
		assertEquals(-1, result[0]);
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}

	@Test
	public void skinListHoldsSkinFoldersAndArchivesOnlyAndMarksTheSkinInUse() throws Exception {
		// Valid skins mixed with entries the list must skip: a text file, a skin-named folder
		// without setting.xml, a folder named .xys and a .zip file.
		File blue = skinFolder("蓝色", 1, true);
		Files.write(new File(StoragePaths.getSkinDir(), "readme.txt").toPath(), "x".getBytes());
		new File(StoragePaths.getSkinDir(), "broken_0101120000").mkdirs();
		new File(StoragePaths.getAppDir(), "folder.xys").mkdirs();
		Files.write(new File(StoragePaths.getAppDir(), "notes.zip").toPath(), "x".getBytes());
		zip("a.xys", 1);
		startMain();
		// The skin in use is set straight in preferences after main starts, not through the select
		// button.
		SettingsPreferences.getInstance().setSkinPath(blue.getPath() + File.separator);
		SettingsActivity s = open(false);
		click(s, R.id.setting_iv_tab_skin);
		List<View> rows = rows(s, R.id.setting_tab_skin_lv_skin);
		// Four rows: default, the blue skin, the folder without setting.xml, and a.xys; the other
		// three entries are skipped.
		assertEquals(4, rows.size());
		assertEquals("默认皮肤", text(rows.get(0), R.id.skin_item_install_skin_name));
		// A folder without a readable setting.xml is still listed, with empty details.
		assertEquals("版本：", text(row(s, ""), R.id.skin_item_install_version));
		assertEquals("a.xys", text(rows.get(3), R.id.skin_item_fileName));
		// Indices summing to 3 means the two folders sit at rows 1 and 2 in either order.
		assertEquals(1 + 2, rows.indexOf(row(s, "蓝色")) + rows.indexOf(row(s, "")));
		Bitmap using = SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EUsing);
		// The select icon of the skin in use shows the very bitmap the manager hands out for
		// EUsing; other rows do not.
		assertSame(using, bitmap(row(s, "蓝色").findViewById(R.id.skin_item_iv_select)));
		assertFalse(using == bitmap(rows.get(0).findViewById(R.id.skin_item_iv_select)));
		// The skin in use cannot be deleted.
		row(s, "蓝色").findViewById(R.id.skin_item_iv_del).performClick();
		// Deleting the skin in use only shows a toast and leaves the folder in place.
		assertEquals("该皮肤正在使用中", ShadowToast.getTextOfLatestToast());
		assertTrue(blue.exists());
	}

	@Test
	public void firstDayKeyIsReadByTheRenderer() throws Exception {
		startMain();
		// commit writes at once, and each renderer is built after the write, so it sees the value
		// then current.
		prefs().edit().putString("TFirstDayType", "ESunday").commit();
		assertEquals(Calendar.SUNDAY, firstWeekday(new CalendarRenderer(100, 100, 114, 5)));
		prefs().edit().putString("TFirstDayType", "EMonday").commit();
		assertEquals(Calendar.MONDAY, firstWeekday(new CalendarRenderer(100, 100, 114, 5)));
	}

	@Test
	public void recommendListsComeFromTheCachedFilesAndANewAdvertOpensTheirTab() throws Exception {
		// Item template with name and version placeholders; the advert gets an empty version.
		String item = "<SinigleInfo Name=\"%s\" Logo=\"l\" Desc=\"d\" Detail=\"d\" Url=\"u\" Version=\"%s\"/>";
		// Cached files are written before main starts, so the lists are read from them.
		StoragePaths.writeRecAdvt("<RecommandInfo Update=\"2\">" + String.format(item, "缓存广告", "") + "</RecommandInfo>");
		StoragePaths.writeRecSkinFile("<RecommandInfo Update=\"2\">" + String.format(item, "旧版", "0") + String.format(item, "新版", "2") + "</RecommandInfo>");
		startMain();
		// A pending new-advert flag makes settings open on the recommend tab and clears the flag.
		SettingsPreferences.getInstance().setRecommandAdvtNew(true);
		SettingsActivity s = open(false);
		assertShown(s, R.id.setting_tab_recommand_sv);
		assertFalse(SettingsPreferences.getInstance().isRecommandAdvtNew());
		View mid = s.findViewById(R.id.setting_iv_bg_mid), down = s.findViewById(R.id.setting_iv_bg_down);
		// The recommend tab also stretches the middle piece so the bottom piece ends at the engine
		// height.
		assertEquals((int) EngineHolder.getEngine().y, y(down) + down.getHeight(), 1);
		assertEquals(y(mid) + mid.getHeight(), y(down));
		List<View> rows = rows(s, R.id.setting_tab_recommand_lv);
		// Two rows: the cached advert and 新版; the skin with version 0 is left out.
		assertEquals(2, rows.size());
		assertEquals("缓存广告", text(rows.get(0), R.id.recommand_child_name));
		assertEquals("新版", text(rows.get(1), R.id.recommand_child_name));
		// A broken advert cache falls back to the built-in list.
		StoragePaths.writeRecAdvt("<Other/>");
		ArrayList<?> adverts = new ArrayList<>();
		// Parsing directly shows that a cache without RecommandInfo gives the built-in list of two
		// adverts.
		new RecommandParser(adverts, GroupType.EAdvt).loadFromFile();
		assertEquals(2, adverts.size());
	}

	// ---- helpers ----

	private void startMain() {
		// setup() runs create, start and resume; 600 ms of looper time lets the first load finish.
		main = Robolectric.buildActivity(CalendarActivity.class).setup();
		idle(600);
	}

	/**
	 * Opens settings the way a user does, checks the started intent targets SettingsActivity,
	 * pauses main, then builds settings from that same intent.
	 */
	private SettingsActivity open(boolean byIcon) {
		if (main == null)
			startMain();
		if (byIcon)
			main.get().findViewById(R.id.layout_setting_icon).performClick();
		else
			main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		main.pause();
		settings = Robolectric.buildActivity(SettingsActivity.class, next).setup();
		idle(100);
		return settings.get();
	}

	/** Back on the settings page closes it; the main screen resumes and reloads if asked to. */
	private void back() {
		SettingsActivity s = settings.get();
		// Skipped when settings already closed itself, as after choosing a skin; the key-up is
		// always sent and must leave it finishing.
		if (!s.isFinishing())
			s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(s.isFinishing());
		settings.pause();
		// Settings pauses before main resumes, matching the platform's order for a closing
		// activity.
		main.resume();
		settings.stop().destroy();
		// 5.5 seconds covers the main screen's reload and the toast that follows it.
		idle(5500);
	}

	private int firstWeekday() throws Exception {
		// Reads the private pages list of the first MonthPageView by reflection and uses its
		// second renderer.
		java.lang.reflect.Field pages = com.cloud.calendar.data.MonthPageView.class.getDeclaredField("pages");
		pages.setAccessible(true);
		View page = ((ViewGroup) main.get().findViewById(R.id.layout_view)).getChildAt(0);
		return firstWeekday((CalendarRenderer) ((List<?>) pages.get(page)).get(1));
	}

	private static int firstWeekday(CalendarRenderer renderer) {
		// Day of week of the first cell in week 0 of the renderer's month model.
		return ((CalendarDay) renderer.getMonthModel().getWeek(0).get(0)).getCalendar().get(Calendar.DAY_OF_WEEK);
	}

	private static android.content.SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the file name must match the one the app uses.
		return App.getAppContext().getSharedPreferences("settings", 0);
	}

	private static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A skin folder: the default setting.xml renamed, and (full) the placeholder art in the skin's sub-folders. */
	private File skinFolder(String name, int engine, boolean full) throws Exception {
		// Folder name is the skin name plus a fixed suffix, like the other skin folders these
		// tests build.
		File dir = new File(StoragePaths.getSkinDir() + name + "_0101120000");
		for (String[] entry : skinFiles(name, engine, full)) {
			File file = new File(dir, entry[0]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), bytes(entry));
		}
		return dir;
	}

	/** A skin archive in the app folder: setting.xml at its root and one picture. */
	private File zip(String file, int engine) throws Exception {
		// The archive's skin name is the file name up to its first dot, e.g. "green" for
		// green.xys.
		return zip(new File(StoragePaths.getAppDir(), file), skinFiles(file.substring(0, file.indexOf('.')), engine, false));
	}

	/** An archive whose entries hold their own names ("x/" is a folder entry). */
	private static File zip(File zip, String... names) throws Exception {
		List<String[]> entries = new ArrayList<>();
		for (String name : names)
			entries.add(new String[] { name, name.endsWith("/") ? "" : name });
		return zip(zip, entries);
	}

	private static File zip(File zip, List<String[]> entries) throws Exception {
		// Closing the stream in try-with-resources finishes the archive.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String[] entry : entries) {
				out.putNextEntry(new ZipEntry(entry[0]));
				out.write(bytes(entry));
			}
		}
		return zip;
	}

	private static List<String[]> skinFiles(String name, int engine, boolean full) throws Exception {
		List<String[]> files = new ArrayList<>();
		// The default setting.xml is rewritten by literal replace, so if its text changes these
		// fields silently keep their defaults.
		String xml = new String(Files.readAllBytes(new File("src/main/res/raw/setting.xml").toPath()), StandardCharsets.UTF_8);
		files.add(new String[] { "setting.xml", xml.replace("默认皮肤", name).replace("Author=\"日历\"", "Author=\"测试\"")
				.replace("SkinVersion=\"1.0\"", "SkinVersion=\"2.5\"").replace("SkinEnginVersion=\"1\"", "SkinEnginVersion=\"" + engine + "\"") });
		// Each pair is a sub-folder and a regex of drawable names that go into it.
		String[][] folders = { { "month/", "(w|m|y|d)[a-c]\\d+|dt\\d|mv_setting.*|rest|overtime|today|month_fg" }, { "year/", "yb\\d|[my]c\\d+|year_fg" },
				{ "day/", "day_fg" }, { "setting/", "sv_.*|skin_item_.*|recommand_logo_bg|skin_list_child_divider" }, { "clock/", "analog_.*" } };
		for (File png : new File("src/main/res/drawable-nodpi").listFiles())
			for (String[] folder : folders)
				if ((full || png.getName().equals("da1.png")) && png.getName().replace(".png", "").matches(folder[1]))
					files.add(new String[] { folder[0] + png.getName(), null, png.getPath() });
		if (full)
			files.add(new String[] { "month/bg.jpg", null, "src/main/res/drawable-nodpi/bg.png" });
		return files;
	}

	private static byte[] bytes(String[] entry) throws Exception {
		return entry[1] == null ? Files.readAllBytes(new File(entry[2]).toPath()) : entry[1].getBytes(StandardCharsets.UTF_8);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// inAnimation is private, so it is read by reflection to know when the tab slide has
		// ended.
		java.lang.reflect.Field sliding = SettingsActivity.class.getDeclaredField("inAnimation");
		sliding.setAccessible(true);
		idle(300);
		// The slide ticks come from a timer thread; wait (briefly) for its tick to be posted.
		for (int i = 0; i < 100 && sliding.getBoolean(a); i++) {
			Thread.sleep(10);
			idle(0);
		}
		idle(150);
	}

	private static void tap(View v, float x, float y) {
		// Down and up share one down time, with the up 50 ms later, so the view sees a short tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void tapRow(ExpandableListView list, View row) {
		// performItemClick with the flat position fires the list's click listeners as a real tap
		// would.
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle(0);
	}

	private void waitForInstall() throws Exception {
		// Assumes a dialog has been shown; polls up to about two seconds for it to close.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	/** Child rows of an expandable list, in order (group title rows left out). */
	private static List<View> rows(Activity a, int listId) {
		idle(0);
		ViewGroup list = a.findViewById(listId);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.setting_list_group_title) == null)
				rows.add(list.getChildAt(i));
		return rows;
	}

	/** The skin row showing this skin name or archive name. */
	private static View row(Activity a, String name) {
		for (View row : rows(a, R.id.setting_tab_skin_lv_skin)) {
			TextView label = row.findViewById(R.id.skin_item_install_skin_name);
			// Archive rows have no skin-name view, so their file name label is used.
			if (label == null)
				label = row.findViewById(R.id.skin_item_fileName);
			if (label.getText().toString().equals(name))
				return row;
		}
		throw new AssertionError("no row " + name);
	}

	private static Drawable icon(AlertDialog dialog) {
		return ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable();
	}

	/** The colour a drawable draws a tenth into its width, half-way down. */
	private static int colourAt(Drawable drawable) {
		Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
		drawable.draw(new Canvas(b));
		// For a 100×60 drawable the pixel read is at (10, 30).
		return b.getPixel(b.getWidth() / 10, b.getHeight() / 2);
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int y(View v) {
		// Only valid for children of an AbsoluteLayout; the cast fails for others.
		return ((AbsoluteLayout.LayoutParams) v.getLayoutParams()).y;
	}

	private static void assertShown(Activity a, int id) {
		// Exactly the given tab is VISIBLE and the other two are GONE.
		for (int sv : new int[] { R.id.setting_tab_set_sv, R.id.setting_tab_skin_sv, R.id.setting_tab_recommand_sv })
			assertEquals(sv == id ? View.VISIBLE : View.GONE, a.findViewById(sv).getVisibility());
	}

	private static void idle(long ms) {
		// Advances the looper clock by ms and runs every task due by then; idle(0) runs only tasks
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
