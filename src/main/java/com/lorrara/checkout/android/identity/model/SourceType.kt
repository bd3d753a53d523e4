/*
 * Tags a PaymentIdentityWithSourceType; the constant names are what gets written to the Parcel.
 */
package com.lorrara.checkout.android.identity.model

enum class SourceType {
    IDENTITY,
    PAYMENT
}
