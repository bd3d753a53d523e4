/*
 * Reports whether a call arrives within the set window after the previous call.
 */
package com.lorrara.checkout.android.interceptor

import kotlin.math.abs

class Debounce(private val debounceDuration: Long = 500L) {

    private var lastTimestamp = 0L

    fun isBounceAndSet(): Boolean {
        val curTimestamp = System.currentTimeMillis()
        val isDebounce = abs(curTimestamp - lastTimestamp) < debounceDuration
        // The timestamp is updated even on a bounce. With a 500 ms window, calls every 300 ms keep
        // bouncing.
        lastTimestamp = curTimestamp
        return isDebounce
    }
}
