/*
 * Each user kind carries its string form in type.
 */
package com.lorrara.checkout.sdk

enum class UserType(val type: String) {
    CAFETERIA("cafeteria"),
    LORRARA_USER("lorraraUser"),
    MCT_USER("mctUser")
}
