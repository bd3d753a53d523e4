/*
 * Receives the raw card serial bytes read by the polling helper.
 */
package com.lorrara.android.sunmimifare

interface SunmiMiFareListener {
    fun onMiFareInput(code: ByteArray)
}
