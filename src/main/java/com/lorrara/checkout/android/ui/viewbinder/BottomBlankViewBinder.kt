/*
 * Renders BottomBlank items as an 8 dp blank.
 */
package com.lorrara.checkout.android.ui.viewbinder

internal class BottomBlankViewBinder : BlankViewBinder<BottomBlank>(8f)
