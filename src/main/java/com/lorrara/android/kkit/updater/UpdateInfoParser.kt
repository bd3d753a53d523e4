/*
 * Contract for turning an update response string into a Version; unusable input is signalled with
 * IllegalStateException.
 */
package com.lorrara.android.kkit.updater

interface UpdateInfoParser {
    @Throws(IllegalStateException::class)
    fun parse(response: String): Version
}
