/*
 * Holds the views of one dish row and fills them from a Dish, its cart count, a background
 * drawable and an active flag that marks the pressed row. bindView sets the text, visibility and
 * colour of every view it touches on each call, so a recycled row keeps nothing from the dish it
 * showed before. When the dish has special prices, the first one replaces the base price and the
 * base price moves to a separate original-price field. open and close toggle only the add and
 * remove buttons; the adapter calls them after bindView. Views are looked up by id through
 * findViewById on each use.
 */
package com.lorrara.cafeteria.bot.order

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.CustomFontTextView
import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.repo.data.Dish
import kotlinx.android.extensions.LayoutContainer

class OrderItemViewHolder(
    val context: Context,
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Colours are resolved once per holder and reused on every bind.
     */
    private val colorWhite = ResourcesCompat.getColor(context.resources, R.color.white, null)
    private val colorMonsoon = ResourcesCompat.getColor(context.resources, R.color.monsoon, null)
    private val colorGreen = ResourcesCompat.getColor(context.resources, R.color.lorrara_green, null)

    fun bindView(item: Dish, counter: Int, background: Drawable?, active: Boolean) {
        containerView.findViewById<AppCompatTextView>(R.id.menuDishTitle).text = item.name

        containerView.findViewById<CustomFontTextView>(R.id.menuDishPrice).text = item.raw.price.asPriceText()
        // The count reads as "x" followed by the number, so a counter of 3 shows "x3".
        containerView.findViewById<CustomFontTextView>(R.id.menuDishCount).text = String.format("x%d", counter)

        // A null or empty description hides the subtitle; otherwise it is made visible again and
        // filled in, so a reused row does not keep an old subtitle or its hidden state.
        if (item.raw.description.isNullOrEmpty()) containerView.findViewById<AppCompatTextView>(R.id.menuDishSubTitle).visibility = View.GONE
        else {
            containerView.findViewById<AppCompatTextView>(R.id.menuDishSubTitle).visibility = View.VISIBLE
            containerView.findViewById<AppCompatTextView>(R.id.menuDishSubTitle).text = item.raw.description
        }

        // This branch is taken only when specialPrices is neither null nor empty.
        when (item.raw.specialPrices.isNullOrEmpty().not()) {
            true -> {
                containerView.findViewById<AppCompatTextView>(R.id.price_unit).visibility = View.VISIBLE
                containerView.findViewById<CustomFontTextView>(R.id.original_price).visibility = View.VISIBLE
                containerView.findViewById<AppCompatTextView>(R.id.original_price_unit).visibility = View.VISIBLE
                // Only the first special price is used. Its price overwrites the base price
                // already written to menuDishPrice, and its name fills the price-unit label.
                val special = item.raw.specialPrices.elementAt(0)
                val specialPrice = special.price.asPriceText()
                val originalPrice = item.raw.price.asPriceText()
                containerView.findViewById<CustomFontTextView>(R.id.menuDishPrice).text = specialPrice
                containerView.findViewById<AppCompatTextView>(R.id.price_unit).text = special.name
                containerView.findViewById<CustomFontTextView>(R.id.original_price).text = originalPrice
                // An active row turns all four price views white. An inactive row shows the
                // special price in green and the unit and original-price views in monsoon.
                when (active) {
                    true -> {
                        containerView.findViewById<CustomFontTextView>(R.id.menuDishPrice).setTextColor(colorWhite)
                        containerView.findViewById<AppCompatTextView>(R.id.price_unit).setTextColor(colorWhite)
                        containerView.findViewById<CustomFontTextView>(R.id.original_price).setTextColor(colorWhite)
                        containerView.findViewById<AppCompatTextView>(R.id.original_price_unit).setTextColor(colorWhite)
                    }
                    false -> {
                        containerView.findViewById<CustomFontTextView>(R.id.menuDishPrice).setTextColor(colorGreen)
                        containerView.findViewById<AppCompatTextView>(R.id.price_unit).setTextColor(colorMonsoon)
                        containerView.findViewById<CustomFontTextView>(R.id.original_price).setTextColor(colorMonsoon)
                        containerView.findViewById<AppCompatTextView>(R.id.original_price_unit).setTextColor(colorMonsoon)
                    }
                }
            }
            // Without a special price, the three extra price views are hidden and the base price
            // is shown in white whether or not the row is active.
            false -> {
                containerView.findViewById<AppCompatTextView>(R.id.price_unit).visibility = View.GONE
                containerView.findViewById<CustomFontTextView>(R.id.original_price).visibility = View.GONE
                containerView.findViewById<AppCompatTextView>(R.id.original_price_unit).visibility = View.GONE
                val originalPrice = item.raw.price.asPriceText()
                containerView.findViewById<CustomFontTextView>(R.id.menuDishPrice).text = originalPrice
                containerView.findViewById<CustomFontTextView>(R.id.menuDishPrice).setTextColor(colorWhite)
            }
        }

        // The count shows when the dish is in the cart or the row is active. An active row with
        // counter 0 therefore shows "x0".
        when (counter > 0 || active) {
            true -> containerView.findViewById<CustomFontTextView>(R.id.menuDishCount).visibility = View.VISIBLE
            else -> containerView.findViewById<CustomFontTextView>(R.id.menuDishCount).visibility = View.GONE
        }

        when (active) {
            true -> containerView.findViewById<CustomFontTextView>(R.id.menuDishCount).setTextColor(colorWhite)
            else -> containerView.findViewById<CustomFontTextView>(R.id.menuDishCount).setTextColor(colorGreen)
        }

        // A null background clears whatever drawable the recycled row had before.
        containerView.findViewById<ConstraintLayout>(R.id.info_area).background = background
        containerView.findViewById<AppCompatImageButton>(R.id.menuDishAdd).visibility = if (active) View.VISIBLE else View.GONE
        containerView.findViewById<AppCompatImageButton>(R.id.menuDishRemove).visibility = if (active) View.VISIBLE else View.GONE
    }

    /**
     * Shows only the add and remove buttons and leaves every other view as bindView set it.
     */
    fun open() {
        containerView.findViewById<AppCompatImageButton>(R.id.menuDishAdd).visibility = View.VISIBLE
        containerView.findViewById<AppCompatImageButton>(R.id.menuDishRemove).visibility = View.VISIBLE
    }

    fun close() {
        containerView.findViewById<AppCompatImageButton>(R.id.menuDishAdd).visibility = View.GONE
        containerView.findViewById<AppCompatImageButton>(R.id.menuDishRemove).visibility = View.GONE
    }
}
