/*
 * Empty class with only a no-argument constructor.
 */
package com.android.xylib.gesture;

public class Placeholder {
	
	/**
	 * 默认构造方法
	 */
	public Placeholder() {
		
	}
}
