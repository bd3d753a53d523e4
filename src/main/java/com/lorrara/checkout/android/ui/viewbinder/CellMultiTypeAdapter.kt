/*
 * A MultiTypeAdapter that maps each item's class to its binder for cells, split lines and blanks.
 * It replaces its whole backing list on each post.
 */
package com.lorrara.checkout.android.ui.viewbinder

import com.drakeet.multitype.MultiTypeAdapter
import com.lorrara.checkout.android.model.pay.CellBlock

/**
 * The same list object is handed to MultiTypeAdapter, so changing itemList changes what the
 * adapter shows.
 */
internal class CellMultiTypeAdapter(private val itemList: MutableList<Any> = mutableListOf()) :
    MultiTypeAdapter(itemList) {

    init {
        register(CellBlock::class.java, CellViewBinder())
        register(SplitLine::class.java, SplitLineViewBinder())
        register(TopBlank::class.java, TopBlankViewBinder())
        register(BottomBlank::class.java, BottomBlankViewBinder())
    }

    fun postList(list: List<Any>){
        // If itemList itself is passed in, clear empties it first and the list stays empty.
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }
}
