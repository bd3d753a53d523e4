/*
 * Binds one named group of dishes, a header row plus one row per dish, inside a sectioned
 * RecyclerView adapter. Each row's count comes from the presenter's cart, and its add and remove
 * buttons call the presenter. Tapping a row records that dish in the shared SelectionState, which
 * then decides which row is opened: a row opens once per new press, and the previously selected
 * row closes when another dish is pressed.
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.repo.data.Dish
import com.lorrara.cafeteria.bot.repo.data.SectionData
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class Section(val index :Int,private val context:Context,private val state: SelectionState, val data:SectionData, private val presenter: OrderPresenter,private val isPreview:Boolean=false) : StatelessSection(SectionParameters.builder().itemResourceId(R.layout.layout_dish_item).headerResourceId(R.layout.layout_dish_section).build()) {
    private val checkedBackground :Drawable?
    private val selectedBackground:Drawable?
    init {
        checkedBackground=ResourcesCompat.getDrawable(context.resources, R.drawable.dish_item_bg_checked, null)
        selectedBackground=ResourcesCompat.getDrawable(context.resources, R.drawable.dish_item_selected, null)
    }
    /**
     * A section with null dishes reports zero rows.
     */
    override fun getContentItemsTotal(): Int =data.dishes?.size?:0
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        data.dishes?.get(position)?.let { dish->
            val count=getItemCount(dish)
            (holder as MenuItemViewHolder).let {h->
                val opened=state.pressedDish==dish
                // Background priority: the pressed row gets the selected drawable. Otherwise a
                // dish with a count above zero, say 2, gets the checked drawable, and a dish with
                // count 0 gets none.
                h.bindView(dish,count,if (opened) selectedBackground else if (count!=0) checkedBackground else null,opened,isPreview)
                h.containerView.findViewById<AppCompatImageButton>(R.id.menuDishAdd).setOnClickListener {
                    presenter.addDish(dish)
                }
                h.containerView.findViewById<AppCompatImageButton>(R.id.menuDishRemove).setOnClickListener {
                    presenter.removeDish(dish)
                }
                h.itemView.setOnClickListener{
                    state.pressedDish=dish
                    // A tap on a dish not yet in the cart adds one; a tap on a dish already in it
                    // emits SelectedDish instead.
                    if (count==0) {
                        presenter.addDish(dish)
                    }else{
                        presenter.emitOrderEvent(OrderEvent.SelectedDish)
                    }
                }
                h.itemView.setClickable(isPreview.not())
                if (opened) {
                    // Copying pressedDish into selectedDish stops later rebinds of the same row
                    // from opening it again.
                    if (state.pressedDish!=state.selectedDish)
                    {
                        h.open()
                        state.selectedDish=state.pressedDish
                    }
                }else{
                    if (dish==state.selectedDish) {
                        h.close()
                    }
                }
            }
        }
    }
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SectionItemViewHolder).bindView(data)
    }
    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder =MenuItemViewHolder(context, view)
    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder =SectionItemViewHolder(context,view)
    private fun getItemCount(dish: Dish):Int{
        // Sums the counts of every cart entry whose productID matches the dish id, so entries of 1
        // and 3 give 4; no match gives 0.
        return presenter.getItemsInCart().filter { dish.id == it.productID }.sumBy {
            it.count
        }
    }
}
