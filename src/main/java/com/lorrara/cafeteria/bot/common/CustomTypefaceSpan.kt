/*
 * Span that draws and measures its text with a given Typeface and optional color, faking bold or
 * italic when the previous typeface had a style the new one lacks.
 */
package com.lorrara.cafeteria.bot.common

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

import androidx.annotation.ColorInt

class CustomTypefaceSpan constructor(
    private val newType: Typeface,
    @ColorInt private val newColor: Int? = null
) : TypefaceSpan("") {

    override fun updateDrawState(textPaint: TextPaint) {
        applyCustomTypeFaceAndColor(textPaint, newType, newColor)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFaceAndColor(paint, newType, newColor)
    }

    companion object {
        private fun applyCustomTypeFaceAndColor(
            paint: Paint,
            tf: Typeface,
            newColor: Int?
        ) {
            // A paint with no typeface counts as style 0, so nothing is faked.
            val oldStyle: Int = paint.typeface?.style ?: 0

            // Styles the old typeface had that tf lacks: old BOLD_ITALIC (3) with a BOLD tf (1)
            // gives 3 and ~1 = 2, ITALIC, so only the skew is applied.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
            if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f

            // A null color leaves the paint's current color.
            newColor?.also { paint.color = it }

            paint.typeface = tf
        }
    }
}
