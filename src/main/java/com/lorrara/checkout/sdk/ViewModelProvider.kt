/*
 * Router extends this, so every host must supply a PayViewModel.
 */
package com.lorrara.checkout.sdk

import com.lorrara.checkout.android.viewmodel.PayViewModel

interface ViewModelProvider {
    fun provide(): PayViewModel
}
