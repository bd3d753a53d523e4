/*
 * Shared helpers that format integer amounts for display, parse text back into integers, match
 * code strings against payment patterns, and handle view ids and process shutdown. Prices are held
 * as integer hundredths, discounts as tenths and weights as thousandths of a kilogram.
 */
package com.lorrara.android.cafeteria.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.SparseArray

import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

private val sNextGeneratedId = AtomicInteger(1)

/**
 * Treats the value as tenths: 85 gives "8.5", 80 gives "8", and 0 gives zeroText.
 */
fun Int.asDiscountText(zeroText: String = ""): String = when {
    this == 0 -> {
        zeroText
    }
    this % 10 > 0 -> String.format("%.1f", this / 10f)
    else -> (this / 10).toString()
}

fun Int.asPriceText(): String = when {
    this == 0 -> "0"
    else -> {
        val price = abs(this)
        // The last digit sets the precision: 1255 gives "12.55", 1250 gives "12.5" and 1200 gives
        // "12.0". The sign is added separately from the absolute value.
        val subPrice = price % 10
        buildString {
            if (this@asPriceText < 0) append("-")
            if (subPrice > 0) {
                append(String.format("%.2f", price / 100.0))
            } else {
                append(String.format("%.1f", price / 100.0))
            }
        }
    }
}

fun Long.asPriceText(): String = this.toInt().asPriceText()

fun Int.as2DecimalPriceText(): String = String.format("%.2f", this / 100f)

fun Long.as2DecimalPriceText(): String = this.toInt().as2DecimalPriceText()

fun Int.asScaleText(): String = String.format("%.3f", this / 1000f)

fun Int.asKGText(): String = buildString {
    if (this@asKGText == 0) {
        append(this@asKGText)
    } else {
        append(asScaleText())
    }
    append(" kg")
}

fun Int.asDishCountText(): String = "$this 份"

fun Int.asCountText(): String = String.format(" × %d", this)

/**
 * Scales by 100 and drops any further fraction, so "12.345" yields 1234. Text that BigDecimal
 * rejects yields 0.
 */
fun String.asPrice(): Int = try {
    BigDecimal(this).multiply(BigDecimal(100)).toInt()
} catch (e: Exception) {
    0
}

fun String.asDiscount(): Int = try {
    BigDecimal(this).multiply(BigDecimal(10)).toInt()
} catch (e: Exception) {
    0
}

/**
 * The whole string must be one of the listed two-digit prefixes followed by exactly 16 digits.
 */
fun String.isWechatPay() = this.matches("^(10|11|12|13|14|15)\\d{16}".toRegex())

fun String.isAliPay() = this.matches("^(25|26|27|28|29|30)\\d{14,22}".toRegex())

fun String.isEcardPay() = this.startsWith("E") && this.length == 19

fun String.isPhysicalCard() = length in 1..10

fun byteArrayToHexString(array: ByteArray): String = buildString {
    val hexTable = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")
    array.forEach {
        val b = it.toInt().and(0xff)
        append(hexTable[b.shr(4).and(0xf)])
        append(hexTable[b.and(0xf)])
    }
}

fun <T> SparseArray<T>.toList(): List<T> = mutableListOf<T>().apply {
    for (i in 0 until this@toList.size()) {
        add(this@toList.valueAt(i))
    }
}

fun <T> LongSparseArray<T>.toList(): List<T> = mutableListOf<T>().apply {
    for (i in 0 until this@toList.size()) {
        add(this@toList.valueAt(i))
    }
}

/**
 * The compare-and-set loop returns the current counter and advances it without locking. It retries
 * when another thread changed the counter first, and ids stay between 1 and 0x00FFFFFF.
 */
fun generateViewId(): Int {
    while (true) {
        val result = sNextGeneratedId.get()
        var newValue = result + 1
        if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
        if (sNextGeneratedId.compareAndSet(result, newValue)) {
            return result
        }
    }
}

fun Context.killApplications() {
    try {
        ContextCompat.getSystemService(this, ActivityManager::class.java)?.let { am ->
            am.runningAppProcesses?.let { runningAppProcessInfoList ->
                val otherProcesses = mutableListOf<ActivityManager.RunningAppProcessInfo>()
                runningAppProcessInfoList.forEach {
                    // Selects processes that share this app's uid but whose name differs from the
                    // package name. The current process is killed last, and any exception is
                    // swallowed.
                    if (packageName != it.processName && it.uid == applicationInfo.uid) {
                        otherProcesses.add(it)
                    }
                }
                for (processInfo in otherProcesses) {
                    Process.killProcess(processInfo.pid)
                    Process.sendSignal(processInfo.pid, Process.SIGNAL_KILL)
                }
            }
        }
        Process.killProcess(Process.myPid())
    } catch (ignored: Exception) {
    }
}

/**
 * Exact, case-sensitive comparison of the device brand.
 */
fun isSunmi(): Boolean = Build.BRAND == "SUNMI"
