/*
 * Renders TopBlank items as a 12 dp blank.
 */
package com.lorrara.checkout.android.ui.viewbinder

internal class TopBlankViewBinder : BlankViewBinder<TopBlank>(12f)
