/*
 * Holds the log tag and the sentinel for no selected entry.
 */
package com.lorrara.checkout.android.identity

object Constants {
    const val LOG_TAG = "RequestIdentity"

    /**
     * 未选中
     */
    const val NO_POSITION = -1
}
