package com.lorrara.checkout.android.identity.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.dpToPx

/**
 * Spacing for the identity selection grid, in dp: left/top/right/bottom go around the whole grid,
 * horizontal/vertical between neighbouring cells (half on each side of a gap).
 */
class GridSpaceItemDecoration(
    private val left: Double,
    private val top: Double,
    private val right: Double,
    private val bottom: Double,
    private val horizontal: Double,
    private val vertical: Double,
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
        outRect.left = px(if (firstSpan == 0) left else horizontal / 2)
        outRect.right = px(if (lastSpan == spanCount - 1) right else horizontal / 2)
        outRect.top = px(if (row == 0) top else vertical / 2)
        outRect.bottom = px(if (row == lastRow) bottom else vertical / 2)
    }
}
