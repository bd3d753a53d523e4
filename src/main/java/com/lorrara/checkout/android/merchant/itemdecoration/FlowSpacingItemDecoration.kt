package com.lorrara.checkout.android.merchant.itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.dpToPx

/**
 * Spacing for a FlowLayoutManager list of at most [itemsPerLine] items a row, in dp: half of
 * [horizontalSpacing] on each side of a gap within a row, [verticalSpacing] above every row but
 * the first.
 */
class FlowSpacingItemDecoration(
    context: Context,
    private val itemsPerLine: Int,
    horizontalSpacing: Float,
    verticalSpacing: Float,
) : RecyclerView.ItemDecoration() {

    private val halfHorizontalPx = context.dpToPx(horizontalSpacing / 2)
    private val verticalPx = context.dpToPx(verticalSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % itemsPerLine
        val isLastInRow = column == itemsPerLine - 1 || position == state.itemCount - 1
        outRect.left = if (column == 0) 0 else halfHorizontalPx
        outRect.right = if (isLastInRow) 0 else halfHorizontalPx
        outRect.top = if (position < itemsPerLine) 0 else verticalPx
    }
}
