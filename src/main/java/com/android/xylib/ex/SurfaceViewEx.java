/*
 * Abstract surface view that calls the subclass's init from both constructors, so init runs before
 * any subclass constructor body or field initializer.
 */
package com.android.xylib.ex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.httplib.HttpTaskCallback;

public abstract class SurfaceViewEx extends SurfaceView implements SurfaceHolder.Callback,
		HttpTaskCallback {
	protected abstract void init();

	public SurfaceViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SurfaceViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
}
