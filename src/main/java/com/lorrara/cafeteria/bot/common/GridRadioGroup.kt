/*
 * Shows a list of items as radio buttons in wrapping rows inside a RecyclerView, with at most one
 * shown as checked. addRadioButtons sets up the spacing, a FlowLayoutManager capped at maxInRow
 * items per line, the binder and the listener, and then passes the items to the inner adapter. The
 * adapter keeps checkedPosition. When a button becomes checked, the shared listener reads the
 * button's position from its tag, rebinds the old and new positions and reports the new item.
 * layoutResource must name a RadioButton layout and be set before items are added, because
 * onCreateViewHolder inflates it.
 */
package com.lorrara.cafeteria.bot.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

class GridRadioGroup<T> : RecyclerView {

    private var contentViewBinder: ((RadioButton, T, isChecked: Boolean) -> Unit)? = null
    private var onCheckedChangeListener: ((T) -> Unit)? = null
    var layoutResource: Int = 0
    var maxInRow: Int = 3
    private var adapter: Adapter? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        adapter = Adapter()
        setAdapter(adapter)
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        isNestedScrollingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun addRadioButtons(
        buttons: List<T>,
        defaultCheckPosition: Int = 0,
        binder: (RadioButton, T, isChecked: Boolean) -> Unit,
        listener: (T) -> Unit
    ) {
        // The decoration adds a 10 px gap on every side that lies between two cells, using
        // maxInRow as the column count.
        addItemDecoration(SpacesItemDecoration(maxInRow, 10))
        val layoutManager = FlowLayoutManager()
            .setAlignment(Alignment.LEFT)
            .maxItemsPerLine(maxInRow)
        layoutManager.isAutoMeasureEnabled = true
        setLayoutManager(layoutManager)
        contentViewBinder = binder
        onCheckedChangeListener = listener
        adapter?.addItems(buttons, defaultCheckPosition)
    }

    class SpacesItemDecoration(private val columns: Int, private val space: Int) :
        ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: State
        ) {
            val position: Int = parent.getChildLayoutPosition(view)
            // With 3 columns, position 3 is column 0 and gets only a right gap, position 4 gets
            // both gaps, and position 5 is column 2 and gets only a left gap.
            val column = position % columns
            if (column != 0) {
                outRect.left = space
            }
            if (column != columns - 1) {
                outRect.right = space
            }
            outRect.top = space
            outRect.bottom = space
        }
    }

    class RadioButtonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class Adapter : RecyclerView.Adapter<RadioButtonViewHolder>() {
        private val items = ArrayList<T>()
        /**
         * The buttons are not in a RadioGroup, so this index alone decides which button binding
         * marks as checked.
         */
        private var checkedPosition = 0
        private val childOnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) return@OnCheckedChangeListener

                // Each button carries its adapter position as tag
                val position = buttonView.tag as Int
                // Bind sets isChecked, which fires this listener. The early returns above skip
                // unchecked events and a re-check of the current item, so binding never loops or
                // reports twice.
                if (position == checkedPosition) return@OnCheckedChangeListener

                if (position != RecyclerView.NO_POSITION) {
                    // Rebinding the old position sets its button to unchecked.
                    notifyItemChanged(checkedPosition)
                }
                checkedPosition = position
                notifyItemChanged(checkedPosition)
                onCheckedChangeListener?.invoke(getItem(checkedPosition))
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioButtonViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(layoutResource, parent, false) as RadioButton
            view.id = ViewCompat.generateViewId()
            // One listener is shared by all recycled views, and bind refreshes the tag it reads.
            view.setOnCheckedChangeListener(childOnCheckedChangeListener)
            return RadioButtonViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        fun getItem(position: Int): T = items[position]

        fun addItems(list: List<T>, defaultCheckPosition: Int = 0) {
            // Items are appended to any earlier ones, and the default position is not checked
            // against the list size.
            checkedPosition = defaultCheckPosition
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(viewHolder: RadioButtonViewHolder, position: Int) {
            val item = getItem(viewHolder.adapterPosition)
            // The tag is set before isChecked, so the listener reads this row's current position.
            viewHolder.itemView.tag = viewHolder.adapterPosition
            (viewHolder.itemView as? RadioButton)?.let {
                val isChecked = checkedPosition == viewHolder.adapterPosition
                it.isChecked = isChecked
                contentViewBinder?.invoke(it, item, isChecked)
            }
        }
    }
}
