/*
 * Marks which skin section the parser is in, so element tags reach the right view.
 */
package com.cloud.calendar.skin.main;

enum SkinSection {
	ENone, EMv, EYv, EDv, EClock, ESv
}
