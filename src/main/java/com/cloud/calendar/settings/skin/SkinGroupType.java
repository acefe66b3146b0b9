package com.cloud.calendar.settings.skin;

/**
 * 皮肤分组类型，已安装和未安装
 */
public enum SkinGroupType {
	/**
	 * Skins already unpacked under the skin base directory.
	 */
	EInstalled,	//已安装
	/**
	 * .xys archives that are not yet unpacked.
	 */
	EUninstall	//未安装
}
