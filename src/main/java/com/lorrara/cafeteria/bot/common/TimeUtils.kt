package com.lorrara.cafeteria.bot.common

import com.lorrara.android.cafeteria.utils.TimeUtils as LibraryTimeUtils

/**
 * The app's time helpers. Plan times (Plan.from/to) are seconds after local midnight; the
 * formatting comes from the library's TimeUtils.
 */
object TimeUtils {

    /**
     * Seconds after local midnight.
     */
    fun currentSeconds(): Long = LibraryTimeUtils.currentSecondsInOneDay()

    /**
     * "HH:mm" of a time given in seconds after today's midnight.
     */
    fun seconds2time(time: Long): String = LibraryTimeUtils.seconds2time(time)

    /**
     * "yyyy-MM-dd" of the day a time in seconds after today's midnight falls on, so a plan moved
     * by one day shows tomorrow's date.
     */
    fun seconds2Day(time: Long): String =
        LibraryTimeUtils.formatTimToDay(LibraryTimeUtils.todayMidnight() + time * 1000)

    /**
     * "yyyy-MM-dd HH:mm:ss" of epoch milliseconds.
     */
    fun formatTime(time: Long): String = LibraryTimeUtils.formatTime(time)

    fun formatNow(): String = formatTime(System.currentTimeMillis())
}
