/*
 * Top-level integer constants for a minimum text size and auto-size step.
 */
package com.lorrara.checkout.android.ui

const val MIN_TEXT_SIZE = 17
const val AUTO_SIZE_STEP = 1
