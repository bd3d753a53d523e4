/*
 * Stateless, parcelable PayState singleton that a SavedStateHandle can store and restore.
 */
package com.lorrara.checkout.android.viewmodel

import kotlinx.parcelize.Parcelize

@Parcelize
object RechargeTimeoutState : PayState()
