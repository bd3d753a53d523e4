/*
 * Builds the three printed columns of a bill line from a BillItem: the name with a tree-branch
 * prefix, the quantity with its unit, and the price text.
 */
package com.lorrara.android.cafeteria.printer.ticket.data

import com.lorrara.android.cafeteria.utils.asPriceText
import com.lorrara.android.cafeteria.utils.asScaleText

internal fun BillItem.generatePrintDishInfo(isLast: Boolean) = arrayOf(
    if (isLast) "┗  ${simpleName}" else "┣  ${simpleName}",
    count.asCountText(measure ?: Measure.NORMAL.value),
    cent.asPriceText()
)

/**
 * Turns a count into quantity text. For example, count 500 with measure 2 gives "500 g". KG counts
 * go through asScaleText, and any other code prints the bare number.
 */
internal fun Int.asCountText(measure: Int): String {
    return if (measure == Measure.KG.value) "${this.asScaleText()} ${Measure.KG.text}"
    else if (measure == Measure.G.value) "$this ${Measure.G.text}"
    else "$this"
}
