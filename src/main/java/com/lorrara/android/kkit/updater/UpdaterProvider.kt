/*
 * A content provider that serves downloaded APK files read-only from the app's external Downloads
 * directory. Its attach hook installs Updater with the application context. Only openFile and
 * getType do real work: query returns null, and insert, update and delete throw. openFile resolves
 * the URI's last path segment inside the Downloads directory and rejects any file whose canonical
 * path lies outside it.
 */
package com.lorrara.android.kkit.updater

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class UpdaterProvider : ContentProvider() {

    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(context, info)
        // attachInfo runs during process startup, before Application.onCreate, so Updater is
        // installed without the app calling it.
        Updater.install(context.applicationContext)
    }

    override fun getType(uri: Uri): String? {
        // Every URI is reported as an APK, whichever file it names.
        return "application/vnd.android.package-archive"
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        return if (context != null) {
            val dir = getContext()?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            val file = File(dir, uri.lastPathSegment)
            // Canonical paths resolve ".." and symlinks, so a segment such as "../x" resolves
            // outside base and is rejected. The trailing separator stops a sibling such as
            // "Downloads2" from matching the "Downloads" prefix.
            val base = (dir ?: File("")).canonicalPath
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            if (!file.canonicalPath.startsWith(prefix)) {
                throw FileNotFoundException("File not found: $uri")
            }
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
        } else {
            null
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("No external inserts")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("No external updates")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("No external deletes")
    }

    override fun onCreate(): Boolean {
        return true
    }
}
