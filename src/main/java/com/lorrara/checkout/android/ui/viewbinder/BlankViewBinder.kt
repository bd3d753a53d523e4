/*
 * Renders an item as an empty, full-width FrameLayout whose height is a fixed dp value given by
 * the subclass and converted with dpToPx. Subclasses only pick the item type and the height.
 */
package com.lorrara.checkout.android.ui.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.lorrara.checkout.android.dpToPx

internal open class BlankViewBinder<T>(private val blankHeight: Float) :
    ItemViewBinder<T, BlankViewBinder.BlankViewHolder>() {

    class BlankViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BlankViewHolder {
        /**
         * The item carries no data, so all of the sizing happens here, once per holder.
         */
        return BlankViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.dpToPx(blankHeight)
            )
        })
    }

    /**
     * This is left empty on purpose, because the marker items have nothing to bind.
     */
    override fun onBindViewHolder(holder: BlankViewHolder, item: T) {

    }
}
