package com.cloud.calendar.util.bitmap;

/**
 * Chooses the file prefix for mark images: ENumber uses "ma", EDesp uses "mb".
 */
public enum DayMarkType{
	//数字
	ENumber, 
	//描述
	EDesp,
}
