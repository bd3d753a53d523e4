/*
 * Checks the device model name for "K2", ignoring case.
 */
package com.lorrara.android.sunmimifare.extension

import android.os.Build

fun isK2(): Boolean =
    Build.MODEL.contains("K2", ignoreCase = true)
