package com.lorrara.checkout.android.merchant.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.dpToPx

/**
 * Spacing for a GridLayoutManager list, in dp: the padding goes around the whole grid and the
 * spacing between neighbouring cells (half on each side of a gap).
 */
open class GridSpaceItemDecoration(
    private val paddingLeft: Double,
    private val paddingTop: Double,
    private val paddingRight: Double,
    private val paddingBottom: Double,
    private val horizontalSpacing: Double,
    private val verticalSpacing: Double,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val spanCount = layoutManager?.spanCount ?: 1
        val lookup = layoutManager?.spanSizeLookup ?: GridLayoutManager.DefaultSpanSizeLookup()
        // Items may take several spans, so the cell's first and last span tell its column.
        val firstSpan = lookup.getSpanIndex(position, spanCount)
        val lastSpan = firstSpan + lookup.getSpanSize(position) - 1
        val row = lookup.getSpanGroupIndex(position, spanCount)
        val lastRow = lookup.getSpanGroupIndex(state.itemCount - 1, spanCount)
        val context = parent.context
        fun px(dp: Double) = context.dpToPx(dp.toFloat())
        outRect.left = px(if (firstSpan == 0) paddingLeft else horizontalSpacing / 2)
        outRect.right = px(if (lastSpan == spanCount - 1) paddingRight else horizontalSpacing / 2)
        outRect.top = px(if (row == 0) paddingTop else verticalSpacing / 2)
        outRect.bottom = px(if (row == lastRow) paddingBottom else verticalSpacing / 2)
    }
}
