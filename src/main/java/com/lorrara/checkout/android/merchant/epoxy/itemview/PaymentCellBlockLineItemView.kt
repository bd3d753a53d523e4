/*
 * Draws a separator line whose layout is inflated once at construction. topMargin and bottomMargin
 * convert dp values to pixels and write them into the root's margin layout params.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.merchant.databinding.LayoutLineBinding

class PaymentCellBlockLineItemView : FrameLayout {
    /**
     * Inflated in the property initializer, which runs after whichever super constructor is
     * called, so every constructor gets the line attached to this frame.
     */
    private val binding: LayoutLineBinding =
        LayoutLineBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    fun topMargin(topMarginDp: Float) {
        // The cast assumes the root was given MarginLayoutParams when attached; assigning the
        // params back makes the view pick up the new margin.
        with(binding.root.layoutParams as ViewGroup.MarginLayoutParams) {
            topMargin = context.dpToPx(topMarginDp)
            binding.root.layoutParams = this
        }
    }

    fun bottomMargin(bottomMarginDp: Float) {
        with(binding.root.layoutParams as ViewGroup.MarginLayoutParams) {
            bottomMargin = context.dpToPx(bottomMarginDp)
            binding.root.layoutParams = this
        }
    }
}
