/*
 * Binds one ordered dish to a bill row: its name, its cent price formatted by asPriceText, and its
 * quantity.
 */
package com.lorrara.cafeteria.bot.payment

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lorrara.android.cafeteria.printer.ticket.data.BillItem
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.asPriceText

class ContentItemViewHolder(override val containerView: View): BillItemViewHolder(containerView) {
    fun bindView(item: BillItem){
        with(containerView){
            findViewById<AppCompatTextView>(R.id.title).text = item.name
            findViewById<TextView>(R.id.price).text = item.cent.asPriceText()
            // The count is a decimal integer with a 份 suffix, so 3 becomes "3份".
            findViewById<TextView>(R.id.count).text = String.format("%d份", item.count)
        }
    }
}
