package com.lorrara.checkout.android.merchant.sunmi.uidependency

/**
 * 双屏模式依赖
 */
data class SunmiS2DualUiDependency(val mainRouterConfig: RouterConfig, val viceRouterConfig: RouterConfig)
