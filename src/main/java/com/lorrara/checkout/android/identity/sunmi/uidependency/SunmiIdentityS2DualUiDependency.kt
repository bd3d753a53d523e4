package com.lorrara.checkout.android.identity.sunmi.uidependency

/**
 * S2 sdk 初始化需要传递给识别界面的依赖项
 */
data class SunmiIdentityS2DualUiDependency(
    val mainRouterConfig: RouterConfig,
    val viceRouterConfig: RouterConfig
)
