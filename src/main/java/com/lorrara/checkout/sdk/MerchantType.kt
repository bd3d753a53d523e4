/*
 * Names the two merchant kinds, cafeteria and store, as string constants.
 */
package com.lorrara.checkout.sdk

object MerchantType {
    /** 食堂 */
    const val CAFETERIA = "cafeteria"

    /** 零售商 */
    const val STORE = "store"
}
