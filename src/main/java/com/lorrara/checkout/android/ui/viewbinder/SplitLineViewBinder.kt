/*
 * Renders a SplitLine as a horizontal LinearLayout that holds one Line view. The line fills the
 * width, takes its height from the line_height dimension and has 8 dp of margin above and below.
 */
package com.lorrara.checkout.android.ui.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.widget.Line

internal class SplitLineViewBinder :
    ItemViewBinder<SplitLine, SplitLineViewBinder.SplitLineViewHolder>() {

    class SplitLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SplitLineViewHolder {
        /**
         * The wrapper gives the line somewhere to keep its margins.
         */
        val layout = LinearLayout(parent.context)
        val lineParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                layout.context.resources.getDimensionPixelSize(R.dimen.line_height)
            ).apply {
                topMargin = parent.context.dpToPx(8f)
                bottomMargin = parent.context.dpToPx(8f)
            }
        /**
         * Each holder gets its own Line, built once when the holder is created.
         */
        layout.addView(Line(parent.context), lineParams)
        return SplitLineViewHolder(layout)
    }

    /**
     * This is left empty because SplitLine has no data and the view is fixed.
     */
    override fun onBindViewHolder(holder: SplitLineViewHolder, item: SplitLine) {

    }
}
