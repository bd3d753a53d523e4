package com.lorrara.checkout.android.merchant.sunmi.uidependency

import android.view.Display
import com.bluelinelabs.conductor.Router

/**
 * 双屏模式依赖
 */
data class SunmiNormalDualUiDependency(
    val mainRouter: Router,
    val presentationDisplay: Display
)
