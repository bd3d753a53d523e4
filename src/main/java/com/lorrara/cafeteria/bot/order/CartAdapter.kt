/*
 * Shows the presenter's cart as a RecyclerView list, one row per OrderDish. Size and item lookups
 * read presenter.getItemsInCart() afresh each time and keep no copy, so each bind uses whatever
 * the presenter holds at that moment. Each row's add and remove buttons send the bound dish back
 * to the presenter.
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import javax.inject.Inject

class CartAdapter @Inject constructor(
        private val context: Context,
        private val presenter: OrderPresenter) : RecyclerView.Adapter<CartItemViewHolder>() {


    companion object {

        /**
         * This is the only view type. getItemViewType returns it for every position, so the when
         * in onBindViewHolder always takes its one branch.
         */
        private const val VIEW_TYPE_CART_ITEM = 1
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return presenter.getItemsInCart().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        return CartItemViewHolder(layoutInflater.inflate(R.layout.layout_cart_item, parent, false))
    }

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        when (getItemViewType(position)) {
            CartAdapter.VIEW_TYPE_CART_ITEM -> {
                val orderItem = getItem(position)
                holder.bindView(context, orderItem)

                // Listeners are set anew on each bind and capture this bind's dish, so a recycled
                // row does not act on its earlier dish.
                holder.containerView.findViewById<AppCompatImageButton>(R.id.cartAddDish).setOnClickListener { v ->
                    presenter.addDish(orderItem)
                }
                holder.containerView.findViewById<AppCompatImageButton>(R.id.cartRemoveDish).setOnClickListener { v ->
                    presenter.removeDish(orderItem, true)
                }
            }
        }
    }

    private fun getItem(position: Int): OrderDish = presenter.getItemsInCart()[position]

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_CART_ITEM

}
