/*
 * Holds the two Conductor routers the table screens navigate with.
 */
package com.lorrara.checkout.android.merchant.smarttable

import com.bluelinelabs.conductor.Router

data class SmartTableUiDependency(val mainRouter: Router, val viceRouter:Router)
