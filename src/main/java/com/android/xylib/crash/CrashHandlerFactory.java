package com.android.xylib.crash;

import android.os.Process;

/**
 * The process-wide uncaught exception handler. It hands the throwable to the registered handler;
 * when that handler deals with it, it waits for its toast and ends the process, else it passes
 * the throwable on to the handler that was installed before.
 */
public class CrashHandlerFactory implements Thread.UncaughtExceptionHandler {
	private static CrashHandlerFactory instance;
	private CrashHandler handler;
	private Thread.UncaughtExceptionHandler previousHandler;

	public static synchronized CrashHandlerFactory getInstance() {
		if (instance == null) {
			instance = new CrashHandlerFactory();
		}
		return instance;
	}

	public void register(CrashHandler handler) {
		this.handler = handler;
		// The check stops a second register from storing this instance as its own previous
		// handler, which would make uncaughtException call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (handler != null && handler.handle(ex)) {
			try {
				// Leaves time for the crash toast.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			// Ending the process here means the previous handler never sees a handled throwable.
			Process.killProcess(Process.myPid());
		} else if (previousHandler != null) {
			// With no previous handler, an unhandled throwable stops here.
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
