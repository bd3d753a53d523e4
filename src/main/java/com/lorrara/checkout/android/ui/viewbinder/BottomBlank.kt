/*
 * A data-free marker item that is rendered as the lower blank.
 */
package com.lorrara.checkout.android.ui.viewbinder

internal class BottomBlank
