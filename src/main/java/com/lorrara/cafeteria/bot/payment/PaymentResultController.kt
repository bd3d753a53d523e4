/*
 * Lists the paid ticket's dishes with the amount paid below them. onViewBound injects the layout
 * manager through the app's order component. It then gives BillAdapter the products of every
 * ticket order, flattened into one list, and the pay value for the footer. The Done button sends
 * Action.Finish to the presenter. With no ticket data the list has only the footer, and it shows
 * 0.
 */
package com.lorrara.cafeteria.bot.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.android.cafeteria.printer.ticket.data.BillItem
import com.lorrara.android.cafeteria.printer.ticket.data.TicketData
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.order.Action
import javax.inject.Inject

/**
 * Shown after a successful payment: one row per dish of the ticket, then the amount paid. Done
 * finishes the order flow through the payment's presenter, which also finishes it on its own 20 s
 * after the success.
 */
class PaymentResultController(
    private val ticketData: TicketData? = null,
    private val presenter: PaymentPresenter? = null
) : BaseController() {

    /**
     * The bill list's layout manager (the injector names the field adapter).
     */
    @Inject
    lateinit var adapter: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        inflater.inflate(R.layout.controller_payment_result, container, false)

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // Injection has to happen before the next lines read the lateinit adapter field.
        App.from(applicationContext)?.orderComponent?.inject(this)
        val bills = view.findViewById<RecyclerView>(R.id.bills)
        bills.layoutManager = adapter
        // Orders are flattened in their order, so two orders with 2 and 3 products give five
        // content rows at positions 0 to 4 and the footer at 5.
        bills.adapter = BillAdapter(ticketData?.ticketOrders.orEmpty().flatMap { it.products }, ticketData?.pay ?: 0)
        view.findViewById<View>(R.id.done).setOnClickListener {
            presenter?.doAction(Action.Finish)
        }
    }

    /**
     * Content rows, then one footer row.
     */
    private class BillAdapter(private val items: List<BillItem>, private val paid: Int) :
        RecyclerView.Adapter<BillItemViewHolder>() {

        /**
         * The +1 is the footer row, which is there even when items is empty.
         */
        override fun getItemCount(): Int = items.size + 1

        /**
         * With 5 items, positions 0 to 4 are CONTENT and position 5 is FOOTER.
         */
        override fun getItemViewType(position: Int): Int = if (position < items.size) CONTENT else FOOTER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == CONTENT) {
                ContentItemViewHolder(inflater.inflate(R.layout.layout_bill_content_item, parent, false))
            } else {
                FooterItemViewHolder(inflater.inflate(R.layout.layout_bill_footer_item, parent, false))
            }
        }

        /**
         * The holder type follows the view type, so only content holders index into items. The
         * footer's position is never used as an index, where it would be out of range.
         */
        override fun onBindViewHolder(holder: BillItemViewHolder, position: Int) {
            when (holder) {
                is ContentItemViewHolder -> holder.bindView(items[position])
                is FooterItemViewHolder -> holder.bindView(paid)
            }
        }
    }

    private companion object {
        const val CONTENT = 0
        const val FOOTER = 1
    }
}
