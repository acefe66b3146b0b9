/*
 * Applies the selected skin. It first refreshes SkinPaths, then has a single SkinParser read
 * either the bundled default setting.xml or the chosen folder's file. Last, it lays out the about
 * layout for the current orientation. loadOrientation runs the same refresh-then-branch logic but
 * reads only the header orientation, which it saves to preferences.
 */
package com.cloud.calendar.skin.main;

import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.about.AboutLayout;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SkinLoader {
	private SkinParser parser;

	public SkinLoader() {
		this.parser = new SkinParser();
	}

	public void load() throws IOException, XmlPullParserException {
		// Must run before the branch so getSettingFile reflects the current preference; the
		// sentinel "DefaultSkinPath" selects the raw-resource skin.
		SkinPaths.refresh();
		final AboutLayout aboutConfig = App.getThemeColors();

		// 先加载基本设置
		if (SkinPaths.getSettingFile().equals("DefaultSkinPath")) {
			loadDefaultSkin();
		} else {
			loadCustomSkin();
		}

		// 然后根据屏幕方向布局AboutConfig
		if (App.isPortrait()) {
			aboutConfig.layoutPortrait();
		} else {
			aboutConfig.layoutLandscape();
		}
	}

	public int loadOrientation() {
		SkinPaths.refresh();

		// Fallback when parsing throws or finds no header; the exception is swallowed and this
		// value is still saved to preferences.
		int result = 1;

		try {
			if (SkinPaths.getSettingFile().equals("DefaultSkinPath")) {
				result = parser.getDefaultOrientation();
			} else {
				result = parser.getOrientation(SkinPaths.getSettingFile());
			}
		} catch (Exception e) {
		}

		SettingsPreferences.getInstance().setScreenOrientation(result);

		return result;
	}

	public void loadDefaultSkin() {
		// Default-skin parse errors are swallowed here, while custom-skin errors propagate to the
		// caller of load.
		try {
			parser.parseDefaultSkin();
		} catch (Exception ex) {
		}
	}

	public void loadCustomSkin() throws IOException, XmlPullParserException {
		parser.parseCurrentSkin();
	}
}
