/*
 * Lets a running request flow be closed from outside.
 */
package com.lorrara.checkout.android.client

interface CloseHolder {
    fun forceClose()
}
