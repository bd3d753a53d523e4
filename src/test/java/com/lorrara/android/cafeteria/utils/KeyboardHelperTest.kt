/*
 * Robolectric tests of KeyboardHelper's routing. Characters are typed as key-down events followed
 * by Enter, and each finished code reaches one of three listener callbacks, which record it in
 * seen together with its kind. Card swipes go through notifyOnCardSwipe on the main looper and
 * arrive as hex text.
 */
package com.lorrara.android.cafeteria.utils

import android.app.Application
import android.view.KeyEvent
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardHelperTest {
    private val seen = mutableListOf<String>()
    private val helper = KeyboardHelper().apply {
        addKeyboardListener(object : KeyboardListener {
            override fun onCodeCalled(code: String) = seen.add("called:$code")
            override fun onKeyboardInput(code: String) = seen.add("input:$code")
            override fun onNfcInput(code: String) = seen.add("nfc:$code")
        })
    }

    private fun type(text: String) {
        for (c in text) {
            // Digits and letters map onto consecutive key codes, and uppercase adds shift: 'M'
            // becomes KEYCODE_A + 12 with META_SHIFT_ON.
            val keyCode = if (c.isDigit()) KeyEvent.KEYCODE_0 + (c - '0') else KeyEvent.KEYCODE_A + (c.lowercaseChar() - 'a')
            val meta = if (c.isUpperCase()) KeyEvent.META_SHIFT_ON else 0
            helper.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta))
        }
        helper.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun scannedCodesGoToTheirListenerByPrefix() {
        type("2886")
        type("MCPU42")
        // An Enter with nothing typed before it produces no callback.
        helper.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf("input:2886", "called:MCPU42"), seen)
    }

    @Test
    fun cardSwipeIsHexEncoded() {
        // Only the first bits bytes are encoded, as two uppercase hex digits each: with bits = 2,
        // 0x0A and 0x1B give "0A1B" and the -1 byte is left out. The call is launched in
        // MainScope, and idle runs it.
        MainScope().launch { helper.notifyOnCardSwipe(byteArrayOf(0x0A, 0x1B, -1), bits = 2) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("nfc:0A1B"), seen)
    }
}
