/*
 * Exact, case-sensitive match on componentName; unknown names fall back to TitleValueCellDefault.
 */
package com.lorrara.checkout.android.widget

fun String.getCellType(): CellType {
    return CellType.values().find { e -> e.componentName == this } ?: CellType.TitleValueCellDefault
}
