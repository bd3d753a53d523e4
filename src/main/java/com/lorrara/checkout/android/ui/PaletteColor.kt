/*
 * Lists palette roles, each paired with a display name in colorName; multiword names are
 * hyphenated and functional and background prefixes are dropped, e.g. FUNCTIONAL_DANGER is
 * "Danger".
 */
package com.lorrara.checkout.android.ui

enum class PaletteColor(val colorName: String) {
    PRIMARY("Primary"),
    SECONDARY("Secondary"),
    TERTIARY("Tertiary"),
    QUATERNARY("Quaternary"),
    THEME_TINT("Theme-Tint"),
    FUNCTIONAL_SUCCESS("Success"),
    FUNCTIONAL_WARNING("Warning"),
    FUNCTIONAL_DANGER("Danger"),
    FUNCTIONAL_INFO("Info"),
    FUNCTIONAL_SYSTEM_BLUE("System-Blue"),
    FUNCTIONAL_SYSTEM_ORANGE("System-Orange"),
    BACKGROUND_SHALLOW("Shallow"),
    BACKGROUND_BASE("Base"),
    AUXILIARY_LINE("Line")
}
