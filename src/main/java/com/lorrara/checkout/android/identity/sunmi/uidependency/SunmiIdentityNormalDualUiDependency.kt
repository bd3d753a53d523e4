package com.lorrara.checkout.android.identity.sunmi.uidependency

import android.view.Display

import com.bluelinelabs.conductor.Router

/**
 * 通用双屏识别 ui 依赖项
 */
data class SunmiIdentityNormalDualUiDependency(
    val mainRouter: Router,
    val presentationDisplay: Display
)
