/*
 * Names the two edges, top and bottom, that an item decoration can target.
 */
package com.lorrara.checkout.android.merchant.itemdecoration

enum class Direction {
    Top, Bottom
}
