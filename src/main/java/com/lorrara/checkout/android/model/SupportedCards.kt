package com.lorrara.checkout.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * @param lorraraUserCodes 用户券码可用类型.
 * @param paymentCards 可用卡类型.
 */
@Serializable
@Parcelize
data class SupportedCards(
    val lorraraUserCodes: List<PaymentIdentity> = emptyList(),
    val paymentCards: List<PaymentIdentity> = emptyList()
) : Parcelable
