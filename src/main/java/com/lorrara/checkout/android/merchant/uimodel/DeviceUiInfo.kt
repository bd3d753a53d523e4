/*
 * Pairs a device name with a main-screen flag that defaults to true.
 */
package com.lorrara.checkout.android.merchant.uimodel

import com.lorrara.checkout.sdk.DeviceName

data class DeviceUiInfo (
    val deviceName: DeviceName,
    val isMainScreen: Boolean = true,
)
