package com.lorrara.checkout.android.merchant.sunmi.uidependency

import com.bluelinelabs.conductor.Router

/**
 * 单屏模式依赖
 *
 * 和SunmiNormalDualUiDependency的区别在于它不需要指定显示器
 */
data class SunmiNormalSingleUiDependency(
    val mainRouter: Router
)
