/*
 * Reads a skin's setting.xml with one reusable XmlPullParser, from the app's raw resource or from
 * a file path. A full parse walks every start tag. Header tags fill the shared SkinSettings.
 * Section tags (MvInfo, YvInfo, DvInfo, ClockInfo, SvInfo) configure the matching view object and
 * set currentSection. Any other tag is treated as an element: its attributes are scaled by screen
 * density and stored in the section opened last. The lighter read methods stop at the first
 * SkinInformation tag to return orientation, engine version or list-entry details. The parser and
 * currentSection are instance fields, so one instance handles one read at a time.
 */
package com.cloud.calendar.skin.main;

import android.graphics.Paint;
import android.util.Xml;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.style.ElementHolder;
import com.android.xylib.style.ElementType;
import com.android.xylib.util.XmlAttributes;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.data.DisplayMode;
import com.cloud.calendar.data.TransitionType;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.skin.SkinItem;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.calendar.skin.main.clock.ClockElement;
import com.cloud.calendar.skin.main.clock.ClockMode;
import com.cloud.calendar.skin.main.clock.ClockSkin;
import com.cloud.calendar.skin.main.dayView.DayViewElement;
import com.cloud.calendar.skin.main.dayView.DayViewSettings;
import com.cloud.calendar.skin.main.monthView.HolidayIconMode;
import com.cloud.calendar.skin.main.monthView.RenderConfig;
import com.cloud.calendar.skin.main.monthView.RenderElement;
import com.cloud.calendar.skin.main.yearView.YearPart;
import com.cloud.calendar.skin.main.yearView.YearSettings;
import com.cloud.xycalendarlib.types.StackEffect;
import com.cloud.xycalendarlib.types.SwipeEffect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 加载setting.xml，用于设置日历风格
 */
public class SkinParser {
	private final static String logTag = SkinParser.class.getSimpleName();
	/**
	 * Carries across tags: element tags after a section tag belong to that section. It is not
	 * reset between parses, so a later parse on the same instance starts in the section the
	 * previous one ended in until a section tag appears.
	 */
	private SkinSection currentSection = SkinSection.ENone;
	/**
	 * Shared by every read method; each setInput call restarts it on a new stream.
	 */
	private XmlPullParser xmlParser;

	public SkinParser() {
		xmlParser = Xml.newPullParser();
	}

	/**
	 * The caller owns and closes the stream. Values are written as tags are met, so an exception
	 * part-way leaves the earlier tags applied and the rest unchanged.
	 */
	private void parseSkin(InputStream inputStream) throws IOException, XmlPullParserException {
		xmlParser.setInput(inputStream, "utf-8");

		final SkinSettings mSkin = App.getSkinSettings();

		RenderConfig monthConfig;
		YearSettings yearSettings;
		DayViewSettings dayViewSettings;
		ClockSkin clockSkin;
		AboutLayout aboutSetting;

		final PointF2 engine = EngineHolder.getEngine();
		// Margins centre the engine-sized area on the screen; e.g. a 1080-wide screen with
		// engine.x 960 gives marginLeft (1080 - 960) / 2 = 60.
		final float marginLeft = (App.getScreenSize().width - engine.x) / 2.f;
		final float marginTop = (App.getScreenSize().height - engine.y) / 2.f;

		// Only START_TAG does work; END_TAG does not close a section, so currentSection changes
		// only when another section tag appears.
		int eventType = xmlParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				final String tagName = xmlParser.getName();
				if (tagName.equals("SkinInformation")) { // 皮肤头信息
					mSkin.setSkinName(readString("Name"));
					mSkin.setAuthor(readString("Author"));
					mSkin.setDescription(readString("Description"));
					mSkin.setSkinVersion(readString("SkinVersion"));
				} else if (tagName.equals("OtherInfo")) { // 换页行为
					// Each valueOf throws if the attribute is not a constant name, ending the
					// parse; only HolidayAlign below has a fallback.
					mSkin.setBgMode(DisplayMode.valueOf(readString("BgMode")));
					mSkin.setBgAnimType(TransitionType.valueOf(readString("BgAnimType")));
					mSkin.setScrollAnimType(StackEffect.valueOf(readString("ScrollAnimType")));
					mSkin.setSwitchYearAnimType(SwipeEffect.valueOf(readString("SwitchYearAnimType")));
				} else if (tagName.equals("MvInfo")) {
					// Set before the attributes are read so the element tags that follow land in
					// the month view.
					currentSection = SkinSection.EMv;

					monthConfig = App.getMonthView();
					monthConfig.setShowInfoText(readBoolean("ShowShortInfo"));
					monthConfig.setShowFg(readBoolean("HasFg"));
					monthConfig.setShowOtherMonthDays(readBoolean("IsDrawNotCurDate"));
					monthConfig.setSolarTermColor(readColor("SolarColor"));
					monthConfig.setFestivalColor(readColor("FestivalColor"));
					monthConfig.setLunarColor(readColor("LunarColor"));
					monthConfig.setDimmedColor(readColor("OtherColor"));
					monthConfig.setLayoutMode(readInt("WeekRowCount"));
					monthConfig.setShowMonthDesp(readBoolean("ShowMonthDesc"));
					monthConfig.setShowHolidays(readBoolean("ShowHoliday"));
					monthConfig.setShowBigDate(readBoolean("ShowDate"));
					// An absent or unknown HolidayAlign is caught and falls back to EAuto instead
					// of ending the parse.
					try {
						monthConfig.setHolidayIconMode(HolidayIconMode.valueOf(readString("HolidayAlign")));
					} catch (Exception e) {
						monthConfig.setHolidayIconMode(HolidayIconMode.EAuto);

					}
					monthConfig.setDateOffset(readInt("DoubleDateOffsetX"));
				} else if (tagName.equals("YvInfo")) {
					currentSection = SkinSection.EYv;

					yearSettings = App.getYearView();
					yearSettings.setShowLogo(readBoolean("HasLogo"));
					yearSettings.setShowFg(readBoolean("HasFg"));
					yearSettings.setShowAnimal(readBoolean("HasAnimal"));
				} else if (tagName.equals("DvInfo")) {
					currentSection = SkinSection.EDv;

					dayViewSettings = App.getDayView();
					dayViewSettings.setShowFg(readBoolean("HasFg"));
					dayViewSettings.setUseShadow(readBoolean("UseShadow"));
					dayViewSettings.setTextColor(readColor("TextColor"));
					dayViewSettings.setShadowColor(readColor("ShadowColor"));
					dayViewSettings.setShadowOffsetX(readInt("ShadowOffsetX"));
					dayViewSettings.setShadowOffsetY(readInt("ShadowOffsetY"));
				} else if (tagName.equals("ClockInfo")) {
					currentSection = SkinSection.EClock;

					clockSkin = App.getClockSkin();
					clockSkin.setEnabled(readBoolean("HasClock"));
					clockSkin.setMode(ClockMode.valueOf(readString("ClockType")));
				} else if (tagName.equals("SvInfo")) {
					currentSection = SkinSection.ESv;

					aboutSetting = App.getThemeColors();
					aboutSetting.setTitleColor(readColor("TitleColor"));
					aboutSetting.setHighlightColor(readColor("HighlightColor"));
					aboutSetting.setDetailColor(readColor("DetailColor"));
				} else {
					// Any tag not matched above must be accepted by ElementType.valueOf, or the
					// parse stops here, even in sections that later discard the element.
					final ElementType type = ElementType.valueOf(tagName);
					// A new holder for each element tag, so the section objects never receive the
					// same holder twice.
					ElementHolder eleSet = new ElementHolder();
					eleSet.setType(type);

					// ESv and ENone fall to default, so element tags under SvInfo or before any
					// section are built and then dropped.
					switch (currentSection) {
					case EMv:
						RenderElement eleType;
						eleType = RenderElement.valueOf(readString("type"));
						monthConfig = App.getMonthView();

						final float density = App.getDensity();

						// EBmpWeek gets density scaling only; other month elements, like clock
						// elements, are also shifted by the centring margins. Example: x=100,
						// density 2, marginLeft 60 gives 260, or 200 for EBmpWeek.
						if (eleType == RenderElement.EBmpWeek) {
							// The int cast truncates toward zero: x=3 at density 1.5 gives 4.5,
							// stored as 4.
							eleSet.setX((int) (readInt("x") * density));
							eleSet.setY((int) (readInt("y") * density));
						} else {
							eleSet.setX((int) (readInt("x") * density + marginLeft));
							eleSet.setY((int) (readInt("y") * density + marginTop));
						}

						eleSet.setAlign(Paint.Align.valueOf(readString("align")));
						// Width and height stay float, unlike positions, offsets and size, which
						// are truncated.
						eleSet.setWidth(readFloat("width") * density);
						eleSet.setHeight(readFloat("height") * density);
						eleSet.setOffsetX((int) (readInt("offsetX") * density));
						eleSet.setOffsetY((int) (readInt("offsetY") * density));
						// Degree is an angle, so it is not scaled by density.
						eleSet.setDegree(readInt("degree"));
						eleSet.setSize((int) (readInt("size") * density));
						eleSet.setUseShadow(readBoolean("useShadow"));
						eleSet.setShadowOffsetX((int) (readInt("shadowOffsetX") * density));
						eleSet.setShadowOffsetY((int) (readInt("shadowOffsetY") * density));

						// Colours are stored as read, with no scaling.
						eleSet.setShadowColor(readColor("shadowColor"));
						monthConfig.setElement(eleType, eleSet);

						break;
					// Year elements get density-scaled geometry without margins and no size or
					// shadow fields.
					case EYv:
						YearPart yearPart = YearPart.valueOf(readString("type"));
						yearSettings = App.getYearView();

						final float yearDensity = App.getDensity();

						eleSet.setX((int) (readInt("x") * yearDensity));
						eleSet.setY((int) (readInt("y") * yearDensity));

						eleSet.setAlign(Paint.Align.valueOf(readString("align")));
						eleSet.setWidth(readFloat("width") * yearDensity);
						eleSet.setHeight(readFloat("height") * yearDensity);
						eleSet.setOffsetX((int) (readInt("offsetX") * yearDensity));
						eleSet.setOffsetY((int) (readInt("offsetY") * yearDensity));
						eleSet.setDegree(readInt("degree"));

						yearSettings.setItem(yearPart, eleSet);

						break;
					// Day elements read only position, alignment and size, with no margins.
					case EDv:
						DayViewElement dayElement = DayViewElement.valueOf(readString("type"));
						dayViewSettings = App.getDayView();

						final float dayDensity = App.getDensity();

						eleSet.setX((int) (readInt("x") * dayDensity));
						eleSet.setY((int) (readInt("y") * dayDensity));

						eleSet.setAlign(Paint.Align.valueOf(readString("align")));
						eleSet.setSize((int) (readInt("size") * dayDensity));

						dayViewSettings.setItem(dayElement, eleSet);
						break;
					// Clock elements read only a position, shifted by the same centring margins as
					// month elements.
					case EClock:
						ClockElement clockElement = ClockElement.valueOf(readString("type"));
						clockSkin = App.getClockSkin();

						final float clockDensity = App.getDensity();
						eleSet.setX((int) (readInt("x") * clockDensity + marginLeft));
						eleSet.setY((int) (readInt("y") * clockDensity + marginTop));

						clockSkin.setElementInfo(clockElement, eleSet);
						break;

					default:
						break;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// Advance after handling the current event; reads above rely on the parser still
			// sitting on the start tag.
			eventType = xmlParser.next();
		}
	}

	/**
	 * These helpers read an attribute of the parser's current event, so they are only meaningful
	 * while it is on a START_TAG.
	 */
	private String readString(String attrName) {
		return XmlAttributes.getStringAttribute(xmlParser, attrName);
	}

	private boolean readBoolean(String attrName) {
		return XmlAttributes.getBooleanAttribute(xmlParser, attrName);
	}

	private int readColor(String attrName) {
		return XmlAttributes.getColorAttribute(xmlParser, attrName);
	}

	private int readInt(String attrName) {
		return XmlAttributes.getIntAttribute(xmlParser, attrName);
	}

	private float readFloat(String attrName) {
		return XmlAttributes.getFloatAttribute(xmlParser, attrName);
	}

	/**
	 * 读取当前皮肤的朝向
	 */
	public int getOrientation(String filePath) throws IOException, XmlPullParserException {
		// The stream is never closed here, nor in the other header read methods.
		File file = new File(filePath);
		FileInputStream inputStream = new FileInputStream(file);

		xmlParser.setInput(inputStream, "utf-8");

		// Returned only when the file has no SkinInformation tag; it matches the fallback
		// SkinLoader.loadOrientation uses.
		int result = 1;

		int eventType = xmlParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				final String tagName = xmlParser.getName();
				if (tagName.equals("SkinInformation")) { // 皮肤头信息
					// Only the first SkinInformation tag counts; the rest of the file is never
					// read.
					return readInt("Orientation");
				}
				break;
			}
			eventType = xmlParser.next();
		}

		return result;
	}

	/**
	 * Uses the path cached by SkinPaths.refresh, so refresh must have run with a custom skin
	 * selected; try-with-resources closes the file even when parsing throws.
	 */
	public void parseCurrentSkin() throws IOException, XmlPullParserException {
		File file = new File(SkinPaths.getSettingFile());
		try (InputStream inputStream = new FileInputStream(file)) {
			parseSkin(inputStream);
		}
	}

	/**
	 * 分析输入的文件夹
	 */
	public void readSkinInfo(String skinPath, SkinItem item) throws IOException, XmlPullParserException {
		// The file name is appended without a separator, so skinPath must end with one, as
		// SkinPaths.refresh also assumes.
		File file = new File(skinPath + "setting.xml");
		InputStream inputStream = new FileInputStream(file);
		xmlParser.setInput(inputStream, "utf-8");

		int eventType = xmlParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				final String tagName = xmlParser.getName();
				if (tagName.equals("SkinInformation")) { // 皮肤头信息
					// Filled from the first SkinInformation tag only; with no such tag, item is
					// left untouched.
					item.setName(readString("Name"));
					item.setAuthor(readString("Author"));
					item.setVersion(readString("SkinVersion"));
					// The same attribute getEngineVersion returns as its result.
					item.setVersionCode(readInt("SkinEnginVersion"));
					return;
				}
				break;
			}
			eventType = xmlParser.next();
		}
	}

	public int getEngineVersion(String skinPath) throws IOException, XmlPullParserException {
		// Returned when no SkinInformation tag is found.
		int result = 1;

		File file = new File(skinPath + "setting.xml");
		InputStream inputStream = new FileInputStream(file);
		xmlParser.setInput(inputStream, "utf-8");

		int eventType = xmlParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				final String tagName = xmlParser.getName();
				if (tagName.equals("SkinInformation")) { // 皮肤头信息
					return readInt("SkinEnginVersion");
				}
				break;
			}
			eventType = xmlParser.next();
		}

		return result;
	}

	public void parseDefaultSkin() throws IOException, XmlPullParserException {
		// The stream is closed by try-with-resources whether parseSkin succeeds or throws.
		try (InputStream inputStream = App.getAppContext().getResources().openRawResource(R.raw.setting)) {
			parseSkin(inputStream);
		}
	}

	/**
	 * 读取默认皮肤的朝向
	 */
	public int getDefaultOrientation() throws IOException, XmlPullParserException {
		// Same header scan as getOrientation, but over the bundled raw resource.
		InputStream inputStream = App.getAppContext().getResources().openRawResource(R.raw.setting);
		xmlParser.setInput(inputStream, "utf-8");

		// Fallback when the bundled file has no SkinInformation tag.
		int result = 1;

		int eventType = xmlParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				final String tagName = xmlParser.getName();
				if (tagName.equals("SkinInformation")) { // 皮肤头信息
					return readInt("Orientation");
				}
				break;
			}
			eventType = xmlParser.next();
		}

		return result;
	}
}
