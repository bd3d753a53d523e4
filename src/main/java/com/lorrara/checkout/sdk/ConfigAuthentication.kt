/*
 * Holds client credentials plus caller and user types, all required.
 */
package com.lorrara.checkout.sdk

data class ConfigAuthentication(
    val clientId: String,
    val clientSecret: String,
    val callerType: CallerType,
    val userType: UserType
)
