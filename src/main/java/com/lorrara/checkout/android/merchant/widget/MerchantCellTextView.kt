/*
 * Applies a text style to a text view, either from an XML typography attribute or from a later
 * call. The constructor reads the attribute, maps its integer to a style on
 * CheckoutWrapper.typography and passes that style to setTypography. setTypography sets the size
 * in sp. It then takes the typeface from typefaceCustomHandler when one is set, or otherwise picks
 * one by the style's weight and the requested font family.
 */
package com.lorrara.checkout.android.merchant.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle

internal class MerchantCellTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Only the theme and the XML attributes are consulted here, with no default style
        // attribute or resource. The array must be recycled, so the finally block runs even if the
        // mapping throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CellTextView, 0, 0)
        try {
            // A missing attribute yields -1, which falls to bodyRegular like any value outside
            // 0..7.
            setTypography(getTypographyByName(array.getInt(R.styleable.CellTextView_typography, -1)))
        } finally {
            array.recycle()
        }
    }

    /**
     * 将 typography 属性值映射为对应的文字样式，未知值使用 bodyRegular
     */
    private fun getTypographyByName(value: Int?): TextStyle {
        return when (value) {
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
     * During construction typefaceCustomHandler is still null, so the first call always uses the
     * default typeface. A handler set afterwards takes effect only on the next setTypography call.
     */
    fun setTypography(textStyle: TextStyle, fontFamily: FontFamily = FontFamily.SANS_SERIF) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.textSize)
        val font = typefaceCustomHandler?.invoke() ?: handleDefaultDinProTypeface(textStyle.fontWeight, fontFamily)
        typeface = font
    }

    /**
     * 自定义字体的设置
     */
    var typefaceCustomHandler: (() -> Typeface)? = null

    /**
     * The when has no else, so REGULAR and BOLD must be the only FontWeight values. The DIN_PRO
     * font resources are loaded only for that family, and any other family gets the platform
     * default typeface in the matching style. With the default SANS_SERIF argument, which the
     * constructor uses, no font resource is loaded.
     */
    private fun handleDefaultDinProTypeface(fontWeight: FontWeight, fontFamily: FontFamily): Typeface? {
        return when (fontWeight) {
            FontWeight.REGULAR -> if (fontFamily == FontFamily.DIN_PRO) {
                ResourcesCompat.getFont(context, R.font.dinpro_regular)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            FontWeight.BOLD -> if (fontFamily == FontFamily.DIN_PRO) {
                ResourcesCompat.getFont(context, R.font.dinpro_bold)
            } else {
                Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
}
