package com.cloud.calendar.skin.main.yearView;

/**
 * class YearPart
 * The parts that make up the year view: the twelve months plus the animal,
 * logo and year areas.
 */

public enum YearPart {
    EMonth1,
    EMonth2,
    EMonth3,
    EMonth4,
    EMonth5,
    EMonth6,
    EMonth7,
    EMonth8,
    EMonth9,
    EMonth10,
    EMonth11,
    EMonth12,
    EAnimal,
    ELogo,
    EYear,
    /**
     * EEnd follows the real parts, so its ordinal equals the count of parts before it, fifteen.
     */
    EEnd,

}
