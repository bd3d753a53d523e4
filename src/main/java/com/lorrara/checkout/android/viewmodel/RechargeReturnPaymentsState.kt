/*
 * Stateless, parcelable PayState singleton, so a SavedStateHandle can store and restore it.
 */
package com.lorrara.checkout.android.viewmodel

import kotlinx.parcelize.Parcelize

@Parcelize
object RechargeReturnPaymentsState : PayState()
