/*
 * A data-free marker item that is rendered as the upper blank.
 */
package com.lorrara.checkout.android.ui.viewbinder

internal class TopBlank
