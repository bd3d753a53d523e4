/*
 * Each constant carries its lowercase string form in type.
 */
package com.lorrara.checkout.sdk

enum class CallerType(val type: String) {
    USER("user"),
    OTHER("other")
}
