/*
 * Shows a list of ordered dishes, one row per OrderDish, with add and remove buttons that edit the
 * caller's list in place. Each button replaces its row's entry with the value returned by
 * increase() or decrease() and then redraws every row, so any caller holding the same list sees
 * the edits.
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.OrderDish

class RemoveCategoryDishAdapter(context: Context,private val items :MutableList<OrderDish>): RecyclerView.Adapter<CategoryItemViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(context)

    companion object {
        private const val VIEW_TYPE_CART_ITEM = 1
    }

    private fun getItem(position : Int) = items[position]

    override fun getItemCount() = items.size

    /**
     * Every row uses the single cart-item type, so the when in onBindViewHolder has only one
     * branch.
     */
    override fun getItemViewType(position: Int) = VIEW_TYPE_CART_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        return CategoryItemViewHolder(mLayoutInflater.inflate(R.layout.layout_category_dish_item, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        when(getItemViewType(position)) {
            VIEW_TYPE_CART_ITEM -> {
                val item = getItem(position)
                holder.bindView(item)
                holder.containerView.findViewById<AppCompatImageButton>(R.id.add).setOnClickListener{
                    // The listeners capture the item bound at this position; the full redraw
                    // rebinds the rows, so the listeners pick up the replaced entry.
                    items[position]=item.increase()
                    notifyDataSetChanged()
                }
                holder.containerView.findViewById<AppCompatImageButton>(R.id.remove).setOnClickListener{
                    items[position]=item.decrease()
                    notifyDataSetChanged()
                }
            }
        }
    }

}
