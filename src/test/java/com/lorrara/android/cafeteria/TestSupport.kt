package com.lorrara.android.cafeteria

import android.content.Context
import android.os.Looper
import com.lorrara.android.cafeteria.logger.MCKibanaConfigBuilder
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.cafeteria.logger.MCLoggerConfigBuilder
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (work on other threads included), at most 5 s. */
fun awaitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("condition not met in 5 s", done())
}

/** A logger that writes nowhere, for the parts that take one. */
fun testLogger(context: Context) =
    MCLogger(context, MCLoggerConfigBuilder().apply { loggerFlows = emptyList() }, MCKibanaConfigBuilder())
