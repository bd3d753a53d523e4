/*
 * Renders a PaymentButton through ItemCellPaymentBinding and sends clicks to the callback given to
 * the constructor.
 */
package com.lorrara.checkout.android.ui.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorrara.checkout.android.databinding.ItemCellPaymentBinding
import com.lorrara.checkout.android.model.pay.PaymentButton

internal class PaymentViewBinder(val block: (PaymentButton) -> Unit) :
    ViewBinder<PaymentButton, ItemCellPaymentBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemCellPaymentBinding {
        return ItemCellPaymentBinding.inflate(inflater, parent, false)
    }

    override fun onBindView(binding: ItemCellPaymentBinding, item: PaymentButton) {
        binding.payment.initByPaymentMethod(item)
        // The listener is replaced on every bind, so a recycled view reports the item it currently
        // shows.
        binding.payment.setOnClickListener { block(item) }
    }
}
