/*
 * A single callback that receives a KeyEvent and returns a Boolean.
 */
package com.lorrara.android.cafeteria.utils

import android.view.KeyEvent

interface KeyEventListener {
    fun onKeyEvent(event: KeyEvent): Boolean
}
