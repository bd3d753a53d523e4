package com.lorrara.checkout.android.merchant.sunmi.uidependency

import com.bluelinelabs.conductor.Router

/**
 * 依赖于宿主的双屏模式依赖
 */
data class SunmiT1DualUiDependency(
    val mainRouter: Router,
    val viceShowCheckoutBlock: (String, String) -> Unit,
    val viceDismissCheckoutBlock: () -> Unit)
