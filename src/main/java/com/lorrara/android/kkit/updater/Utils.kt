/*
 * Context helpers for the updater: reading the installed package info, checking connectivity and
 * debuggability, and launching the system installer for a downloaded APK. installApk turns the
 * given file URI into a FileProvider URI on Android N and later, then passes it to an ACTION_VIEW
 * intent.
 */
package com.lorrara.android.kkit.updater

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

fun Context.appVersion(): PackageInfo =
    this.packageManager.getPackageInfo(this.packageName, 0)

val Context.isNetworkConnected: Boolean
    get() {
        val manager = ContextCompat.getSystemService(this, ConnectivityManager::class.java)

        // From M on, "connected" means the active network reports internet capability. Older
        // versions use NetworkInfo.isConnected instead. A missing manager or network gives false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCap = manager?.activeNetwork
            val cap = if (networkCap != null) manager?.getNetworkCapabilities(networkCap) else null
            cap?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            val active = manager?.activeNetworkInfo
            active?.isConnected ?: false
        }
    }

/**
 * Infix "and" binds tighter than "!=", so this tests whether the FLAG_DEBUGGABLE bit is set.
 */
val Context.isDebuggable: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

private fun getApkUri(context: Context, uri: Uri): Uri {
    var apkUri = uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // getUriForFile needs a FileProvider registered under this authority whose paths cover the
        // file; otherwise it throws.
        val inputFile = File(uri.path)
        apkUri = FileProvider.getUriForFile(context, context.packageName + ".app.provider", inputFile)
    }
    return apkUri
}

fun Context.installApk(uri: Uri) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    // NEW_TASK lets this start from a non-Activity context such as the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
    intent.setDataAndType(getApkUri(this, uri), "application/vnd.android.package-archive")

    startActivity(intent)
}
