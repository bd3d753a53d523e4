/*
 * Fills one cart row from an OrderDish: its name, its count, its spec names joined by slashes, and
 * its price text. When the dish has special price text, the price becomes a spanned string in two
 * styles. Otherwise the plain total price text is shown.
 */
package com.lorrara.cafeteria.bot.order

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.CustomFontTextView
import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import kotlinx.android.extensions.LayoutContainer

class CartItemViewHolder(
        override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {


    @SuppressLint("StringFormatMatches")
    fun bindView(context: Context, item: OrderDish) {
        containerView.findViewById<AppCompatTextView>(R.id.cartDishTitle).text = item.name
        // The count is formatted with %d as a bare number, so 3 shows as "3".
        containerView.findViewById<CustomFontTextView>(R.id.cartDishCount).text = String.format("%d", item.count)

        // Each spec name gets a trailing "/", so Hot and Large give "Hot/Large/". The last slash
        // is cut below.
        val specBuilder = StringBuilder()
        var price = item.price
        item.specs?.let {
            for (spec in it) {
                specBuilder.append(spec.name).append("/")
                price += spec.extraPrice
            }
        }
        containerView.findViewById<CustomFontTextView>(R.id.cartDishPrice).text = price.asPriceText()

        // An empty builder means a null or empty spec list. The spec line is then set to GONE, so
        // it takes no space and a reused row does not keep an old line.
        if (specBuilder.isNotEmpty()) {
            specBuilder.deleteCharAt(specBuilder.length - 1)
            containerView.findViewById<AppCompatTextView>(R.id.cartSpec).text = specBuilder
            containerView.findViewById<AppCompatTextView>(R.id.cartSpec).visibility = View.VISIBLE
        } else {
            containerView.findViewById<AppCompatTextView>(R.id.cartSpec).visibility = View.GONE
        }

        // With a special price the text reads "special / total": the special part at 40px in
        // lorrara_green, the rest at 24px in monsoon.
        if (item.specialPriceText.isNotEmpty()) {
            // Each span runs from start to the current length, so it styles only the part just
            // appended. EXCLUSIVE_EXCLUSIVE keeps the spans from spreading to text inserted at
            // their edges.
            containerView.findViewById<CustomFontTextView>(R.id.cartDishPrice).text = SpannedString(SpannableStringBuilder().apply {
                var spans = arrayOf(AbsoluteSizeSpan(40, false),
                        ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.lorrara_green, null)))
                var start = this.length
                this.append(item.specialPriceText)
                for (span in spans) {
                    setSpan(span, start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                spans = arrayOf(AbsoluteSizeSpan(24, false),
                        ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.monsoon, null)))
                start = this.length
                // The " / " separator falls inside the second span range, so it takes the smaller
                // style too.
                this.append(" / " + item.totalPriceText)
                for (span in spans) {
                    setSpan(span, start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            })
        } else {
            // Without special text, only the total price text shows, with no spans.
            containerView.findViewById<CustomFontTextView>(R.id.cartDishPrice).text = item.totalPriceText
        }


    }
}
