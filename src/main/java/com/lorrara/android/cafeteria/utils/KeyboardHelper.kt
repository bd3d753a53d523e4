/*
 * Turns key events from an input device into finished codes and passes them, along with card-swipe
 * bytes, to registered listeners. dispatchKeyEvent first offers each event to the KeyEventListener
 * chain. It then either buffers the event in codeReader or, on Enter, asks codeReader to build a
 * code and sends it through notify. In both lists the newest listener is tried first, and the
 * first one that returns true stops delivery to the rest. Both lists are iterated inside
 * synchronized blocks on them, and the enabled flag is atomic.
 */
package com.lorrara.android.cafeteria.utils

import android.view.KeyEvent
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyboardHelper {
    companion object {
        const val CODE_PREFIX_MCPU = "MCPU"
        const val READER_MODE_10H10D = "10H10D"
        const val READER_MODE_10H = "10H"
    }

    private val codeReader: CodeReader = CodeReader()

    private val keyboardListeners: MutableList<KeyboardListener> =
        Collections.synchronizedList(mutableListOf())

    private val keyEventListener: MutableList<KeyEventListener> =
        Collections.synchronizedList(mutableListOf())

    private val enabled = AtomicBoolean(true)

    /**
     * Returns false, leaving the event unconsumed, when the helper is disabled or both lists are
     * empty; otherwise it always returns true. A KeyEventListener that returns true only stops
     * later KeyEventListeners, and the event still goes on to the code-reading step below.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!isEnabled()) {
            return false
        }
        if (keyboardListeners.isEmpty() && keyEventListener.isEmpty()) {
            return false
        }

        synchronized(keyEventListener) {
            for (listener in keyEventListener) {
                if (listener.onKeyEvent(event)) {
                    break
                }
            }
        }

        val keyCode = event.keyCode

        // Enter from the main or numeric keypad ends a code, and every other event is passed to
        // codeReader.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            handleConfirmEvent()
        } else {
            codeReader.enqueue(event)
        }

        return true
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        // Inserting at index 0 puts the most recently added listener first in line.
        keyboardListeners.add(0, listener)
    }

    fun removeKeyboardListener(listener: KeyboardListener) {
        keyboardListeners.remove(listener)
    }

    fun addKeyEventListener(listener: KeyEventListener) {
        keyEventListener.add(0, listener)
    }

    fun removeKeyEventListener(listener: KeyEventListener) {
        keyEventListener.remove(listener)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled.set(enabled)
    }

    fun isEnabled() = enabled.get()

    /**
     * Runs on the main dispatcher. bits is used as a byte count, so an 8-byte array with bits = 4
     * sends the hex of the first 4 bytes, while the default sends every byte.
     */
    suspend fun notifyOnCardSwipe(
        inputArray: ByteArray, bits: Int = Int.MAX_VALUE
    ) = withContext(Dispatchers.Main) {
        synchronized(keyboardListeners) {
            val cardSwipeContent =
                byteArrayToHexString(inputArray.copyOfRange(0, minOf(bits, inputArray.size)))
            for (listener in keyboardListeners) {
                if (listener.onNfcInput(cardSwipeContent)) {
                    break
                }
            }
        }
    }

    /**
     * Skips both the enabled check and codeReader.
     */
    fun notifyOnKeyboardInput(code: String) {
        notify(code)
    }

    private fun handleConfirmEvent() {
        val code = codeReader.build()
        // An Enter with nothing buffered notifies no one.
        if (code.isEmpty()) return
        notify(code)
    }

    // Codes with the MCPU prefix go to onCodeCalled, everything else to onKeyboardInput
    private fun notify(content: String) {
        // The check is case-sensitive, so "MCPU12" reaches onCodeCalled but "mcpu12" reaches
        // onKeyboardInput.
        if (content.startsWith(CODE_PREFIX_MCPU)) {
            synchronized(keyboardListeners) {
                for (listener in keyboardListeners) {
                    if (listener.onCodeCalled(content)) break
                }
            }
        } else {
            synchronized(keyboardListeners) {
                for (listener in keyboardListeners) {
                    if (listener.onKeyboardInput(content)) break
                }
            }
        }
    }
}
