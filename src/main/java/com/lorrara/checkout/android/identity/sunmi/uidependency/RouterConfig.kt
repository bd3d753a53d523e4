/*
 * Pairs a Conductor Router with a flag marking presentation use.
 */
package com.lorrara.checkout.android.identity.sunmi.uidependency

import com.bluelinelabs.conductor.Router

data class RouterConfig(
    val router: Router,
    val isPresentation: Boolean
)
