// Stand-in for the TA framework's asynchronous HTTP client (the framework's HTTP part is not
// available here): a small file downloader over HttpURLConnection on a worker thread, with the
// handler's callbacks posted to the main looper (so never before download() returns).
package com.ta.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {
	private static final int connectTimeout = 15000;
	private static final int readTimeout = 30000;
	private static final long progressInterval = 500;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final FileHttpResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (fetch(url, handler)) {
						post(handler, new Runnable() {
							@Override
							public void run() {
								handler.onSuccess(new byte[0]);
							}
						});
					}
				} catch (final Throwable e) {
					post(handler, new Runnable() {
						@Override
						public void run() {
							handler.onFailure(e);
						}
					});
				}
			}
		}, "AsyncHttpClient-download").start();
	}

	/**
	 * Runs the callback on the main looper unless the handler was interrupted by then.
	 */
	private void post(final FileHttpResponseHandler handler, final Runnable callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!handler.interrupt) {
					callback.run();
				}
			}
		});
	}

	/**
	 * Returns false when interrupted (the partial file is removed).
	 */
	private boolean fetch(String url, final FileHttpResponseHandler handler) throws IOException {
		File file = new File(handler.filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("Cannot create " + parent);
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("GET");
		boolean completed = false;
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			long length = connection.getContentLength();
			long start = System.currentTimeMillis();
			long lastReport = start;
			long received = 0;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (handler.interrupt) {
						return false;
					}
					out.write(buffer, 0, n);
					received += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= progressInterval) {
						lastReport = now;
						reportProgress(handler, received, length, now - start);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (handler.interrupt) {
				return false;
			}
			reportProgress(handler, received, length, System.currentTimeMillis() - start);
			completed = true;
			return true;
		} finally {
			connection.disconnect();
			if (!completed) {
				file.delete();
			}
		}
	}

	private void reportProgress(final FileHttpResponseHandler handler, long received, long length, long elapsed) {
		final String rate = Long.toString(received * 1000 / Math.max(elapsed, 1));
		final String progress = (length > 0) ? Long.toString(received * 100 / length) : Long.toString(received);
		post(handler, new Runnable() {
			@Override
			public void run() {
				handler.onProgress(rate, progress);
			}
		});
	}
}
