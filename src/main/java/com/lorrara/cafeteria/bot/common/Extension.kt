/*
 * Formatting helpers for prices and counts, a waiting-number display that colors a text view and
 * swaps an icon by queue length, and dp and sp conversions.
 */
package com.lorrara.cafeteria.bot.common

import android.content.res.Resources
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.lorrara.cafeteria.bot.R

fun Int.asPriceText(): String = toLong().asPriceText()

/**
 * Treats the value as hundredths: a non-zero last digit keeps two decimals (1234 gives 12.34),
 * otherwise one (1230 gives 12.3, 1200 gives 12.0); negatives always take the one-decimal branch,
 * and the decimal separator follows the default locale.
 */
fun Long.asPriceText(): String =
    if (this % 10 > 0) {
        String.format("%.2f", this / 100f)
    } else {
        String.format("%.1f", this / 100f)
    }

/**
 * 3 gives " x3", leading space included.
 */
fun Int.asCountText(): String = String.format(" x%d", this)


fun Int.formatWaitingNumber(waitingNumberView: AppCompatTextView, waitingStatusIconView: AppCompatImageView) {
    // 0 shows the ready text with the flash icon; 1 to 15 shows the count in green, 16 to 30 in
    // amber, and anything else, negatives included, in red.
    when (this) {
        0 -> {
            waitingNumberView.setTextColor(ResourcesCompat.getColor(waitingNumberView.resources, R.color.lorrara_green, null))
            waitingNumberView.text = waitingNumberView.resources.getString(R.string.waiting_status_fast_ready)
            waitingStatusIconView.setImageResource(R.drawable.ic_waiting_status_flash)
        }
        in 1..15 -> {
            waitingNumberView.setTextColor(ResourcesCompat.getColor(waitingNumberView.resources, R.color.lorrara_green, null))
            waitingNumberView.text = waitingNumberView.resources.getString(R.string.waiting_status_count, this.toString())
            waitingStatusIconView.setImageResource(R.drawable.ic_wait_green)
        }
        in 16..30 -> {
            waitingNumberView.setTextColor(ResourcesCompat.getColor(waitingNumberView.resources, R.color.amber_a700, null))
            waitingNumberView.text = waitingNumberView.resources.getString(R.string.waiting_status_count, this.toString())
            waitingStatusIconView.setImageResource(R.drawable.ic_wait_yellow)
        }
        else -> {
            waitingNumberView.setTextColor(ResourcesCompat.getColor(waitingNumberView.resources, R.color.red_400, null))
            waitingNumberView.text = waitingNumberView.resources.getString(R.string.waiting_status_count, this.toString())
            waitingStatusIconView.setImageResource(R.drawable.ic_wait_red)
        }
    }
}

/**
 * Uses system display metrics rather than a context's, so with density 2, 8.dp is 16f; sp also
 * follows the font scale.
 */
val Int.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Int.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
        Resources.getSystem().displayMetrics
    )

fun isProductRelease() = true
