/*
 * A data-free marker item that is rendered as a separator line.
 */
package com.lorrara.checkout.android.ui.viewbinder

internal class SplitLine
