/*
 * Models one displayed calendar day. It wraps a Calendar and its LunarCalendar, picks a single
 * label and its kind at construction, and holds a drawing rectangle. The label priority is solar
 * term, then holiday, then lunar day. The next solar term is looked up lazily and cached, and
 * shiftDays moves the same Calendar and recomputes the derived fields.
 */
package com.cloud.xycalendarlib.model;

import android.graphics.RectF;

import com.android.xylib.festival.HolidayManager;
import com.android.xylib.util.AppResources;
import com.android.xylib.util.LunarCalendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarDay {
	/**
	 * Stored by reference, not cloned, so shiftDays advances this same instance and the caller's
	 * Calendar moves too.
	 */
	private  Calendar calendar;
	private DayState dayState;
	private LunarCalendar lunar;
	private  int weekOfYear;
	private RectF bounds=new RectF();
	/** 农历日期显示 */
	private String dayLabel;
	private FestivalType festivalKind=FestivalType.ELunar;
	private  String nextSolarTerm=null;
	private int daysToNextSolarTerm;
	public CalendarDay(Calendar calendar, DayState state) {
		super();
		this.calendar = calendar;
		this.dayState = state;
		lunar=new LunarCalendar(calendar);		
		dayLabel = lunar.getSolarTerm();
		// An empty solar term means this date is not one, so the label falls back to a holiday,
		// then the lunar day.
		if (dayLabel.length()==0) {
			// 1.显示法定假日
			dayLabel = null;
			// Days in the ENotCur state never get a holiday label and go straight to the lunar day
			// name.
			if (this.dayState!=DayState.ENotCur) {
				dayLabel = HolidayManager.getInstance().getHoliday(calendar);
			} 
			if (dayLabel == null) {
				// 2.显示农历日
				festivalKind=FestivalType.ELunar;
				dayLabel = lunar.getDayName();
				// 3.初一显示农历月
				if(dayLabel.equals("初一")){
					dayLabel=lunar.getMonthName();
				}
			} else {// 显示法定节日
				festivalKind=FestivalType.EFestival;
			}
		}
		else{
			// 显示节气
			festivalKind=FestivalType.ESolarTerm;
		}
		weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
	}
	private void lookUpNextSolarTerm(){
		nextSolarTerm = lunar.getNextSolarTerm(getDate());
		daysToNextSolarTerm = lunar.getDaysToNextSolarTerm(getDate());
	}
	public Date getDate(){
		return calendar.getTime();
	}
	/**设置显示矩形*/
	public void setBounds(float left,float  top,float right,float  bottom){
		bounds.set(left, top, right, bottom);
	}
	/**前移或后移n天*/
	public void shiftDays(int days){
		calendar.add(Calendar.DATE, days);
		lunar=new LunarCalendar(calendar);
		// The label and its kind come from a day built on the new date; the next solar term and
		// the days to it are looked up again.
		CalendarDay shifted = new CalendarDay(calendar, dayState);
		dayLabel = shifted.dayLabel;
		festivalKind = shifted.festivalKind;
		// Clearing this makes the next getter call lookUpNextSolarTerm for the new date.
		nextSolarTerm = null;
		weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
	}
	/**日期显示的类型：农历、节气或节日*/
	public FestivalType getFestivalKind() {
		return festivalKind;
	}
	public Object clone(){
		return copy();
	}
	public CalendarDay copy(){
		// The copy clones the Calendar, so shifting one day leaves the other alone. Its bounds
		// start empty and its labels are recomputed.
		return new CalendarDay((Calendar)calendar.clone(), dayState);
	}
	public DayState getDayState() {
		return dayState;
	}
	public RectF getBounds() {
		return bounds;
	}
	public Calendar getCalendar() {
		return calendar;
	}
	public String getDayLabel() {
		return dayLabel;
	}
	public String getYearMonthText() {
		return new StringBuffer().append(calendar.get(Calendar.YEAR))
		.append("年")
		.append(calendar.get(Calendar.MONTH)+1)
		.append("月").toString();
	}
	/**公历相关*/
	public String getDayOfMonthText() {
		return calendar.get(Calendar.DATE)+"";
	}
	public String getWeekdayName() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, selecting string resources week_desp1 to
		// week_desp7.
		return   "星期"+ AppResources.getStringResource(AppResources.getResourceId("week_desp"+calendar.get(Calendar.DAY_OF_WEEK), "string"));
	}
	/**农历相关*/
	public String getLunarText(){
		return "农历"+lunar.getLunarDate();
	}
	public int getDaysToNextSolarTerm() {
		if (nextSolarTerm==null) {
			lookUpNextSolarTerm();
		}
		return daysToNextSolarTerm;
	}
	public String getNextSolarTerm() {
		// The next solar term (with the days to it) is computed lazily on first request and then cached.
		if (nextSolarTerm==null) {
			lookUpNextSolarTerm();
		}
		return nextSolarTerm;
	}
	public String getLunarDayText() {
		return lunar.getMonthName()+lunar.getDayName();
	}
	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}
	public int getDayOfMonth() {
		return calendar.get(Calendar.DATE);
	}
	public String getWeekOfYearText() {
		return "第"+weekOfYear+"周";
	}
	public String getSolarTermLabel() {
		return lunar.getSolarTerm();
	}
}
