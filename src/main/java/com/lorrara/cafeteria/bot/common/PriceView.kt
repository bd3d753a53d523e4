/*
 * Shows a price in large text, with a line beneath it holding a row of small icons followed by an
 * info caption, all centred horizontally. Construction adds the price view and records its
 * constraints in a shared ConstraintSet, but that set only reaches the layout when addIconAndInfo
 * runs. That method adds the caption and icons, links them into chains and applies all constraints
 * at once. The highlight flag gives the price and the caption the same colour.
 */
package com.lorrara.cafeteria.bot.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

import com.lorrara.cafeteria.bot.R

class PriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val priceTextView = CustomFontTextView(context).apply {
        id = ViewCompat.generateViewId()
        gravity = Gravity.CENTER
        // the pixel value is passed to setTextSize with the pixel unit
        setTextSize(TypedValue.COMPLEX_UNIT_PX, unit2px(context.resources, TypedValue.COMPLEX_UNIT_SP, 90))
        typeface = ResourcesCompat.getFont(context, R.font.din_light)
    }
    /**
     * Collects constraints for every child across init and addIconAndInfo; none take effect until
     * applyTo at the end of addIconAndInfo.
     */
    private val constraintSet: ConstraintSet = ConstraintSet()

    init {
        addView(priceTextView)
        constraintSet.constrainWidth(priceTextView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(priceTextView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.setMargin(priceTextView.id, ConstraintSet.START, unit2px(context.resources, TypedValue.COMPLEX_UNIT_DIP, 30).toInt())
        constraintSet.setMargin(priceTextView.id, ConstraintSet.END, unit2px(context.resources, TypedValue.COMPLEX_UNIT_DIP, 30).toInt())
        constraintSet.connect(priceTextView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(priceTextView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(priceTextView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // The price heads a vertical chain that addIconAndInfo completes by linking it to the
        // caption, so the price and caption stay packed together.
        constraintSet.setVerticalChainStyle(priceTextView.id, ConstraintSet.CHAIN_PACKED)
    }


    fun addIconAndInfo(iconBitmapList: List<Bitmap>, price: String, info: String, highlight: Boolean) {
        priceTextView.text = price

        // Each call creates a new caption view; highlight picks R.color.lorrara_green for both
        // price and caption, otherwise R.color.white_A3.
        val infoTextView = AppCompatTextView(context).apply {
            id = ViewCompat.generateViewId()
            text = info
            gravity = Gravity.CENTER
            if (highlight) {
                priceTextView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.lorrara_green, null))
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.lorrara_green, null))
            } else {
                priceTextView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.white_A3, null))
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.white_A3, null))
            }
        }
        addView(infoTextView)
        constraintSet.constrainWidth(infoTextView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(infoTextView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(infoTextView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(infoTextView.id, ConstraintSet.TOP, priceTextView.id, ConstraintSet.BOTTOM)
        constraintSet.connect(infoTextView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // This back-link from price to caption closes the vertical chain started in init; without
        // it the two views would not form a packed chain.
        constraintSet.connect(priceTextView.id, ConstraintSet.BOTTOM, infoTextView.id, ConstraintSet.TOP)
        constraintSet.setMargin(infoTextView.id, ConstraintSet.START, unit2px(context.resources, TypedValue.COMPLEX_UNIT_DIP, 5).toInt())

        // Only read when i > 0, by which point it holds the previous icon's id, so its PARENT_ID
        // start value never reaches a connect call.
        var lastId = ConstraintSet.PARENT_ID
        for (i in iconBitmapList.indices) {
            val iconImageView = AppCompatImageView(context).apply {
                id = ViewCompat.generateViewId()
                setImageBitmap(iconBitmapList[i])
            }
            addView(iconImageView)
            constraintSet.apply {
                constrainWidth(iconImageView.id, unit2px(context.resources, TypedValue.COMPLEX_UNIT_DIP, 16).toInt())
                constrainHeight(iconImageView.id, unit2px(context.resources, TypedValue.COMPLEX_UNIT_DIP, 16).toInt())
                // With two icons the horizontal chain runs parent start, icon0, icon1, caption,
                // parent end, packed so the whole line is centred; the chain style is set on its
                // first element.
                if (i == 0) {
                    connect(iconImageView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    setHorizontalChainStyle(iconImageView.id, ConstraintSet.CHAIN_PACKED)
                } else {
                    connect(lastId, ConstraintSet.END, iconImageView.id, ConstraintSet.START)
                    connect(iconImageView.id, ConstraintSet.START, lastId, ConstraintSet.END)
                }
                // Icons are centred vertically in the space between the price's bottom and the
                // parent's bottom, not aligned to the caption.
                connect(iconImageView.id, ConstraintSet.TOP, priceTextView.id, ConstraintSet.BOTTOM)
                connect(iconImageView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                // For an empty icon list the loop never runs, so the caption has only its end
                // linked to the parent and sits at the end edge.
                if (i == iconBitmapList.size - 1) {
                    connect(iconImageView.id, ConstraintSet.END, infoTextView.id, ConstraintSet.START)
                    connect(infoTextView.id, ConstraintSet.START, iconImageView.id, ConstraintSet.END)
                }
                setMargin(iconImageView.id, ConstraintSet.START, unit2px(context.resources, TypedValue.COMPLEX_UNIT_DIP, 5).toInt())
            }
            lastId = iconImageView.id
        }
        constraintSet.applyTo(this)
    }

    /**
     * Converts a value in the given unit to pixels with the display metrics, e.g. 16 dip at
     * density 2.0 gives 32 px.
     */
    private fun unit2px(res: Resources, unit: Int, value: Int): Float {
        return TypedValue.applyDimension(unit, value.toFloat(), res.displayMetrics)
    }
}
