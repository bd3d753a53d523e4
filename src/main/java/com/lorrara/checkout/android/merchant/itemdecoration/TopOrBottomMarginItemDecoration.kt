/*
 * Sets only the chosen edge of each item's offsets and leaves the other three untouched.
 */
package com.lorrara.checkout.android.merchant.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.dpToPx

/**
 * Puts [spacing] dp above ([Direction.Top]) or below ([Direction.Bottom]) every item of a list.
 */
class TopOrBottomMarginItemDecoration(
    private val direction: Direction,
    private val spacing: Float,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The dp value is converted again on every call, using the RecyclerView's own context.
        val px = parent.context.dpToPx(spacing)
        when (direction) {
            Direction.Top -> outRect.top = px
            Direction.Bottom -> outRect.bottom = px
        }
    }
}
