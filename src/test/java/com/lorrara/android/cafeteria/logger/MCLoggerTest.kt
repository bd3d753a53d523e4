/*
 * Robolectric tests of MCLogger's local and report log files, its report uploads,
 * MCLogging.uploadAll's zip upload, and HttpLoggingMinifier. The logger is built with a report
 * configuration that keeps Info and above and adds a cafeteriaId payload to each report line.
 * setUp resets StubServer, whose files list what each test uploaded. Writing and uploading happen
 * off the test thread, so the checks wait with awaitUntil, except for uploadAll, which runBlocking
 * waits on directly.
 */
package com.lorrara.android.cafeteria.logger

import android.app.Application
import com.lorrara.android.cafeteria.awaitUntil
import com.lorrara.android.cafeteria.logger.common.HttpLoggingMinifier
import com.lorrara.android.cafeteria.logger.model.LogPriority
import com.lorrara.stubserver.StubServer
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCLoggerTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    /**
     * Falls back to internal storage when getExternalFilesDir returns null. The tests read logs
     * from here, so this has to be the folder the logger writes to.
     */
    private val logDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "mcLog")

    /**
     * Being lazy, the logger is created on first use inside a test, after setUp has reset the
     * server.
     */
    private val logger by lazy {
        MCLogger(context, MCLoggerConfigBuilder(), initKibana {
            productName = "CafeteriaVM"
            productVersion = "0.18.1"
            // Only Info and above reaches the report files, so in the first test the d line stays
            // out and the report holds a single line.
            isLoggable = { it.priority >= LogPriority.Info }
            payloads = { mapOf("cafeteriaId" to "7") }
        })
    }

    /** The text of the log files in mcLog/<dir>, the buffer's cache aside. */
    private fun logs(dir: String) =
        File(logDir, dir).listFiles { f -> f.name != "cache.logCache" }.orEmpty().joinToString("") { it.readText() }

    @Before
    fun setUp() {
        server = StubServer.reset()
    }

    @Test
    fun linesLandInTheLocalLogAndTheKibanaReportFile() {
        logger.tag("Pay").i("paid %d cents", 1250)
        logger.tag("Pay").d("detail")
        // Writes are asynchronous, so after flush the test still polls until both folders hold the
        // lines.
        logger.flush()
        awaitUntil { logs("local_log").contains("detail") && logs("report").contains("paid") }

        val local = logs("local_log").lines()
        // A local line is the priority letter, a timestamp of digits and underscores, the tag, and
        // the formatted message: "paid %d cents" with 1250 gives "paid 1250 cents".
        assertTrue(local[0], Regex("I [0-9_]+ Pay paid 1250 cents").matches(local[0]))
        assertTrue(local[1].startsWith("D ") && local[1].endsWith(" Pay detail"))
        // only Info and above is kept for Kibana
        val report = logs("report").trim().lines()
        assertEquals(1, report.size)
        assertTrue(report[0], report[0].contains("\"msg\":\"paid 1250 cents\"") && report[0].contains("\"logPriority\":\"I\"")
            && report[0].contains("\"cafeteriaId\":\"7\"") && report[0].contains("\"pn\":\"CafeteriaVM\""))
    }

    @Test
    fun reportUploadsTheKibanaLinesAndRemovesWhatWasSent() {
        logger.tag("Home").w("printer %s", "offline")
        // reportNow sends this line on its own at once, so the first upload holds only "crashed"
        // while the warning waits in the report files.
        logger.reportNow().e("crashed")
        awaitUntil { server.files.kibana.isNotEmpty() }
        assertEquals("crashed", server.files.kibana[0].lines()[0].get("msg").asString)
        assertEquals("release", server.files.kibana[0].env())

        // report uploads the buffered report lines, which here means only the warning.
        logger.report()
        awaitUntil { server.files.kibana.size == 2 }
        assertEquals(listOf("printer offline"), server.files.kibana[1].lines().map { it.get("msg").asString })
        // Once uploaded, the sent lines are removed, so the report folder ends up empty.
        awaitUntil { logs("report").isEmpty() }
        // a line reported at once goes to the reportable flows only
        assertTrue(logs("local_log").contains("printer offline") && !logs("local_log").contains("crashed"))
    }

    @Test
    fun uploadAllZipsAndPostsTheLogs() {
        var done = false
        val logging = MCLogging(context, logger, initMCLogging {
            productName = "CafeteriaVM"
            uuid = "device-1"
            onReportSuccess = { done = true }
        }, initSystemTracer { })
        logger.tag("Order").i("order 42 placed")

        // runBlocking returns only when uploadAll has finished, so done can be read immediately
        // afterwards.
        runBlocking { logging.uploadAll() }

        assertTrue(done)
        val upload = server.files.rawLogs.single()
        assertEquals("CafeteriaVM" to "device-1", upload.productName() to upload.uuid())
        val entries = mutableMapOf<String, String>()
        // The uploaded zip is read in memory into a map from entry name to its text.
        ZipInputStream(ByteArrayInputStream(upload.bytes())).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes().decodeToString() }
        }
        // The zip carries systemCapture entries even though the tracer is configured with nothing.
        assertTrue(entries.keys.toString(), entries.keys.any { it.startsWith("systemCapture/") })
        assertTrue(entries.filterKeys { it.startsWith("local_log/") }.values.any { it.contains("order 42 placed") })
        // the uploaded zip and the raw logs are gone
        assertTrue(logDir.listFiles().orEmpty().none { it.name.endsWith(".zip") || it.name == "systemCapture" })
    }

    @Test
    fun uploadAllThatFailsReportsTheErrorAlone() {
        var done = false
        var error: String? = null
        logger.tag("Order").i("order 42 placed")
        // then a file where the log folder belongs: nothing can be zipped into it
        logDir.deleteRecursively()
        logDir.writeText("")
        val logging = MCLogging(context, logger, initMCLogging {
            productName = "CafeteriaVM"
            uuid = "device-1"
            onReportSuccess = { done = true }
            onReportError = { error = it }
        }, initSystemTracer { })

        runBlocking { logging.uploadAll() }

        // On failure only onReportError fires and onReportSuccess is never called.
        assertTrue(error != null && !done)
    }

    @Test
    fun minifierKeepsBinaryBodiesOutOfTheHttpLog() {
        val minifier = HttpLoggingMinifier()
        // The body of a form part whose content isn't text is replaced by <binary-data>, and every
        // minified output ends with a newline.
        assertEquals("--abc\nContent-Disposition: form-data; name=\"log\"\n<binary-data>\n--abc--\n",
            minifier.minify("--abc\nContent-Disposition: form-data; name=\"log\"\nPK\u0003\u0004\u0000\u0001\nmore\n--abc--"))
        // Text bodies pass through unchanged apart from the added trailing newline.
        assertEquals("{\"a\":1}\n", minifier.minify("{\"a\":1}"))
    }
}
