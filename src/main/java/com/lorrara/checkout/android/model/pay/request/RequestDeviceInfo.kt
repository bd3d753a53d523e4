/*
 * Serializable request payload describing the current device and client, each field defaulting to
 * a value from DeviceUtil or CheckoutWrapper.deviceInfo.
 */
package com.lorrara.checkout.android.model.pay.request

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.DeviceUtil
import kotlinx.serialization.Serializable

/**
 * Defaults are evaluated anew at each construction that omits the argument.
 */
@Serializable
data class RequestDeviceInfo(
    val name: String = DeviceUtil.getDeviceName(),
    val model: String = DeviceUtil.getDeviceModel(),
    val systemName: String = DeviceUtil.getSystemName(),
    val systemVersion: String = DeviceUtil.getSystemVersion(),
    val uuid: String = CheckoutWrapper.deviceInfo.deviceId,
    val clientVersion: String = CheckoutWrapper.deviceInfo.deviceVersion,
)
