/*
 * Enumerates the six named drawing modes a caller can select.
 */
package com.cloud.xycalendarlib.types;

public enum DrawMode {
	EDrawAll,
	EDrawDragging,
	EDrawForwardScrolling,
	EDrawSwitchYear,
	EDrawClear,
	EDrawCoverSettingIcon,
}
