/*
 * Data-free singleton PayIdentityAction; every reference shares this one instance.
 */
package com.lorrara.checkout.android.identity.model

object PayIdentityActionCloseByUser : PayIdentityAction()
