/*
 * Builds an Epoxy list of payment identities by handing each row to the injected itemViewProvider.
 * The callback receives the controller as collector, the row index, the item, its icon URL and a
 * selected flag. submit replaces the stored list and selectPaymentIdentity stores one index; both
 * call requestModelBuild, so buildModels reruns on the current state.
 */
package com.lorrara.checkout.android.identity.epoxy

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.ModelCollector
import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.model.PaymentIdentity

class PaymentIdentitySelectEpoxyController(
    private val itemViewProvider: (ModelCollector, Int, PaymentIdentityWithSourceType, String, Boolean) -> Unit
) : EpoxyController() {

    /**
     * Selection is by position: -1, or any index outside the list, marks no row, and the stored
     * index survives a later submit.
     */
    private var selectedPaymentIdentityIndex = -1
    private val paymentIdentities = mutableListOf<PaymentIdentityWithSourceType>()

    fun submit(supportPaymentIdentities: List<PaymentIdentityWithSourceType>) {
        paymentIdentities.clear()
        paymentIdentities.addAll(supportPaymentIdentities)
        requestModelBuild()
    }

    fun selectPaymentIdentity(index: Int) {
        selectedPaymentIdentityIndex = index
        requestModelBuild()
    }

    override fun buildModels() {
        paymentIdentities.forEachIndexed { index: Int, paymentIdentityWithSourceType: PaymentIdentityWithSourceType ->
            buildPaymentIdentitySelectView(index, paymentIdentityWithSourceType)
        }
    }

    private fun buildPaymentIdentitySelectView(
        index: Int,
        paymentIdentityWithSourceType: PaymentIdentityWithSourceType
    ) {
        val isSelected = selectedPaymentIdentityIndex == index
        itemViewProvider.invoke(
            this,
            index,
            paymentIdentityWithSourceType,
            obtainIconUrl(paymentIdentity = paymentIdentityWithSourceType.paymentIdentity),
            isSelected
        )
    }

    /**
     * Every identity currently falls through to the else branch and uses its own iconUrl.
     */
    private fun obtainIconUrl(paymentIdentity: PaymentIdentity): String {
        return when (paymentIdentity) {
            else -> paymentIdentity.iconUrl
        }
    }
}
