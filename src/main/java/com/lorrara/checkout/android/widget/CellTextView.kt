/*
 * Text view that takes its size, typeface and color from the checkout typography and palette.
 * Construction reads two XML attributes as integers, maps them to a TextStyle and a palette color
 * name, and applies them through setTypography and setTextPaletteColor, which callers may invoke
 * again later. The typeface comes from typefaceCustomHandler when it yields one, otherwise from
 * the style's weight and the chosen family.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.fromPaletteToColorInt
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.PaletteColor
import com.lorrara.checkout.android.ui.TextStyle

class CellTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    /**
     * Still null while init runs, so styles declared in XML always get the default typeface.
     */
    var typefaceCustomHandler: (() -> Typeface?)? = null

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CellTextView, 0, 0)
        try {
            val typography = typedArray.getInt(R.styleable.CellTextView_typography, -1)
            setTypography(getTextStyleByName(typography))

            val textColor = typedArray.getInt(R.styleable.CellTextView_textPaletteColor, -1)
            setTextPaletteColor(getTextColorByName(textColor))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Any value outside 0..7, including the -1 used for an absent attribute, gives bodyRegular.
     */
    private fun getTextStyleByName(name: Int): TextStyle {
        return when (name) {
            0 -> CheckoutWrapper.typography.title1
            1 -> CheckoutWrapper.typography.title2
            2 -> CheckoutWrapper.typography.title3
            3 -> CheckoutWrapper.typography.bodySemiBold
            4 -> CheckoutWrapper.typography.bodyRegular
            5 -> CheckoutWrapper.typography.footnoteSemiBold
            6 -> CheckoutWrapper.typography.footnoteRegular
            7 -> CheckoutWrapper.typography.caption
            else -> CheckoutWrapper.typography.bodyRegular
        }
    }

    /**
     * Matches by enum ordinal, so the XML values follow PaletteColor's declaration order; -1 or
     * any unmatched value yields PRIMARY.
     */
    private fun getTextColorByName(textColor: Int): String {
        return (PaletteColor.values().find { it.ordinal == textColor }
            ?: PaletteColor.PRIMARY).colorName
    }

    fun setTypography(
        textStyle: TextStyle,
        fontFamily: FontFamily = FontFamily.SANS_SERIF,
        isAutoSize: Boolean = false
    ) {
        // Auto-size applies only above 17 sp: the text then shrinks in 1 sp steps between 17 and
        // the style size, e.g. 17..28 for a 28 sp style. toInt truncates, so a 17.9 sp style fails
        // the check and is set as a fixed size.
        if (isAutoSize) {
            if (textStyle.textSize.toInt() > 17) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this, 17, textStyle.textSize.toInt(), 1, TypedValue.COMPLEX_UNIT_SP
                )
            } else {
                this.setTextSize(textStyle.textSize)
            }
        } else {
            this.setTextSize(textStyle.textSize)
        }
        // A null from the handler also falls back to the default typeface.
        val textTypeface =
            typefaceCustomHandler?.invoke() ?: handleDefaultDinProTypeface(textStyle.fontWeight, fontFamily)
        this.setTypeface(textTypeface)
    }

    fun setTextPaletteColor(textColorName: String) {
        this.setTextColor(textColorName.fromPaletteToColorInt())
    }

    /**
     * Only DIN_PRO loads bundled font resources; every other family uses the system default face,
     * in normal or bold style.
     */
    private fun handleDefaultDinProTypeface(fontWeight: FontWeight, fontFamily: FontFamily): Typeface? {
        return when (fontWeight) {
            FontWeight.REGULAR -> {
                if (fontFamily == FontFamily.DIN_PRO) {
                    ResourcesCompat.getFont(context, R.font.dinpro_regular)
                } else {
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            FontWeight.BOLD -> {
                if (fontFamily == FontFamily.DIN_PRO) {
                    ResourcesCompat.getFont(context, R.font.dinpro_bold)
                } else {
                    Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        }
    }
}
