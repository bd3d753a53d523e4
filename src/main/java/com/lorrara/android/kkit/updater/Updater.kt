/*
 * Checks a remote endpoint for a newer build of the app, downloads it with the system
 * DownloadManager and hands the finished file to a caller's callback. A public check call launches
 * a coroutine that replaces the current task and queries the endpoint. It parses the answer, then
 * either reuses a download recorded in shared preferences or enqueues a new one. Completion is
 * caught by a broadcast receiver registered on the weakly held context. install must run before
 * any check, since it sets the context reference and preferences everything else reads; task,
 * receiver, latest version and file are singleton state shared by all checks.
 */
package com.lorrara.android.kkit.updater

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object Updater {
    /**
     * One update request: the callback receives the newer version and the local file URI, and the
     * optional fields fall back to the package name, the Downloads directory or a name taken from
     * the download URL.
     */
    data class Task(
        val lifecycleOwner: LifecycleOwner,
        val callback: (version: Version, file: Uri) -> Unit,

        val bucket: String = QUERY_VALUE_BUCKET,
        val prefix: String = QUERY_VALUE_PREFIX,
        val appName: String? = null,

        val destinationDir: String? = null,
        val fileName: String? = null,
        val mimeType: String = MIME_TYPE_APK,

        val endpoint: String = DEFAULT_ENDPOINT,
    )

    // region "all can be 'internal'"

    private const val TAG = "Updater"

    /**
     * The scope is never cancelled, so it lives as long as the process; each check runs as a child
     * of its plain Job.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    private const val PREF_NAME = "com.lorrara.android.kkit.updater"

    /**
     * Download id and version code are persisted together so a later check, even in a new process,
     * can find and reuse the same download.
     */
    private const val KEY_DOWNLOAD_ID = "id"
    private const val KEY_DOWNLOAD_VERSION_CODE = "version.code"

    private const val MIME_TYPE_APK = "application/vnd.android.package-archive"
    private const val DEFAULT_NAME = "update.apk"
    private const val QUERY_KEY_APP = "app"
    private const val QUERY_KEY_BUCKET = "bucket"
    private const val QUERY_KEY_PREFIX = "prefix"

    private const val DEFAULT_ENDPOINT = "https://updater.example/android-updater/v1/version/check"

    private const val QUERY_VALUE_BUCKET = "cafeteria"
    private const val QUERY_VALUE_PREFIX = ""

    private val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

    /**
     * Held weakly so the singleton doesn't keep the context alive; once it is cleared, registering
     * and unregistering the receiver silently do nothing.
     */
    @SuppressLint("StaticFieldLeak")
    internal lateinit var contextRef: WeakReference<Context>
    internal lateinit var prefs: SharedPreferences

    internal val okHttpClient = OkHttpClient()

    private var downloadReceiver: BroadcastReceiver? = null

    internal var task: Task? = null
        private set

    /**
     * Set only once a fetched version is newer than the installed app; isUpdateAvailable reads it
     * and clearCache resets it.
     */
    internal var latestVersion: Version? = null

    internal var apkFile: Uri? = null

    internal fun install(context: Context) {
        contextRef = WeakReference(context)
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        hackPermission()
    }

    /**
     * Example: with no appName and package com.x.y under default settings, this gives the endpoint
     * followed by ?app=com.x.y&bucket=cafeteria&prefix= with an empty prefix value; with neither a
     * task app name nor a context it throws.
     */
    internal fun buildUrl(): String {
        val appName = task?.appName
            ?: contextRef.get()?.packageName
            ?: throw IllegalArgumentException("didn't get the app name")

        return Uri.parse(task?.endpoint ?: DEFAULT_ENDPOINT).buildUpon().apply {
            appendQueryParameter(QUERY_KEY_APP, appName)
            // When a task exists, bucket and prefix are non-null, so both parameters are always
            // appended; only a null task leaves them out.
            task?.bucket?.let { appendQueryParameter(QUERY_KEY_BUCKET, it) }
            task?.prefix?.let { appendQueryParameter(QUERY_KEY_PREFIX, it) }
        }.build().toString()
    }

    /**
     * Called at the start of every check, so a newer check drops the former task and its receiver.
     */
    internal fun clean() {
        task = null
        unregisterReceiver()
    }

    internal fun clearCache() {
        latestVersion = null
        apkFile = null
    }

    /**
     * Returns early when version.isUpdatable rejects the installed version, leaving latestVersion
     * unchanged.
     */
    internal suspend fun checkUpdate(context: Context, prefs: SharedPreferences, version: Version) {
        if (!version.isUpdatable(context.appVersion())) return

        // Stored before any download starts so the completion receiver can pass it to the
        // callback.
        latestVersion = version

        val downloadStarted = checkIfStarted(context, prefs, version)
        if (!downloadStarted) {
            download(context, prefs, version)
        }
    }

    internal suspend fun checkIfStarted(context: Context, prefs: SharedPreferences, version: Version): Boolean {
        // version code not changed
        val savedVersionCode = prefs.getLong(KEY_DOWNLOAD_VERSION_CODE, -1L)
        // A different version code means the stored download belongs to another build, so a new
        // one must be enqueued.
        if (version.versionCode != savedVersionCode) {
            return false
        }

        // the previous download task is not started
        val id = prefs.getLong(KEY_DOWNLOAD_ID, 0)
        if (!Updater.isStarted(context, id)) {
            return false
        }

        // it's ok, already downloading or downloaded
        val uri = queryFileUri(context, id)
        if (uri != null) {
            Updater.apkFile = uri
            withContext(Dispatchers.Main.immediate) {
                task?.callback?.invoke(version, uri)
            }
        } else {
            registerReceiver()
        }
        return true
    }

    /**
     * Example: with no task file name and a URL ending in app-1.2.apk, the file is app-1.2.apk in
     * the app's external files directory, under Downloads unless destinationDir is given; with no
     * usable segment it is update.apk.
     */
    private fun findAvailablePath(context: Context, version: Version): File {
        val fileName = task?.fileName
            ?: version.url?.let { Uri.parse(it).lastPathSegment }
            ?: DEFAULT_NAME

        return File(context.getExternalFilesDir(task?.destinationDir ?: Environment.DIRECTORY_DOWNLOADS), fileName)
    }

    private fun download(context: Context, prefs: SharedPreferences, version: Version) {
        val manager = ContextCompat.getSystemService(context, DownloadManager::class.java) ?: return

        val request = DownloadManager.Request(Uri.parse(version.url)).apply {
            task?.mimeType?.let { setMimeType(it) }
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setDestinationUri(Uri.fromFile(findAvailablePath(context, version)))
        }

        // Registered before enqueue so a fast completion broadcast can't arrive with no receiver
        // listening.
        registerReceiver()
        val id = manager.enqueue(request)

        with(prefs.edit()) {
            putLong(KEY_DOWNLOAD_ID, id)
            putLong(KEY_DOWNLOAD_VERSION_CODE, version.versionCode)
            // commit writes synchronously, so the id and version code are stored before this
            // returns.
            commit()
        }
    }

    /**
     * From API 24 on, calls StrictMode's disableDeathOnFileUriExposure by reflection so file URIs
     * can leave the app; any failure to find or call it is swallowed.
     */
    private fun hackPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    private fun isStarted(context: Context, id: Long): Boolean {
        // Ids not above zero include the default read when no id was stored, so they count as
        // never started.
        if (id <= 0) return false

        val manager = ContextCompat.getSystemService(context, DownloadManager::class.java) ?: return false
        val query = DownloadManager.Query().setFilterById(id)

        try {
            val cursor = manager.query(query) ?: return false

            cursor.use {
                // An empty cursor means the download manager no longer knows this id.
                if (!it.moveToFirst()) {
                    return false
                }
                val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                // Pending, paused, running and successful all count as started; only a failed
                // download leads to a new one.
                return when (status) {
                    DownloadManager.STATUS_FAILED -> false
                    else -> true
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "querying task status : error {${e.message}}")
            return false
        }
    }

    internal fun queryFileUri(context: Context, id: Long): Uri? {
        if (id <= 0) return null

        val manager = ContextCompat.getSystemService(context, DownloadManager::class.java) ?: return null
        val query = DownloadManager.Query().setFilterById(id)

        try {
            val cursor = manager.query(query) ?: return null

            cursor.use {
                if (!it.moveToFirst()) return null
                val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                // Only a successful download yields a URI, read from the local URI column; every
                // other status gives null.
                return when (status) {
                    DownloadManager.STATUS_SUCCESSFUL ->
                        it.getString(it.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))?.let { file -> Uri.parse(file) }
                    else -> null
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "querying file uri : error {${e.message}}")
            return null
        }
    }

    private fun registerReceiver() {
        // Unregistering first keeps at most one receiver held at a time.
        unregisterReceiver()
        downloadReceiver = downloadCompleteReceiver()

        contextRef.get()?.registerReceiver(downloadReceiver, intentFilter)
    }

    private fun unregisterReceiver() {
        downloadReceiver?.let {
            contextRef.get()?.unregisterReceiver(it)
        }
        downloadReceiver = null
    }

    /**
     * Asks the endpoint for the latest version, parses it, and when it is newer than the installed
     * app has it downloaded (or hands over the file a former check already got). The task is
     * dropped when its lifecycle owner is destroyed. A failed check is logged, so it doesn't end
     * the updater's scope for the checks after it.
     */
    private fun checkTaskBlock(newTask: Task): suspend CoroutineScope.() -> Unit = {
        try {
            clean()
            task = newTask
            // Lifecycle observers must be added on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                newTask.lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && task == newTask) clean()
                })
            }
            // Throws when install never ran or the context was collected; the catch below logs it.
            val context = contextRef.get() ?: throw IllegalStateException("no context")
            val request = Request.Builder().url(buildUrl()).build()
            val response = okHttpClient.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "update check failed, code=${response.code}" }
                response.body?.string().orEmpty()
            }
            checkUpdate(context, prefs, DefaultJsonParser().parse(response))
        } catch (e: Exception) {
            Log.i(TAG, "checking update : error {${e.message}}")
        }
    }

    /**
     * On the end of the download this check started: the file goes to the task's callback with
     * the version it holds.
     */
    private fun downloadCompleteReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Completions of other downloads are ignored; only the id stored by download or a
            // prior run matches.
            if (id != prefs.getLong(KEY_DOWNLOAD_ID, 0)) return
            // After clearCache the version is gone, so a late completion reaches no callback.
            val version = latestVersion ?: return
            val uri = queryFileUri(context, id) ?: return
            apkFile = uri
            task?.callback?.invoke(version, uri)
        }
    }

    // endregion

    fun check(newTask: Task): Job {
        // The returned Job lets the caller cancel or await this check.
        return coroutineScope.launch(Dispatchers.IO, block = checkTaskBlock(newTask))
    }

    fun isUpdateAvailable(): Boolean = latestVersion != null
}
