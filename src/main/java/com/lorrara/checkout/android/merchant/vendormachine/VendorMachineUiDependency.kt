/*
 * Bundles a Conductor Router as the single dependency named mainRouter.
 */
package com.lorrara.checkout.android.merchant.vendormachine

import com.bluelinelabs.conductor.Router

data class VendorMachineUiDependency (
    val mainRouter: Router,
)
