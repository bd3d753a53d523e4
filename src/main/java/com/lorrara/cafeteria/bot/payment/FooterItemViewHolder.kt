/*
 * Binds the bill footer, where a single cent amount fills both the total and the paid fields.
 */
package com.lorrara.cafeteria.bot.payment

import android.view.View
import android.widget.TextView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.asPriceText

class FooterItemViewHolder(override val containerView: View):BillItemViewHolder(containerView) {

    fun bindView(priceInCent:Int){
        with(containerView){
            findViewById<TextView>(R.id.totalPriceValue).text = priceInCent.asPriceText()
            // Paid always equals the total because only one amount is passed in.
            findViewById<TextView>(R.id.paidValue).text = priceInCent.asPriceText()
        }
    }
}
