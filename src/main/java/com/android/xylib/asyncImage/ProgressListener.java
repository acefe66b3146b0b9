/*
 * Gets transfer progress as a whole percentage.
 */
package com.android.xylib.asyncImage;

public interface ProgressListener {
	void onProgress(int progress);
}
