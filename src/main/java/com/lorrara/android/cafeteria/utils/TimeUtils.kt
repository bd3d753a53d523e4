/*
 * Formats times and finds day boundaries using Calendar and shared SimpleDateFormat instances, in
 * the device's default locale and time zone. Some helpers work in seconds counted from local
 * midnight, while the others take or return epoch milliseconds.
 */
package com.lorrara.android.cafeteria.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object TimeUtils {
    /**
     * 24 × 60 × 60 = 86400.
     */
    const val ONE_DAY_SECONDS = 24 * 60 * 60L

    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val clockFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val timeWithSecondInCn = SimpleDateFormat(" mm 分 ss 秒", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val dateFormatInCn = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

    /**
     * Seconds elapsed since today's local midnight. At 08:30:15 it returns 28800 + 1800 + 15 =
     * 30615.
     */
    fun currentSecondsInOneDay(): Long {
        val current = Calendar.getInstance()
        val today = current.timeInMillis
        current.set(Calendar.HOUR_OF_DAY, 0)
        current.set(Calendar.MINUTE, 0)
        current.set(Calendar.SECOND, 0)
        current.set(Calendar.MILLISECOND, 0)
        return (today - current.timeInMillis) / 1000
    }

    /**
     * Sets MILLISECOND to time × 1000 on today's midnight, and the lenient Calendar carries the
     * excess into minutes and hours. For example, 30600 gives "08:30". Values past a day wrap
     * around, so 90000 gives "01:00".
     */
    fun seconds2time(time: Long): String {
        val current = Calendar.getInstance()
        current.set(Calendar.HOUR_OF_DAY, 0)
        current.set(Calendar.MINUTE, 0)
        current.set(Calendar.SECOND, 0)
        current.set(Calendar.MILLISECOND, (time * 1000).toInt())
        return timeFormat.format(Date(current.timeInMillis))
    }

    /**
     * Same carry as seconds2time, but only minutes and seconds are printed with Chinese labels.
     * For example, 3725 gives " 02 分 05 秒", and the hour is dropped.
     */
    fun seconds2timeInCn(time: Long): String {
        val current = Calendar.getInstance()
        current.set(Calendar.HOUR_OF_DAY, 0)
        current.set(Calendar.MINUTE, 0)
        current.set(Calendar.SECOND, 0)
        current.set(Calendar.MILLISECOND, (time * 1000).toInt())
        return timeWithSecondInCn.format(Date(current.timeInMillis))
    }

    fun formatTime(time: Long): String {
        return timestampFormat.format(Date(time))
    }

    /**
     * Takes epoch milliseconds and returns only the date part.
     */
    fun formatTimToDay(time: Long): String {
        return dateFormat.format(Date(time))
    }

    fun now(): String {
        return clockFormat.format(Date())
    }

    fun today(): String {
        return dateFormat.format(Date())
    }

    /**
     * Epoch milliseconds of the most recent local midnight.
     */
    fun todayMidnight(): Long {
        val current = Calendar.getInstance()
        current.set(Calendar.HOUR_OF_DAY, 0)
        current.set(Calendar.MINUTE, 0)
        current.set(Calendar.SECOND, 0)
        current.set(Calendar.MILLISECOND, 0)
        return current.timeInMillis
    }

    fun currentTimeInString(): String {
        return System.currentTimeMillis().toString()
    }

    /**
     * Returns null or empty input unchanged. Any other value is parsed as epoch milliseconds, and
     * non-numeric text throws NumberFormatException from toLong.
     */
    fun formatUnixTimestamp(timestamp: String?): String? {
        return if (timestamp.isNullOrEmpty()) {
            timestamp
        } else formatTime(timestamp.toLong())
    }

    /**
     * The Long is accepted by DateFormat.format(Object) as milliseconds since the epoch.
     */
    fun formatDayTime(timestamp: Long): String {
        return clockFormat.format(timestamp)
    }

    /**
     * Appends " 星期" and one weekday character chosen from DAY_OF_WEEK to the Chinese-style date.
     */
    fun formatWithCnWeek(timestamp: Long): String {
        val instance = GregorianCalendar.getInstance()
        instance.timeInMillis = timestamp
        val week = when (instance.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> "日"
            Calendar.MONDAY -> "一"
            Calendar.TUESDAY -> "二"
            Calendar.WEDNESDAY -> "三"
            Calendar.THURSDAY -> "四"
            Calendar.FRIDAY -> "五"
            Calendar.SATURDAY -> "六"
            else -> ""
        }
        return dateFormatInCn.format(Date(timestamp)) + " 星期" + week
    }

    /**
     * Multiplying by 1000L widens to Long before multiplying, so large Int second counts do not
     * overflow. For example, 5.toMills() is 5000.
     */
    fun Int.toMills(): Long {
        return this * 1000L
    }

    fun Long.toMills(): Long {
        return this * 1000
    }
}
