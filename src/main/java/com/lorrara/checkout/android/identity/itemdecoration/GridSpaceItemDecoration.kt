package com.lorrara.checkout.android.identity.itemdecoration

/**
 * Spacing for the identity selection grid, in dp: left/top/right/bottom go around the whole grid,
 * horizontal/vertical between neighbouring cells. The identity screens name the merchant
 * decoration's values so.
 */
class GridSpaceItemDecoration(
    left: Double,
    top: Double,
    right: Double,
    bottom: Double,
    horizontal: Double,
    vertical: Double,
) : com.lorrara.checkout.android.merchant.itemdecoration.GridSpaceItemDecoration(
    left, top, right, bottom, horizontal, vertical
)
