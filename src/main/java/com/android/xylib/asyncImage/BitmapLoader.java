/*
 * Opens image sources by URI scheme and decodes them into bitmaps, optionally downsampled to a
 * pixel budget, or copies a source to a file with progress. openStream maps no scheme or file to a
 * file stream, and content, http/https, resource and assets to their own openers, returning null
 * on failure or an unknown scheme. The decode paths open a stream, decode it with the options from
 * createDecodeOptions and close the stream in a finally block, turning errors and OutOfMemoryError
 * into a logged null result.
 */
package com.android.xylib.asyncImage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.xylib.ex.AppEx;
import com.android.xylib.gesture.DebugLog;
import com.android.xylib.util.StreamCloser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoader {
	public static final String TAG = BitmapLoader.class.getSimpleName();
	
	// Sample size from a minimum side length and/or a pixel budget; -1 means the limit is not set.
	private static int computeSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
		double sw = options.outWidth;
		double sh = options.outHeight;
		// The budget factor is the side divisor that brings the pixel count under maxPixels, e.g.
		// 4000x3000 with maxPixels 1000000 gives ceil(sqrt(12)) = 4.
		int budgetFactor = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(sw * sh / maxPixels));
		// The side factor is the largest divisor keeping both sides at least minSide, e.g.
		// 4000x3000 with minSide 500 gives min(8, 6) = 6; with no side limit it is 128.
		int sideFactor = minSide == -1 ? 128 : (int) Math.min(Math.floor(sw / minSide), Math.floor(sh / minSide));
		// The budget factor wins when it asks for more reduction; otherwise the side factor is
		// used if set, else the budget factor, and 1 when neither limit is set. With only
		// maxPixels 1000000, 4000x3000 returns 4.
		if (sideFactor < budgetFactor) return budgetFactor;
		if ((maxPixels == -1) && (minSide == -1)) return 1;
		if (minSide != -1) return sideFactor;
		return budgetFactor;
	}
	
	public static Bitmap loadBitmap(Uri uri) {
		if(uri == null) {
			return null;
		}
		return decodeBitmap(uri,true);
	}
	
	public static Bitmap loadBitmapSampled(Uri uri, int maxPixels) {
		return decodeBitmapSampled(uri,maxPixels,true);
	}
	
	/**
	 * Two passes: the first reads only the bounds to pick inSampleSize from the pixel budget, the
	 * second decodes the pixels.
	 */
	private static Bitmap decodeBitmapSampled(Uri uri, int maxPixels, boolean useDefaults) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			boolean isNullStream = false;
			stream = openStream(uri);
			if (stream == null) {
				isNullStream = true;
			}
			
			if (isNullStream == false) {
				BitmapFactory.Options options = createDecodeOptions(useDefaults);
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(stream,null,options);
				// The bounds pass consumes the stream, so it is closed and a fresh one opened for
				// the real decode; the finally block closes the second one.
				StreamCloser.closeQuietly(stream);
				options.inSampleSize = computeSampleSize(options, -1, maxPixels);
				options.inJustDecodeBounds = false;
				stream = openStream(uri);
				bitmap = BitmapFactory.decodeStream(stream,null,options);
			}
		} 
		catch(OutOfMemoryError err) {
			DebugLog.info(TAG, "loadBitmapCommon OutOfMemoryError uri = " + uri.toString());
			System.gc();
		} catch(Exception ex) {
			DebugLog.info(TAG, "loadBitmapCommon ex = " + ex.toString() + ", uri = " + uri.toString());
		} finally {
			StreamCloser.closeQuietly(stream);
		}
		return bitmap;
	}

	/**
	 * Decodes at full size in one pass; a null stream or any failure gives null.
	 */
	private static Bitmap decodeBitmap(Uri uri, boolean useDefaults) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			boolean isNullStream = false;
			stream = openStream(uri);
			if (stream == null) {
				isNullStream = true;
			}
			
			if (isNullStream == false) {
				bitmap = BitmapFactory.decodeStream(stream, null, createDecodeOptions(useDefaults));
			}
		}
		catch(OutOfMemoryError err) {
			DebugLog.info(TAG, "loadBitmapCommon OutOfMemoryError uri = ", err);
			System.gc();
		} catch(Exception ex) {
			DebugLog.info(TAG, " loadBitmapCommon ex=", ex);
		} finally {
			StreamCloser.closeQuietly(stream);
		}
		return bitmap;
	}

	public static Bitmap loadBitmapFromFile(File file) {
		if (file == null) {
			return null;
		}
		return loadBitmapFromString(file.getAbsolutePath());
	}
	
	public static Bitmap loadBitmapFromString(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// A plain path has no scheme and is read as a file; other strings go through openStream's
		// scheme dispatch.
		return loadBitmap(Uri.parse(path));
	}
	
	public static Bitmap loadBitmapSampledFromString(String path, int maxPixels) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return loadBitmapSampled(Uri.parse(path),maxPixels);
	}

	public static BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the decoded size equal to the source pixels instead of scaling for screen density,
		// and skips dithering.
		options.inScaled = false;
		options.inDither = false;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}
	
	/**
	 * Passing false gives untouched platform options.
	 */
	public static BitmapFactory.Options createDecodeOptions(boolean useDefaults) {
		BitmapFactory.Options options = null;
		if (useDefaults) {
			options = createDecodeOptions();
		} else {
			options = new BitmapFactory.Options();
		}
		return options;
	}
	
	/**
	 * Copies the source at url into file, returning true only when the whole stream was written;
	 * an empty url, null file, unopenable source or exception gives false.
	 */
	public static boolean saveToFile(String url, File file, ProgressListener listener) {
		boolean result = false;
		boolean isNullStream = false;
		InputStream stream = null;
		FileOutputStream fileOut = null;
		try {
			if (!TextUtils.isEmpty(url) && (file != null)) {
				stream = openStream(Uri.parse(url));
				if (stream == null) {
					isNullStream = true;
				}
				if (isNullStream == false) {
					// When the length is unknown (a negative content length or available() of
					// zero), only the first 0 is reported. An available() below the real size can
					// still make the percentage wrong.
					double total = stream instanceof LengthInputStream ? ((LengthInputStream)stream).getLength() : stream.available();
					fileOut = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int count = 0;
					int written = 0;
					int lastProgress = 0;
					if (listener != null) {
						listener.onProgress(0);
					}
					while ((count = stream.read(buffer)) != -1) {
						fileOut.write(buffer,0,count);
						written += count;
						// Whole percent of the total so far, e.g. 1024 of 2048 bytes gives 50; it
						// is reported only when it changes.
						int progress = (int) (written/total * 100);
						if ((listener != null) && (total > 0) && (lastProgress != progress)) {
							listener.onProgress(progress);
							lastProgress = progress;
						}
					}
					result = true;
				}
			}
		} catch (Exception ex) {
			DebugLog.info(TAG,"saveAsImageFile, ex = " + ex.toString());
			result = false;
		} finally {
			StreamCloser.closeQuietly(stream);
			StreamCloser.closeQuietly(fileOut);
		}
		return result;
	}
	
	public static Bitmap loadThumbnail(String url, int kind) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				long imageId = Long.parseLong(uri.getHost());
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(AppEx.resolver(), imageId, kind, null);
				
			} catch(Exception ex) {
				DebugLog.info(TAG, "loadBitmapThumbnail " + ex.toString());
			}
		}
		
		return bitmap;
	}

	public static InputStream openStream(Uri uri) {
		InputStream stream = null;
		if(uri != null) {
			String scheme = uri.getScheme();
			// No scheme means a bare path, so it is treated the same as file.
			if((scheme == null) || "file".equals(scheme)) {
				stream = openFileStream(uri.getPath());
			} else {
				if("content".equals(scheme)) {
					stream = openContentStream(uri);
				} else {
					if("http".equals(scheme) || "https".equals(scheme)) {
						stream = openRemoteStream(uri);
					} else {
						if("resource".equals(scheme)) {
							stream = openResourceStream(uri);
						} else {
							if("assets".equals(scheme)) {
								stream = openAssetStream(uri);
							}
						}
					}
				}
			}
		}
		return stream;
	}

	/**
	 * A prefix test only: any string starting with http counts.
	 */
	public static boolean isHttpUrl(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
	}

	public static InputStream openRemoteStream(Uri uri) {
		InputStream stream = null;
		try {
			URLConnection urlConnection = new URL(uri.toString()).openConnection();
			// Twenty-second limits on connecting and reading, given in milliseconds.
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			// The content length, -1 when the server sends none, travels with the stream so
			// saveToFile can compute progress.
			stream = new LengthInputStream((InputStream) urlConnection.getContent(), urlConnection.getContentLength());
		} catch(Exception ex) {
			DebugLog.info(TAG, "openRemoteInputStream ex = " + ex.toString() + ", uri=" + uri.toString());
			stream = null;
		}
		return stream;
	}

	public static boolean isThumbnailUri(String url) {
		return !TextUtils.isEmpty(url)?url.startsWith("thumbnails"):false;
	}

	public static InputStream openAssetStream(Uri uri) {
		InputStream stream = null;
		try {
			stream = AppEx.getAppContext().getAssets().open(uri.getPath().substring("/".length()));
		}
		catch (IOException e) {
			DebugLog.info(TAG, "openAssetsStream ex = " + e.toString() + ", uri=" + uri.toString());
			stream = null;
		}
		return stream;
	}

	private static InputStream openFileStream(String path) {
		InputStream stream = null;
		try {
			stream = new FileInputStream(path);
		}
		catch (FileNotFoundException e) {
			DebugLog.info(TAG, "openFileInputStream ex = " + e.toString() + ", path=" + path);
			stream = null;
		}
		return stream;
	}
	
	public static InputStream openResourceStream(Uri uri) {
		InputStream stream = null;
		try {
			// The host is parsed as the raw resource id.
			stream = AppEx.getAppContext().getResources().openRawResource(Integer.parseInt(uri.getHost()));
		} catch(Resources.NotFoundException ex) {
			DebugLog.info(TAG, "openResourceStream ex = " + ex.toString() + ", uri=" + uri.toString());
			stream = null;
		}
		return stream;
	}
	
	private static InputStream openContentStream(Uri uri) {
		InputStream stream = null;
		try {
			stream = AppEx.getAppContext().getContentResolver().openInputStream(uri);
		}
		catch (FileNotFoundException e) {
			DebugLog.info(TAG,  "openContentInputStream ex = " + e.toString() + ", " + uri.toString());
			stream = null;
		}
		return stream;
	}

}
