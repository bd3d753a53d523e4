/*
 * Sealed base of the states, so a when over it can be exhaustive.
 */
package com.lorrara.checkout.android.identity.model

sealed class PayIdentityState
