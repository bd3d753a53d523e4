/*
 * Holds the checkout SDK's colors as hex strings grouped into text, theme, functional, background
 * and auxiliary roles, with two preset instances in the companion object. Because it is a data
 * class, copy() can override single colors of a preset and keep the rest, and the strings are
 * stored as given with no format check.
 */
package com.lorrara.checkout.sdk

/**
 * 结账 SDK 色板。
 *
 * 字段为十六进制 ARGB / RGB 字符串。
 */
data class Palette(
    // 文本色
    val primary: String,
    val secondary: String,
    val tertiary: String,
    val quaternary: String,

    // 品牌主题色
    val themeTint: String,

    // 功能色
    val functionalSuccess: String,
    val functionalWarning: String,
    val functionalDanger: String,
    val functionalInfo: String,
    val functionalSystemBlue: String,
    val functionalSystemOrange: String,

    // 背景色
    val backgroundShallow: String,
    val backgroundBase: String,

    // 辅助色
    val auxiliaryLine: String,
) {
    /**
     * Both presets are shared vals built once when the companion initializes. Hospital writes its
     * lower text tiers as 8-digit ARGB white with alpha BF, 7F and 4C (about 75%, 50% and 30% of
     * 255), while default uses opaque 6-digit grays. Both give functionalSuccess the same value as
     * themeTint.
     */
    companion object {
        /** 通用配色（默认） */
        val default: Palette = Palette(
            primary              = "#FFFFFF",
            secondary            = "#B4B4BB",
            tertiary             = "#9C9CA2",
            quaternary           = "#6C6C70",
            themeTint            = "#A7CD45",
            functionalSuccess    = "#A7CD45",
            functionalWarning    = "#FFD900",
            functionalDanger     = "#E83820",
            functionalInfo       = "#48484A",
            functionalSystemBlue = "#007AFF",
            functionalSystemOrange = "#FF9F0A",
            backgroundShallow    = "#333333",
            backgroundBase       = "#252525",
            auxiliaryLine        = "#333333",
        )

        /** 医疗配色 */
        val hospital: Palette = Palette(
            primary              = "#FFFFFF",
            secondary            = "#BFFFFFFF",
            tertiary             = "#7FFFFFFF",
            quaternary           = "#4CFFFFFF",
            themeTint            = "#A7CD45",
            functionalSuccess    = "#A7CD45",
            functionalWarning    = "#E8B424",
            functionalDanger     = "#EC3333",
            functionalInfo       = "#224345",
            functionalSystemBlue = "#007AFF",
            functionalSystemOrange = "#FF9F0A",
            backgroundShallow    = "#0F2526",
            backgroundBase       = "#163233",
            auxiliaryLine        = "#19393B",
        )
    }
}
