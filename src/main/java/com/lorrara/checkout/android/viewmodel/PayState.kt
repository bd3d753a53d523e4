/*
 * Sealed parcelable base for pay state types, where each type handles its own parcelling.
 */
package com.lorrara.checkout.android.viewmodel

import android.os.Parcelable

sealed class PayState : Parcelable
