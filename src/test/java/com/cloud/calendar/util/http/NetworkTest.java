/*
 * Tests how the app fetches recommendation lists and skin archives, using two local JDK HttpServer
 * instances. One serves files under stubs/content and logs each path in served; the other logs in
 * failed and answers 500. Setup points both UrlConfig hosts at the content server, so a test that
 * wants failures reassigns primaryHost. Flags read by the handler threads change the answers
 * mid-test: overrides replaces a body, broken turns every answer into 500, and stall holds the
 * archive request. Each test starts the app through startMain, then uses waitUntil to let worker
 * threads and the main looper run before it asserts on the logs and on the files written.
 */
package com.cloud.calendar.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cloud.calendar.R;
import com.cloud.calendar.TestState;
import com.cloud.calendar.container.CalendarActivity;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.startup.SplashScreen;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommendation refresh and skin download against the content stand-in (stubs/content), served
 * by the test itself on 127.0.0.1; a second server answers 500 to everything.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTest {

	/**
	 * Request paths the app is expected to use: the folder of per-scale advert lists, the
	 * recommended skin list and one skin archive.
	 */
	private static final String ADVT = "/XyCalendar/advt/xml/", SKINS = "/XyCalendar/skin/rec_skin.xml",
			XYS = "/XyCalendar/skin/xys/starry.xys";
	/**
	 * Paths requested from each server, in arrival order; synchronized because handler threads
	 * append while the test thread reads and clears.
	 */
	private final List<String> served = Collections.synchronizedList(new ArrayList<>());
	private final List<String> failed = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Bodies keyed by path that win over the files on disk; a plain map, so tests fill it before
	 * the requests it affects are made.
	 */
	private final Map<String, byte[]> overrides = new HashMap<>();
	/**
	 * Volatile so a change made by the test thread is seen by the handler threads of both servers.
	 */
	private volatile boolean broken;
	/**
	 * When set, the archive request blocks until the latch is counted down, which keeps a download
	 * running.
	 */
	private volatile CountDownLatch stall;
	private HttpServer content, failing;
	private ActivityController<CalendarActivity> mainController;

	@Before
	public void setUp() throws Exception {
		TestState.reset();
		// Reports external storage as mounted before any app code checks it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Binding to port 0 lets the system pick a free port, and host() reads it back.
		content = serve(served, false);
		failing = serve(failed, true);
		UrlConfig.primaryHost = UrlConfig.backupHost = host(content);
		// Skips help so startMain's splash leads straight to the calendar activity.
		SettingsPreferences.getInstance().clearFirstRun();
	}

	@After
	public void tearDown() throws InterruptedException {
		// Releases a held archive request first, or the app thread waiting for its answer would
		// hold up awaitAppThreads.
		if (stall != null)
			stall.countDown();
		TestState.awaitAppThreads();
		content.stop(0);
		failing.stop(0);
	}

	@Test
	public void firstStartFetchesBothListsSetsTheBadgeAndTheRecommendTabShowsThem() throws Exception {
		CalendarActivity main = startMain();
		// The skin list is requested last, so its file existing means both fetches have finished.
		waitUntil(() -> StoragePaths.getRecSkinFile().exists());
		String scaleXml = ADVT + App.getScale() + ".xml";
		// No file exists for the scale path, so the 404 makes the app ask for the default list
		// before the skin list.
		assertEquals(Arrays.asList(scaleXml, ADVT + "default.xml", SKINS), served); // 404 → default.xml
		assertEquals(file(ADVT + "default.xml"), read(StoragePaths.getRecAdvtFile()));
		assertEquals(file(SKINS), read(StoragePaths.getRecSkinFile()));
		// The stored version is the list's Update value, which is 2 in default.xml.
		assertEquals("2", read(StoragePaths.getSkinFile()));
		assertTrue(SettingsPreferences.getInstance().isRecommandAdvtNew());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mv_iv_setting_new).getVisibility());

		SettingsActivity settings = openSettings(main);
		ExpandableListAdapter lists = recommendList(settings).getExpandableListAdapter();
		// Group 0 holds the two advertised apps and group 1 the one skin, matching the three logos
		// requested below.
		assertEquals(2, lists.getChildrenCount(0));
		assertEquals(1, lists.getChildrenCount(1));
		waitUntil(() -> served.containsAll(Arrays.asList("/XyCalendar/advt/logo/weather",
				"/XyCalendar/advt/logo/notes", "/XyCalendar/skin/logo/starry")));
		save(settings, "recommend-logos");
	}

	@Test
	public void theListForTheScaleWinsTheBadgeFollowsTheVersionAndRefreshWaitsTwoDays() throws Exception {
		String scaleXml = ADVT + App.getScale() + ".xml";
		// Serves default.xml under the scale path with Update raised from 2 to 5, so no fallback
		// request happens and the stored version becomes 5.
		overrides.put(scaleXml, file(ADVT + "default.xml").replace("Update=\"2\"", "Update=\"5\"").getBytes(StandardCharsets.UTF_8));
		startMain();
		waitUntil(() -> served.contains(SKINS));
		assertEquals(Arrays.asList(scaleXml, SKINS), served);
		assertEquals("5", read(StoragePaths.getSkinFile()));
		SettingsPreferences prefs = SettingsPreferences.getInstance();
		assertTrue(prefs.isRecommandAdvtNew());

		prefs.setRecommandAdvtNew(false);
		// 47 hours since the last refresh is inside the two-day window, so this start must request
		// nothing.
		prefs.put("recommand_update_time", System.currentTimeMillis() - 47 * 3600 * 1000L);
		served.clear();
		startMain();
		idle();
		assertEquals(0, served.size());

		// At 48 hours the window has passed and a refresh runs; the list's version 5 equals the
		// stored one, so the badge stays off.
		prefs.put("recommand_update_time", System.currentTimeMillis() - 48 * 3600 * 1000L);
		startMain();
		waitUntil(() -> served.contains(SKINS));
		assertFalse(prefs.isRecommandAdvtNew()); // same version
	}

	@Test
	public void failedFetchesRetrySixTimesSwitchingToTheBackupHostFromTheFourth() throws Exception {
		// Only the primary fails; the backup is still the content server.
		UrlConfig.primaryHost = host(failing);
		broken = true;
		startMain();
		// One attempt plus six retries: attempts one to four hit the primary and five to seven the
		// backup, which also answers 500 while broken is set.
		waitUntil(() -> failed.size() + served.size() == 7);
		idle();
		assertEquals(4, failed.size());
		assertEquals(3, served.size());
		// With no success, the base URL stays on the primary and no refresh time is recorded.
		assertEquals(UrlConfig.primaryHost, App.getBaseUrl());
		assertEquals(0L, (long) SettingsPreferences.getInstance().getRecommandUpdateTime());

		broken = false;
		failed.clear();
		served.clear();
		startMain();
		waitUntil(() -> served.contains(SKINS));
		// The primary still fails four times before the backup answers; the app then keeps the
		// backup as its base URL.
		assertEquals(4, failed.size());
		assertEquals(UrlConfig.backupHost, App.getBaseUrl());
		assertTrue(StoragePaths.getRecSkinFile().exists());
	}

	@Test
	public void aRecommendedSkinDownloadsInstallsAndCanBeChosen() throws Exception {
		CalendarActivity main = startMain();
		waitUntil(() -> StoragePaths.getRecSkinFile().exists());
		SettingsActivity settings = openSettings(main);
		confirmDownloadOfTheSkin(settings);
		// The task registry empties once the archive has been downloaded and unpacked.
		waitUntil(() -> !TaskRegistry.getInstance().hasTasks());
		assertEquals("星空(皮肤)安装完成！", ShadowToast.getTextOfLatestToast());
		File[] skins = new File(StoragePaths.getSkinDir()).listFiles();
		assertEquals(1, skins.length);
		assertTrue(skins[0].getName().startsWith("星空_"));
		assertTrue(new File(skins[0], "setting.xml").isFile() && new File(skins[0], "month/bg.jpg").isFile());
		assertFalse(new File(StoragePaths.getRecSkinTmpPath("星空")).exists());

		settings.findViewById(R.id.setting_iv_tab_skin).performClick();
		idle();
		ExpandableListView installed = settings.findViewById(R.id.setting_tab_skin_lv_skin);
		// Child 1 of group 0 in the installed list is expected to be the new skin; flat position
		// minus the first visible one gives the row's view.
		int flat = installed.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		installed.getChildAt(flat - installed.getFirstVisiblePosition()).findViewById(R.id.skin_item_iv_select).performClick();
		assertTrue(settings.isFinishing());
		// Resuming the main screen lets it apply the chosen skin; six seconds of looper time cover
		// the switch and its toast.
		mainController.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(skins[0].getPath() + File.separator, SettingsPreferences.getInstance().getSkinPath());
		assertEquals("皮肤切换成功", ShadowToast.getTextOfLatestToast());
		save(main, "main-with-downloaded-skin");
	}

	@Test
	public void brokenArchivesAndFailedDownloadsReportFailureAndExitCancelsRunningOnes() throws Exception {
		// A body that is not a zip lets the download finish but makes the install fail.
		overrides.put(XYS, "not a zip".getBytes(StandardCharsets.UTF_8));
		CalendarActivity main = startMain();
		waitUntil(() -> StoragePaths.getRecSkinFile().exists());
		SettingsActivity settings = openSettings(main);
		confirmDownloadOfTheSkin(settings);
		waitUntil(() -> !TaskRegistry.getInstance().hasTasks());
		assertEquals("星空(皮肤)安装失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(StoragePaths.getSkinDir()).listFiles().length);

		overrides.clear();
		// Every answer becomes 500, so the download itself fails.
		broken = true;
		confirmDownloadOfTheSkin(settings);
		waitUntil(() -> !TaskRegistry.getInstance().hasTasks());
		assertEquals("网络出现错误，星空(皮肤)下载失败！", ShadowToast.getTextOfLatestToast());

		broken = false;
		// The archive request now hangs, which keeps this download registered while the user
		// leaves settings.
		stall = new CountDownLatch(1);
		confirmDownloadOfTheSkin(settings);
		settings.findViewById(R.id.setting_iv_home).performClick();
		mainController.resume();
		// Back during a download raises a quit confirmation instead of finishing.
		back(main);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog(); // quit confirm while downloading
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// After confirming, a second back finishes the main activity, and destroying it leaves no
		// registered task.
		back(main);
		assertTrue(main.isFinishing());
		mainController.destroy();
		assertFalse(TaskRegistry.getInstance().hasTasks());
		// Lets the held answer through after cancellation; the sleep gives the app thread time to
		// act, and an empty skin directory shows nothing was installed.
		stall.countDown();
		Thread.sleep(300);
		idle();
		assertEquals(0, new File(StoragePaths.getSkinDir()).listFiles().length);
	}

	private CalendarActivity startMain() {
		// The splash runs for 600 ms of looper time; the calendar controller is kept so tests can
		// pause and resume the main screen around settings.
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idle();
		mainController = Robolectric.buildActivity(CalendarActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		return mainController.get();
	}

	private static void save(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Draws the whole window three times with looper time between passes and writes the last
		// frame as a PNG under target/screens; real pixels need the class's native graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 3; i++) { // the logos fade in while drawn
			root.draw(new Canvas(bitmap));
			idle();
		}
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/network-" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void back(Activity activity) {
		// Down then up, as a real key press arrives.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private SettingsActivity openSettings(CalendarActivity main) {
		main.findViewById(R.id.layout_setting_icon).performClick();
		// Pauses the main activity, as happens when settings comes to the front, so a later resume
		// runs its return path.
		mainController.pause();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		idle();
		return settings;
	}

	private static ExpandableListView recommendList(SettingsActivity settings) {
		return settings.findViewById(R.id.setting_tab_recommand_lv);
	}

	/** Taps the first skin of the recommend tab and confirms the detail dialog. */
	private static void confirmDownloadOfTheSkin(SettingsActivity settings) {
		ExpandableListView list = recommendList(settings);
		// Child 0 of group 1 is the skin entry; clicking its row opens the detail dialog, whose
		// positive button starts the download.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/**
	 * Lets the app's worker threads and the main looper run until the condition holds (10 s at
	 * most), then until the work it started is done (the files it writes are written).
	 */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Rounds of a looper pass and a 10 ms sleep, so callbacks from worker threads land; if the
		// condition never holds, the final assertion fails.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		idle();
		// Waiting for app threads after the condition holds makes sure writes it triggered are
		// complete before asserting.
		TestState.awaitAppThreads();
		assertTrue(condition.getAsBoolean());
	}

	private static String host(HttpServer server) {
		// Loopback address with the bound port, without a scheme, as UrlConfig's hosts take it.
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	private static String file(String path) throws IOException {
		return read(new File("stubs/content" + path));
	}

	/** As the app stores a fetched list: UTF-8, without newlines. */
	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("\n", "");
	}

	/** Serves stubs/content (or an override; 500 while broken); always 500 when failing. */
	private HttpServer serve(List<String> log, boolean failing) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", (HttpExchange exchange) -> {
			String path = exchange.getRequestURI().getPath();
			// Logged before any stall or failure, so counts include every attempt.
			log.add(path);
			File file = new File("stubs/content" + path);
			// An override wins over a file; a path with neither keeps a null body, which becomes a
			// 404.
			byte[] body = overrides.containsKey(path) ? overrides.get(path)
					: file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			// Only the archive path is held, and only after logging, so the request is counted
			// while the app waits on it.
			if (stall != null && path.equals(XYS))
				try {
					stall.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			// A failing server or the broken flag outranks everything: an existing file with
			// broken set still gets 500 and an empty body.
			int code = failing || broken ? 500 : body == null ? 404 : 200;
			if (code != 200)
				body = new byte[0];
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			// A length of -1 tells HttpServer there is no body, whereas 0 would mean chunked
			// encoding.
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
