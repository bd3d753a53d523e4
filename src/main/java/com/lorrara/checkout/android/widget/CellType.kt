/*
 * Cell layouts, each paired with a component-name string; getCellType finds entries by exact match
 * on that string, so the names must stay unique.
 */
package com.lorrara.checkout.android.widget

/**
 * Data card type view
 */
enum class CellType(val componentName: String) {
    TitleValueCellLargeValue("TitleValueCell-LargeValue"),
    TitleValueCellCaptionLargeValue("TitleValueCell-CaptionLargeValue"),
    TitleValueCellDefault("TitleValueCell-Default"),
    TitleValueCellCaptionValue("TitleValueCell-CaptionValue"),
    TitleValueCellExplainCaptionValue("TitleValueCell-ExplainCaptionValue"),
    TitleValueCellRetract("TitleValueCell-Retract"),
    STILL_NEED("still_need")
}
