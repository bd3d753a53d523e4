/*
 * Holds the main Conductor Router passed to the vendor machine identity UI.
 */
package com.lorrara.checkout.android.identity.vendormachine

import com.bluelinelabs.conductor.Router

data class VendorMachineIdentityUiDependency(
    val mainRouter: Router
)
