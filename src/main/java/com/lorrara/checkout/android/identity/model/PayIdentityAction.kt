/*
 * Sealed base of the actions, so a when over it can be exhaustive.
 */
package com.lorrara.checkout.android.identity.model

sealed class PayIdentityAction
