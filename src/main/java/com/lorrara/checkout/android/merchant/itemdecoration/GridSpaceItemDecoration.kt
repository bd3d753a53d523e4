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
class GridSpaceItemDecoration(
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
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val rows = (state.itemCount + spanCount - 1) / spanCount
        val column = position % spanCount
        val row = position / spanCount
        val context = parent.context
        fun px(dp: Double) = context.dpToPx(dp.toFloat())
        outRect.left = px(if (column == 0) paddingLeft else horizontalSpacing / 2)
        outRect.right = px(if (column == spanCount - 1) paddingRight else horizontalSpacing / 2)
        outRect.top = px(if (row == 0) paddingTop else verticalSpacing / 2)
        outRect.bottom = px(if (row == rows - 1) paddingBottom else verticalSpacing / 2)
    }
}
