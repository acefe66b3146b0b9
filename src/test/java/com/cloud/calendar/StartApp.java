package com.cloud.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cloud.calendar.startup.SplashScreen;
import com.cloud.calendar.util.http.UrlConfig;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as the system would: SplashScreen from the manifest, the delays
 * run, each started activity followed (help pages on the first run, then the main screen; the main
 * screen directly on a later run), with the content server stand-in running on 127.0.0.1:8765 (the
 * recommendation lists are fetched from it). Saves a PNG of each screen under target/screens/.
 * Run by name: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private static final int PORT = 8765;

	@Test
	public void start() throws Exception {
		// The content server stand-in (stubs/serve-content.sh) on 127.0.0.1, the app's hosts pointed at it.
		Process server = new ProcessBuilder("bash", "stubs/serve-content.sh", "" + PORT).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Both the primary and backup hosts point at the local server.
		UrlConfig.primaryHost = UrlConfig.backupHost = "127.0.0.1:" + PORT;
		UrlConfig.httpPrefix = "http://";
		// Waits up to 50 × 100 ms = 5 s for the server to accept. The test goes on even if it
		// never does.
		for (int i = 0; i < 50; i++)
			try (Socket probe = new Socket("127.0.0.1", PORT)) {
				break;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestState.save(splash, "1-splash");
		Activity next = follow(splash, "2-help");
		// A first run shows the help pages; a later run goes straight to CalendarActivity.
		if (next.getClass() != com.cloud.calendar.container.CalendarActivity.class) {
			android.support.v4.view.ViewPager pager = next.findViewById(R.id.help_viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			TestState.save(next, "2-help-last-page");
			// The pager keeps more than one page as children, so only the visible start button is
			// clicked.
			for (int i = 0; i < pager.getChildCount(); i++) {
				View start = pager.getChildAt(i).findViewById(R.id.help_viewpager_btn_start);
				if (start.getVisibility() == View.VISIBLE)
					start.performClick();
			}
			next = follow(next, "3-main");
		}
		// The recommendation refresh (advert list, then skin list) finishes before the later run.
		for (int i = 0; i < 100 && !com.cloud.calendar.dialog.StoragePaths.getRecSkinFile().exists(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A later run: straight to the main screen.
		Activity again = Robolectric.buildActivity(SplashScreen.class).setup().get();
		follow(again, "4-main-later-run");
		// Waits until no app thread is running before the test ends.
		TestState.awaitAppThreads();
		server.destroy();
	}

	private Activity follow(Activity from, String name) throws Exception {
		// Lets posted work with delays up to 600 ms run before the next started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A null intent here means the previous screen started nothing within the delay.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		System.out.println(name + ": " + type.getSimpleName());
		TestState.save(activity, name);
		return activity;
	}
}
