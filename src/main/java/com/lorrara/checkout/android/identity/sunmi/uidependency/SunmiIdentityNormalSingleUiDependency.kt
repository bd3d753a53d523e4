/*
 * Wraps the main Conductor Router passed to the identity UI.
 */
package com.lorrara.checkout.android.identity.sunmi.uidependency

import com.bluelinelabs.conductor.Router

data class SunmiIdentityNormalSingleUiDependency(
    val mainRouter: Router
)
