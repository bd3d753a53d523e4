/*
 * Provides an amount entry field with a prefix label and an optional end button, limiting typed
 * text to ten integer digits and two decimals. Each of the three constructors applies the same
 * filter, colours, typography and background to the inflated layout. Callers register text or
 * amount listeners, which stack up, read the value in hundredths through amount(), and drive the
 * field with fillContent, clearText, disableEdit and clearInputFocus.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.asPriceText
import com.lorrara.checkout.android.databinding.CellInputBinding
import com.lorrara.checkout.android.drawDrawableTintByPalette
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.PaletteColor
import java.math.MathContext

class InputCell : FrameLayout {

    /**
     * Inflated and attached to this layout as a property initializer, which runs after the super
     * constructor, so context is set and every constructor body can use binding.
     */
    private val binding = CellInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returning null keeps the typed source, an empty string drops it, and any other string
     * replaces it; dest is the text before the edit and dstart/dend is the range being replaced.
     */
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (dest.isEmpty() && source == ".") return@InputFilter "0."
        // Blocks a second leading zero, so "0" cannot become "00".
        if (dest.toString() == "0" && source == "0") return@InputFilter ""
        val s = dest.toString().split(".")
        if (s.size > 1) {
            // the part before the decimal point can not exceed 10 digits
            if (s[0].length >= 10 && dstart <= 10) return@InputFilter ""
            // Once two decimals exist, every further insertion is dropped, wherever the cursor is.
            if (s[1].length >= 2) return@InputFilter ""
        } else {
            // A point may only go where at most two digits follow it.
            if (source == "." && dest.length - dend > 2) return@InputFilter ""
            // At ten integer digits, only a point gets through.
            if (s[0].length >= 10) {
                if (source == ".") return@InputFilter "."
                return@InputFilter ""
            }
        }

        return@InputFilter null
    }

    constructor(context: Context) : super(context) {
        binding.etInput.filters = arrayOf(inputFilter)
        binding.etInput.setHintTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
        binding.etInput.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
        binding.ctvPrefix.setTypography(CheckoutWrapper.typography.title2, FontFamily.DIN_PRO)
        binding.root.background =
            context.drawDrawableTintByPalette(R.drawable.bg_input, PaletteColor.AUXILIARY_LINE)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.etInput.filters = arrayOf(inputFilter)
        binding.etInput.setHintTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
        binding.etInput.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
        binding.ctvPrefix.setTypography(CheckoutWrapper.typography.title2, FontFamily.DIN_PRO)
        binding.root.background =
            context.drawDrawableTintByPalette(R.drawable.bg_input, PaletteColor.AUXILIARY_LINE)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.etInput.filters = arrayOf(inputFilter)
        binding.etInput.setHintTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
        binding.etInput.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
        binding.ctvPrefix.setTypography(CheckoutWrapper.typography.title2, FontFamily.DIN_PRO)
        binding.root.background =
            context.drawDrawableTintByPalette(R.drawable.bg_input, PaletteColor.AUXILIARY_LINE)
    }

    fun setPrefix(prefix: String) {
        binding.ctvPrefix.text = prefix
    }

    fun setHint(hint: String) {
        binding.etInput.hint = hint
    }

    /**
     * Each call adds another watcher and none is removed, so every registered action runs on each
     * change with the field's whole current text.
     */
    fun doOnTextChanged(action: (text: CharSequence?) -> Unit) {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                action(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Stacks watchers like doOnTextChanged, but each one receives the text converted by
     * amount(String?).
     */
    fun doOnAmountChanged(action: (amount: Long) -> Unit) {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                action(amount(s?.toString()))
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Parses the text and scales it by 100, so "12.34" gives 1234 and the largest allowed value,
     * 9999999999.99, gives 999999999999, well within Long; null or unparsable text, including
     * empty text, gives 0.
     */
    private fun amount(value: String?): Long {
        return value?.toBigDecimalOrNull(MathContext.UNLIMITED)
            ?.multiply(100.toBigDecimal())
            ?.toLong() ?: 0L
    }

    fun amount(): Long {
        return amount(binding.etInput.text.toString())
    }

    /**
     * visible is a View visibility constant; each call resets the label and replaces the button's
     * click listener.
     */
    fun setEndButtonVisible(visible: Int, clickListener: View.OnClickListener) {
        binding.tvAll.text = CheckoutWrapper.i18nString(R.string.refund_center_all)
        binding.tvAll.visibility = visible
        binding.tvAll.setOnClickListener(clickListener)
    }

    /**
     * Clearing non-empty text notifies the registered watchers, so amount listeners receive 0.
     */
    fun clearText() {
        binding.etInput.text.clear()
    }

    fun clearInputFocus() {
        binding.etInput.clearFocus()

        val inputMethodManager = ContextCompat.getSystemService(
            context,
            InputMethodManager::class.java
        )
        // Uses this view's window token; if the service is unavailable, only focus is cleared.
        inputMethodManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * true disables the field and the end button and greys all three texts; false re-enables them
     * and gives the end button the theme tint instead of the primary colour.
     */
    fun disableEdit(disable: Boolean) {
        binding.etInput.isEnabled = !disable
        binding.tvAll.isEnabled = !disable
        if (disable) {
            binding.ctvPrefix.setTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
            binding.etInput.setTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
            binding.tvAll.setTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
        } else {
            binding.ctvPrefix.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
            binding.etInput.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
            binding.tvAll.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
        }
    }

    /**
     * Setting the formatted text notifies the registered watchers; after that, the cursor moves to
     * the end and the field takes focus.
     */
    fun fillContent(amount: Long) {
        val text = amount.asPriceText()
        binding.etInput.setText(text)
        binding.etInput.setSelection(text.length)
        binding.etInput.requestFocus()
    }

    /**
     * Runs the end button's current click listener as if it were tapped.
     */
    fun performClickAll() {
        binding.tvAll.performClick()
    }
}
