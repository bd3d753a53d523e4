/*
 * Holds the Chinese and English language tag strings as compile-time constants.
 */
package com.lorrara.checkout.sdk

object Language {
    const val CHINESE: String = "zh-CN"
    const val ENGLISH: String = "en-US"
}
