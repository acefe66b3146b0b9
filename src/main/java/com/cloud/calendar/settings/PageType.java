/*
 * Page kinds for the settings screens, with EEnd placed last.
 */
package com.cloud.calendar.settings;

public enum PageType {
	ESetting,
	EAbout,
	EEnd,
}
