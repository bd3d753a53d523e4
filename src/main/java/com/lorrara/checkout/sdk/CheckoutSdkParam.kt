/*
 * Groups the settings passed to CheckoutSDK.init.
 */
package com.lorrara.checkout.sdk

/**
 * Only deviceInfo and configAuthentication lack defaults: timeout is 30, theme "default",
 * environment RELEASE.
 */
data class CheckoutSdkParam(
    val deviceInfo: DeviceInfo,
    val configAuthentication: ConfigAuthentication,
    val platformOptions: PlatformOptions? = null,
    val timeout: Int = 30,
    val styles: Palette = Palette.default,
    val themeName: String = "default",
    val environment: ServerEnvironment = ServerEnvironment.RELEASE
)
