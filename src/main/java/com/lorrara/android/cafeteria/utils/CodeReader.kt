/*
 * Assembles a code from quick key-down events: enqueue buffers letters and digits, and build
 * returns the buffer and empties it.
 */
package com.lorrara.android.cafeteria.utils

import android.view.KeyEvent

class CodeReader {

    companion object {
        private const val TIMEOUT_DURATION = 500
    }

    private val input = StringBuilder()

    private var lastKeyboardTime = 0L

    fun enqueue(event: KeyEvent) {
        if (event.action == KeyEvent.ACTION_UP) {
            return
        }
        // A gap of more than 500 ms since the previous key-down drops the stale partial code, so
        // keys at 1000 and 1600 ms keep only the second.
        if (event.eventTime - lastKeyboardTime > TIMEOUT_DURATION) {
            input.clear()
        }
        lastKeyboardTime = event.eventTime
        val c = event.displayLabel
        if (Character.isLetterOrDigit(c)) {
            if (event.isShiftPressed || event.isCapsLockOn) {
                input.append(Character.toUpperCase(c))
            } else {
                input.append(Character.toLowerCase(c))
            }
        }
    }

    fun build(): String = input.toString().also { input.clear() }
}
