/*
 * RecyclerView adapter that shows a list of dishes and, for each one, looks up how many of it sit
 * in the cart by summing the counts of cart entries whose productID matches the dish id. Tapping a
 * row marks it as pressed: a dish with no cart quantity is passed to dishChangeListener to add,
 * otherwise every row is rebound. On each bind, the row's position is written into the tags of the
 * row and its add and remove buttons, so the shared click listeners can find the dish.
 * pressedPosition and selectedPosition together decide which single row shows its add and remove
 * buttons. The cart set is only read here; all changes go out through the listener.
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import javax.inject.Inject

class MenuAdapter @Inject constructor(private val context: Context, private val itemsInCart: LinkedHashSet<OrderDish>) :
    RecyclerView.Adapter<OrderItemViewHolder>() {

    var dishChangeListener: MenuDishChangeListener? = null

    private val layoutInflater = LayoutInflater.from(context)

    private val checkedBackground = ResourcesCompat.getDrawable(context.resources, R.drawable.dish_item_bg_checked, null)
    private val selectedBackground = ResourcesCompat.getDrawable(context.resources, R.drawable.dish_item_selected, null)

    private val items = mutableListOf<Dish>()

    /**
     * pressedPosition is the last tapped row and selectedPosition is the row whose buttons were
     * last opened; NO_POSITION (-1) means none, and the two differ only between a tap and the next
     * bind.
     */
    private var pressedPosition = NO_POSITION
    private var selectedPosition = NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        layoutInflater.inflate(R.layout.layout_dish_item, parent, false).apply {
            setOnClickListener {
                val pos = it.tag as Int
                val menuItem = items[pos]
                pressedPosition = pos
                // In the add branch, this adapter does not rebind by itself, so the pressed row's
                // look changes only when something calls notifyDataSetChanged, refresh or reset.
                if (getItemCount(menuItem) == 0) dishChangeListener?.onDishAdd(menuItem) else notifyDataSetChanged()
            }
        }.let { OrderItemViewHolder(context, it) }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = VIEW_TYPE_DISH_ITEM
    /**
     * Sums all matching cart entries, not just the first one. Entries for the same dish with
     * counts 2 and 3 give 5, and a dish with no matching entry gives 0.
     */
    private fun getItemCount(dish: Dish) = itemsInCart.filter { dish.id == it.productID }.fold(0) { acc, orderDish -> acc + orderDish.count }
    private fun getItem(position: Int) = items[position]

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition
        when (getItemViewType(adapterPosition)) {
            VIEW_TYPE_DISH_ITEM -> {
                val menuItem = getItem(adapterPosition)
                val dishItemCount = getItemCount(menuItem)
                val isPressed = pressedPosition == adapterPosition
                // The pressed state wins over cart state. A pressed dish with count 2 gets the
                // selected drawable, an unpressed dish with count 2 gets the checked drawable, and
                // an unpressed dish with count 0 gets no background.
                val menuItemBackground = when {
                    isPressed -> selectedBackground
                    dishItemCount != 0 -> checkedBackground
                    else -> null
                }
                holder.bindView(menuItem, dishItemCount, menuItemBackground, isPressed)
                // Tags are rewritten on every bind because holders are recycled. The click
                // handlers cast the tag back to Int and index items with it, so a stale tag would
                // act on the wrong dish.
                holder.itemView.tag = adapterPosition
                holder.containerView.findViewById<AppCompatImageButton>(R.id.menuDishAdd).tag = adapterPosition
                holder.containerView.findViewById<AppCompatImageButton>(R.id.menuDishAdd).setOnClickListener(onDishAddListener)
                holder.containerView.findViewById<AppCompatImageButton>(R.id.menuDishRemove).tag = adapterPosition
                holder.containerView.findViewById<AppCompatImageButton>(R.id.menuDishRemove).setOnClickListener(onDishRemoveListener)
                // Tracing a tap on row 3 while row 1 is selected: the bind of row 3 sees pressed 3
                // and selected 1, opens it, and sets selected to 3. A later bind of row 1 then
                // closes it only if it still equals selectedPosition. bindView has already set the
                // button visibility from isPressed before this block runs.
                when {
                    isPressed -> {
                        if (pressedPosition != selectedPosition) {
                            holder.open()
                            selectedPosition = pressedPosition
                        }
                    }
                    else -> if (adapterPosition == selectedPosition) holder.close()
                }
            }
        }
    }

    /**
     * Clears both positions and rebinds, so every row is drawn unpressed with its buttons hidden.
     */
    fun reset() {
        pressedPosition = NO_POSITION
        selectedPosition = NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Copies the given dishes into the adapter's own list, so later changes to the caller's list
     * do not show up here. The pressed and selected positions are kept as they are.
     */
    fun refresh(items: List<Dish>) {
        this@MenuAdapter.items.clear()
        this@MenuAdapter.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * One listener shared by every row's add button. It finds the dish through the position tag
     * set in onBindViewHolder.
     */
    private val onDishAddListener = View.OnClickListener {
        val pos = it.tag as Int
        val item = items[pos]
        dishChangeListener?.onDishAdd(item)
    }

    private val onDishRemoveListener = View.OnClickListener {
        val pos = it.tag as Int
        val item = items[pos]
        dishChangeListener?.onDishRemove(item)
    }

    companion object {
        private const val NO_POSITION = -1
        private const val VIEW_TYPE_DISH_ITEM = 1
    }
}
