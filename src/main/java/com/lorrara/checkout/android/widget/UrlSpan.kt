/*
 * Clickable span that colors its link text with linkTextColor, including the underline from
 * Android Q onward, and runs the supplied action on tap.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt

class UrlSpan(
    private val context: Context,
    private val url: String,
    @ColorInt
    private val linkTextColor: Int,
    private val action: (() -> Unit)?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // invoke returns Unit, so the Toast with the url appears only when action is null.
        action?.invoke() ?: Toast.makeText(context, url, Toast.LENGTH_SHORT).show()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.color = this.linkTextColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = this.linkTextColor
        }
    }
}
