package com.lorrara.checkout.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorrara.checkout.android.setBackgroundColorByPalette
import com.lorrara.checkout.android.ui.PaletteColor

/**
 * A divider: a view filled with the palette's line colour.
 */
class Line @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        setBackgroundColorByPalette(PaletteColor.AUXILIARY_LINE)
    }
}
