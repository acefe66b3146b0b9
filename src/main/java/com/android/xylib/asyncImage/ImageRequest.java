/*
 * Drives one keyed image load through memory, disk and network stages. startLoad starts a decode
 * task; for http sources the task asks isCached, which records whether a download is needed, and
 * onBitmapLoaded then either registers with the disk cache to download or delivers the bitmap. A
 * successful download comes back through onComplete, which reloads from disk without repeating
 * onLoadStart. cancel stops whichever stage is active, after which load and completion callbacks
 * do nothing.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;

import com.android.xylib.util.NetworkUtils;

public class ImageRequest implements ImageTarget, LoadListener {
	final ImageCache manager;
	private String key;
	private int sampleSize = -1;
	private boolean cacheable;
	private ImageListener listener;
	private boolean cancelled;
	/**
	 * True while waiting on the disk cache download; it decides what cancel undoes.
	 */
	private boolean scheduled;
	private boolean needsDownload;
	private LoadImageTask loadTask;
	
	public ImageRequest(ImageCache manager, String key, int sampleSize, boolean cacheable,ImageListener listener) {
		this.manager = manager;
		this.key = key;
		this.sampleSize = sampleSize;
		this.cacheable = cacheable;
		this.listener = listener;
	}
	
	/**
	 * A null processed bitmap still reaches onLoaded, as a null entry, but is never cached.
	 */
	private void deliver(Bitmap bitmap) {
		if (listener != null) {
			Bitmap processed = listener.processBitmap(this.key,bitmap);
			CacheEntry entry = null;
			if(processed != null) {
				entry = new BitmapCacheEntry(key, this.sampleSize, processed);
			}
			listener.onLoaded(this.key, entry);
			if((entry != null) && this.cacheable) {
				manager.putMemory(key, this.sampleSize, entry);
			}
		}
	}
	
	public void registerCallback() {
		manager.diskCache.loadImage(key, this);
		scheduled = true;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if(cancelled == false) {
			if(needsDownload) {
				registerCallback();
			} else {
				deliver(bitmap);
			}
			loadTask = null;
		}
	}

	@Override
	public void onStart(String uri, int progress) {
		if(listener != null) {
			listener.onProgress(uri, progress);
		}
	}

	@Override
	public void onComplete(String uri, boolean success) {
		if(cancelled == false) {
			if(listener != null) {
				listener.onLoadFinished(uri, success);
			}
			
			if(success) {
				startLoad(true);
			} else {
				loadTask = null;
			}
		}
	}

	public void startLoad(boolean reload) {
		if((reload == false) && (listener != null)) {
			listener.onLoadStart(this.key);
		}
		
		loadTask = manager.taskFactory.newLoadTask(this.key, this.sampleSize, this);
		scheduled = false;
	}
	
	@Override
	public boolean isCached(String uri) {
		boolean isInCache = false;
		// Without usable external storage no download is attempted and the source counts as not
		// cached, so the decode yields null and that null is delivered.
		if(NetworkUtils.isExternalStorageUsable()) {
			needsDownload = !manager.diskCache.isCached(uri);
			if(needsDownload == false) {
				isInCache = true;
			}
		} else {
			needsDownload = false;
		}
		return isInCache;
	}

	@Override
	public String resolvePath(String uri) {
		return manager.diskCache.getCacheFile(uri).getAbsolutePath();
	}
	
	public void cancel() {
		if(cancelled == false) {
			if(scheduled) {
				manager.diskCache.removeListener(this.key, this);
			} else {
				if(loadTask != null) {
					loadTask.cancel(false);
					loadTask = null;
				}
			}
			cancelled = true;
		}
	}

	@Override
	public void onProgress(String uri, int progress) {
		if(this.listener != null) {
			this.listener.onUpdate(uri, progress);
		}
	}
}
