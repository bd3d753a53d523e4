/*
 * Bundles the two Conductor routers, main and vice, for smart-table identity screens.
 */
package com.lorrara.checkout.android.identity.smarttable

import com.bluelinelabs.conductor.Router

internal data class SmartTableIdentityUiDependency(
    val mainRouter: Router,
    val viceRouter: Router
)
