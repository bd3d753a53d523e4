/*
 * Binds one dish row of a menu list. bindView writes the name, price, count and description, then
 * sets visibility and colours from three things: whether the dish has a special price, whether the
 * row is active, and whether it is a preview. Active rows show white text and the add/remove
 * buttons; inactive rows use green and monsoon tones and hide the buttons. open and close change
 * only the two buttons, so a later bindView with another active flag overrides them.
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
import com.lorrara.cafeteria.bot.repo.data.Special
import kotlinx.android.extensions.LayoutContainer

class MenuItemViewHolder(val context: Context, override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Colours are resolved once per holder from the context's resources with a null theme, and
     * reused on every bind.
     */
    private val colorWhite: Int = ResourcesCompat.getColor(context.resources, R.color.white, null)
    private val colorMonsoon: Int =
            ResourcesCompat.getColor(context.resources, R.color.monsoon, null)
    private val colorGreen: Int =
            ResourcesCompat.getColor(context.resources, R.color.lorrara_green, null)
    private val previewColor = ResourcesCompat.getColor(context.resources, R.color.grey_999, null)

    // Child views, looked up in the container on each access
    private val menuDishTitle: AppCompatTextView
        get() = containerView.findViewById(R.id.menuDishTitle)
    private val menuDishSubTitle: AppCompatTextView
        get() = containerView.findViewById(R.id.menuDishSubTitle)
    private val menuDishPrice: CustomFontTextView
        get() = containerView.findViewById(R.id.menuDishPrice)
    private val menuDishCount: CustomFontTextView
        get() = containerView.findViewById(R.id.menuDishCount)
    private val price_unit: AppCompatTextView
        get() = containerView.findViewById(R.id.price_unit)
    private val original_price: CustomFontTextView
        get() = containerView.findViewById(R.id.original_price)
    private val original_price_unit: AppCompatTextView
        get() = containerView.findViewById(R.id.original_price_unit)
    private val info_area: ConstraintLayout
        get() = containerView.findViewById(R.id.info_area)
    private val menuDishAdd: AppCompatImageButton
        get() = containerView.findViewById(R.id.menuDishAdd)
    private val menuDishRemove: AppCompatImageButton
        get() = containerView.findViewById(R.id.menuDishRemove)

    /**
     * counter is shown as a badge such as "x3"; background replaces the info area's background, so
     * null clears it; isPreview greys the row after the normal styling is applied.
     */
    fun bindView(
            item: Dish,
            counter: Int,
            background: Drawable?,
            active: Boolean,
            isPreview: Boolean = false
    ) {
        menuDishTitle.text = item.name
        menuDishPrice.text = item.raw.price.asPriceText()
        // String.format uses the default locale here; counter 2 gives "x2".
        menuDishCount.text = String.format("x%d", counter)
        // A null or empty description hides the subtitle with GONE so it takes no space; a
        // non-empty one is made visible again because the holder may come from a row that hid it.
        if (item.raw.description.isNullOrEmpty()) {
            menuDishSubTitle.visibility = View.GONE
        } else {
            menuDishSubTitle.visibility = View.VISIBLE
            menuDishSubTitle.text = item.raw.description
        }

        // Only the first special price is used: it takes the main price slot, the special's name
        // goes into price_unit and the regular price moves to original_price.
        if (!item.raw.specialPrices.isNullOrEmpty()) {
            price_unit.visibility = View.VISIBLE
            original_price.visibility = View.VISIBLE
            original_price_unit.visibility = View.VISIBLE

            val special: Special = item.raw.specialPrices[0]
            val sprice = special.price.asPriceText()
            val price = item.raw.price.asPriceText()

            menuDishPrice.text = sprice
            price_unit.text = special.name
            original_price.text = price

            // Active rows show every price text in white; inactive rows show the special price in
            // green and the other three labels in monsoon.
            if (active) {
                menuDishPrice.setTextColor(colorWhite)
                price_unit.setTextColor(colorWhite)

                original_price.setTextColor(colorWhite)
                original_price_unit.setTextColor(colorWhite)
            } else {
                menuDishPrice.setTextColor(colorGreen)
                price_unit.setTextColor(colorMonsoon)

                original_price.setTextColor(colorMonsoon)
                original_price_unit.setTextColor(colorMonsoon)
            }
        } else {
            // Without a special price, the three extra labels are hidden and the main price shows
            // the regular price in white whether or not the row is active.
            price_unit.visibility = View.GONE
            original_price.visibility = View.GONE
            original_price_unit.visibility = View.GONE

            menuDishPrice.text = item.raw.price.asPriceText()
            menuDishPrice.setTextColor(colorWhite)
        }

        // For example, counter 0 on an inactive row hides the badge, while counter 0 on an active
        // row shows "x0".
        if (counter > 0 || active) {
            menuDishCount.visibility = View.VISIBLE
        } else {
            menuDishCount.visibility = View.GONE
        }

        if (active) {
            menuDishCount.setTextColor(colorWhite)
        } else {
            menuDishCount.setTextColor(colorGreen)
        }

        info_area.background = background

        // The add/remove buttons follow active, the same state that open and close set directly.
        menuDishAdd.visibility = if (active) View.VISIBLE else View.GONE
        menuDishRemove.visibility = if (active) View.VISIBLE else View.GONE

        // Preview styling runs last, so its grey colour and hidden buttons override what the
        // branches above set.
        if (isPreview) {
            setPreviewUI()
        }
    }

    /**
     * Hides both buttons and greys the title, subtitle and all price texts; the colour of
     * menuDishCount stays as bindView set it.
     */
    private fun setPreviewUI() {
        menuDishAdd.visibility = View.GONE
        menuDishRemove.visibility = View.GONE
        menuDishTitle.setTextColor(previewColor)
        menuDishSubTitle.setTextColor(previewColor)
        menuDishPrice.setTextColor(previewColor)

        price_unit.setTextColor(previewColor)

        original_price.setTextColor(previewColor)
        original_price_unit.setTextColor(previewColor)
    }

    /**
     * Shows the add/remove buttons without rebinding, and nothing else in the row changes.
     */
    fun open() {
        menuDishAdd.visibility = View.VISIBLE
        menuDishRemove.visibility = View.VISIBLE
    }

    fun close() {
        menuDishAdd.visibility = View.GONE
        menuDishRemove.visibility = View.GONE
    }
}
