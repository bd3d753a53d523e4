package com.lorrara.checkout.android.third_pay

import android.os.Parcelable

/**
 * What a payment app needs to start a payment (AliPayData, WxPayData), handed to ThirdPay.pay.
 */
interface PayData : Parcelable
