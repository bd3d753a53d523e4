/*
 * Identifies a device by id, DeviceName category and version.
 */
package com.lorrara.checkout.sdk

data class DeviceInfo(
    val deviceId: String,
    val deviceName: DeviceName,
    val deviceVersion: String
)
