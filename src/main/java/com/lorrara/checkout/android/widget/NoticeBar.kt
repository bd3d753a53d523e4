/*
 * Shows a notice as padded, tinted text of up to four lines that ends in a clickable link.
 * setContent takes the background and text colours from the notice's palette names and appends the
 * link text under a UrlSpan, whose callback passes the link details to the caller.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.fromPaletteToColorInt
import com.lorrara.checkout.android.model.pay.LinkDetail
import com.lorrara.checkout.android.model.pay.Notice

class NoticeBar : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // LinkMovementMethod routes taps to the link span; a transparent highlight colour hides
        // the pressed-link highlight.
        movementMethod = LinkMovementMethod.getInstance()
        maxLines = MAX_LINES
        textSize = TEXT_SIZE
        highlightColor =
            ResourcesCompat.getColor(resources, android.R.color.transparent, context.theme)
        setPadding(
            context.dpToPx(PADDING_HORIZONTAL), context.dpToPx(PADDING_VERTICAL),
            context.dpToPx(PADDING_HORIZONTAL), context.dpToPx(PADDING_VERTICAL)
        )
        setBackgroundResource(R.drawable.bg_notice_bar)
    }

    fun setContent(notice: Notice, clickBlock: ((LinkDetail) -> Unit)? = null) {
        setBackgroundDrawableColor(notice.backgroundColorName.fromPaletteToColorInt())
        setTextColor(notice.fontColorName.fromPaletteToColorInt())
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(notice.text)
        spannableStringBuilder.append(notice.linkDetail.text)
        // The span covers exactly the link text: with notice text of 15 characters and link text
        // of 7, it runs from 15 to 22; the exclusive flags keep the appended space outside it.
        spannableStringBuilder.setSpan(
            UrlSpan(
                context,
                notice.linkDetail.url,
                notice.fontColorName.fromPaletteToColorInt()
            ) {
                // With no clickBlock, tapping the link calls nothing from this lambda.
                clickBlock?.invoke(notice.linkDetail)
            }, notice.text.length, notice.text.length + notice.linkDetail.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // trailing space after the link span
        spannableStringBuilder.append(" ")
        // Sets an immutable copy of the built text.
        text = SpannedString(spannableStringBuilder)
    }

    fun setBackgroundDrawableColor(@ColorInt color: Int) {
        background?.let {
            // mutate() keeps the tint off other views that share this drawable's state; with no
            // background, nothing happens.
            DrawableCompat.setTint(it.mutate(), color)
        }
    }

    companion object {
        const val MAX_LINES = 4
        const val TEXT_SIZE = 13F
        const val PADDING_HORIZONTAL = 16F
        const val PADDING_VERTICAL = 10F
    }
}
