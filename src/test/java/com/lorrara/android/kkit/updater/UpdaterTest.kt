/*
 * Robolectric tests of Updater.check against versions published on StubServer. A version newer
 * than the installed versionCode is queued with DownloadManager and reaches the task's callback
 * only after the completion broadcast. The installed version queues nothing. setUp queues one
 * extra request so that download ids start at 1, which is why the request counts here are one
 * higher than what the updater queued.
 */
package com.lorrara.android.kkit.updater

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lorrara.android.cafeteria.awaitUntil
import com.lorrara.stubserver.StubServer
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdaterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
    private val installed = context.appVersion().longVersionCode
    private val apk = "not really an apk".toByteArray()
    private val found = mutableListOf<Pair<Version, Uri>>()
    private lateinit var server: StubServer

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before
    fun setUp() {
        server = StubServer.reset()
        // Android makes the manifest's providers at start; Robolectric on first use
        Robolectric.setupContentProvider(UpdaterProvider::class.java)
        // Android numbers downloads from 1 (the updater takes 0 for none), Robolectric from 0
        context.getSystemService(DownloadManager::class.java).enqueue(DownloadManager.Request(Uri.parse("https://updater.example/")))
    }

    @After
    fun tearDown() {
        // Updater is reached statically rather than built per test, so it is cleaned after each
        // test.
        Updater.clean()
    }

    private fun check() {
        val job = Updater.check(Updater.Task(owner, { version, file -> found += version to file }))
        // check returns a job, and the test waits for it to complete before looking at the
        // downloads.
        awaitUntil { job.isCompleted }
    }

    @Test
    fun aNewerVersionIsDownloadedAndHandedOverWhenComplete() {
        // Published with versionCode installed + 1, so it counts as newer.
        server.files.publish(context.packageName, "cafeteria", "1.2.0", installed + 1, "app-1.2.0.apk", apk, "faster")
        check()
        // Two requests means setUp's extra one plus the updater's.
        assertEquals(2, downloads.requestCount)
        assertTrue(found.isEmpty())

        // the download manager's part: fetch the file, then announce the end
        val id = Updater.prefs.getLong("id", 0)
        val request = shadowOf(downloads.getRequest(id))
        // Copies the bytes served at the request's uri into its destination file.
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        awaitUntil { found.isNotEmpty() }

        val (version, file) = found.single()
        assertEquals("1.2.0" to "faster", version.versionName to version.releaseNotes)
        assertEquals("app-1.2.0.apk", file.lastPathSegment)
        assertArrayEquals(apk, File(file.path!!).readBytes())
        // After the completed download has been handed over, an update counts as available.
        assertTrue(Updater.isUpdateAvailable())
    }

    @Test
    fun theInstalledVersionIsNotDownloaded() {
        server.files.publish(context.packageName, "cafeteria", "1.0.0", installed, "app-1.0.0.apk", apk, "")
        check()
        // The count stays at setUp's single request, so nothing was queued for the installed
        // version.
        assertEquals(1, downloads.requestCount)
        assertTrue(found.isEmpty())
    }
}
