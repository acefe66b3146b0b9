/*
 * Runs the CalendarView render loop on its own thread. While unpaused, it locks the canvas,
 * applies the draw filter, lets the view draw and sleeps, all under the holder's lock, then posts
 * the frame. While paused, it waits on the holder. setRunning(false) ends the loop after the
 * current pass.
 */
package com.cloud.calendar.data;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.util.CanvasUtils;

public class DrawThread extends Thread {

	private static final String TAG = DrawThread.class.getSimpleName();
	private final int FRAME_DELAY = 30; // 每调用一次draw方法，让线程暂停30ms
	private boolean running = true;
	private SurfaceHolder holder;
	private CalendarView view;
	private boolean paused;

	public DrawThread(SurfaceHolder holder, CalendarView view) {
		this.holder = holder;
		this.view = view;
		paused = false;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void run() {
		while (running) {
			if (!paused) {
				Canvas canvas = null;
				try {
					synchronized (holder) {
						canvas = holder.lockCanvas(null);
						CanvasUtils.applyDrawFilter(canvas);
						view.draw(canvas);
						// The sleep runs before the frame is posted, which holds the loop to about
						// one frame per 30 ms plus drawing time.
						DrawThread.sleep(FRAME_DELAY);
					}
				} catch (Exception e) {
					// Exceptions are only logged, and the loop goes on.
					DebugLog.debug(TAG, "Exception", e);
				} finally {
					// A null canvas means nothing was locked, so nothing is posted.
					if (canvas != null)
						holder.unlockCanvasAndPost(canvas);
				}
			} else {
				synchronized (holder) {
					try {
						// Only a notifyAll on the holder, sent from resumeAutoSwitch or release,
						// ends this wait; a stopped loop does not wait.
						if (running) {
							holder.wait();
						}
					} catch (InterruptedException e) {
						DebugLog.debug(TAG, "InterruptedException", e);
					}
				}
			}
		}
	}
}
