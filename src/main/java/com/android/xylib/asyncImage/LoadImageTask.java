/*
 * Background task that decodes one source into a bitmap and hands it to its target on completion.
 * Http sources are read from the target's local cache file, thumbnail URIs go to MediaStore, and
 * everything else is decoded directly by the factory.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;

public class LoadImageTask extends BackgroundTask {
	final LoadTaskFactory loader;
	private ImageTarget target;

	protected LoadImageTask(LoadTaskFactory loader, ImageTarget target) {
		this.loader = loader;
		this.target = target;
	}

	protected Bitmap decodeImage(Object... params) {
		Bitmap result = null;
		if(isCancelled()) {
			result = null;
		} else {
			// Params follow the layout startWith builds: the source string, then the sample size
			// as an Integer.
			String src = (String)params[0];
			int sampleSize = ((Integer)params[1]).intValue();
			if(BitmapLoader.isHttpUrl(src)) {
				// An uncached http source yields null here, leaving the target to decide what
				// follows.
				if(target != null?(target.isCached(src)==false):false) {
					result = null;
				} else {
					String path = target != null? target.resolvePath(src):"";
					result = loader.decodeSource(path, sampleSize);
				}
			} else {
				if(BitmapLoader.isThumbnailUri(src)) {
					result = BitmapLoader.loadThumbnail(src, sampleSize);
				} else {
					result = loader.decodeSource(src, sampleSize);
				}
			}
		}
		return result;
	}

	public LoadImageTask startWith(String uri, int sampleSize) {
		super.execute(new Object[]{uri,Integer.valueOf(sampleSize)});
		return this;
	}

	protected void deliverBitmap(Bitmap bitmap) {
		// A bitmap that finishes after cancellation is recycled instead of delivered.
		if(isCancelled()) {
			if(bitmap != null) {
				bitmap.recycle();
			}
		} else {
			if(target != null) {
				target.onBitmapLoaded(bitmap);
			}
		}

	}

	@Override
	protected void onPostExecute(Object result) {
		deliverBitmap((Bitmap)result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeImage(params);
	}
}
