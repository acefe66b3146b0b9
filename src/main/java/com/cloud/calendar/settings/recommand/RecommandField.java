/*
 * Keys for RecommandItem values; the parser fills all but EEnd.
 */
package com.cloud.calendar.settings.recommand;

public enum RecommandField {
	EName,
	ELogoName,
	EDesc,
	EDetail,
	EUrl,
	EEnd
}
