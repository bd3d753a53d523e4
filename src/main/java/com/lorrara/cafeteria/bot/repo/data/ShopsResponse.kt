/*
 * Wraps ShopsData as the payload of a Response and declares the payment-type constants 0, 1 and 2.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

const val PAYMENT_TYPE_LORRARA = 0
const val PAYMENT_TYPE_ALIPAY = 1
const val PAYMENT_TYPE_WECHAT = 2

data class ShopsResponse(
    val data: ShopsData
) : Response(), Serializable
