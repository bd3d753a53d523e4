/*
 * Theme names as string constants, default and hospital.
 */
package com.lorrara.checkout.sdk

object ThemeName {
    const val Default = "default"
    const val Hospital = "hospital"
}
