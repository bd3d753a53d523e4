/*
 * Sealed Parcelable base type for the states the bottom-area widget can render.
 */
package com.lorrara.checkout.android.widget

import android.os.Parcelable

sealed class BottomState : Parcelable
