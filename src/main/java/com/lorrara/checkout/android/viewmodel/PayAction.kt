/*
 * Sealed parcelable root of the pay actions, where each subclass defines its own Parcel layout.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcelable

sealed class PayAction : Parcelable
