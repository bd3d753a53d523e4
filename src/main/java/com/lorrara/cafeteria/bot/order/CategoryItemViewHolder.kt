/*
 * Binds one dish row in a category list. The title shows the dish's spec names joined by slashes,
 * the count shows as "x" plus the number, and the remove button's enabled state follows the count.
 */
package com.lorrara.cafeteria.bot.order

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.CustomFontTextView
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import kotlinx.android.extensions.LayoutContainer

class CategoryItemViewHolder(
        override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    @SuppressLint("StringFormatMatches")
    fun bindView(item: OrderDish) {
        val spec = StringBuilder()
        item.specs?.let {
            for (s in it) {
                spec.append(s.name).append("/")
            }
        }
        // The trailing "/" goes; a dish without specs clears the title a reused row may still show.
        if (spec.isNotEmpty()) {
            spec.deleteCharAt(spec.length - 1)
        }
        containerView.findViewById<AppCompatTextView>(R.id.dishTitle).text = spec
        containerView.findViewById<CustomFontTextView>(R.id.dishCount).text = String.format("x%d", item.count)
        // The row view carries the dish as its tag, replaced on each bind.
        itemView.tag = item

        val clearBtn = containerView.findViewById<AppCompatImageButton>(R.id.remove)
        // Enabled only while the count is above zero, so at 0 or below the button is disabled.
        clearBtn.isEnabled = item.count > 0

    }
}
