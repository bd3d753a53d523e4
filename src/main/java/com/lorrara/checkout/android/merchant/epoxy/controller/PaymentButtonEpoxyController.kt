/*
 * Turns a list of payment buttons into Epoxy item models. submit replaces the stored list and asks
 * Epoxy for a rebuild. buildModels then creates one model per stored button, in list order, with
 * its id, the shared device info, an icon value and its title.
 */
package com.lorrara.checkout.android.merchant.epoxy.controller

import com.airbnb.epoxy.EpoxyController
import com.lorrara.checkout.android.merchant.epoxy.itemview.PaymentButtonItemViewModelBuilder
import com.lorrara.checkout.android.merchant.epoxy.itemview.PaymentButtonItemViewModel_
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.model.pay.PaymentButton

internal class PaymentButtonEpoxyController(
    private val deviceUiInfo: DeviceUiInfo
) : EpoxyController() {
    /**
     * Owned copy of the last submitted list, cleared before each refill, so buttons from earlier
     * submissions never carry over.
     */
    private val paymentButtons = mutableListOf<PaymentButton>()

    fun submit(newData: List<PaymentButton>) {
        paymentButtons.clear()
        paymentButtons.addAll(newData)
        requestModelBuild()
    }

    override fun buildModels() {
        paymentButtons.forEach {
            val model = PaymentButtonItemViewModel_()
            val builder: PaymentButtonItemViewModelBuilder = model
            // The payment method id becomes the Epoxy model id, so two buttons with the same id in
            // one list would share a model id.
            builder.id(it.paymentMethodId)
            builder.deviceUiInfo(deviceUiInfo)
            builder.icon(obtainIconUrl(it))
            builder.title(it.title)
            add(model)
        }
    }

    // For WeChat Pay and Alipay the payment method type is passed instead of an icon URL.
    private fun obtainIconUrl(paymentButton: PaymentButton): String {
        return when (paymentButton.paymentMethodType) {
            "WECHAT_PAY", "ALIPAY" -> paymentButton.paymentMethodType
            else -> paymentButton.icon
        }
    }
}
