/*
 * Resolves the log directory tree under app-specific external storage, falling back to internal
 * filesDir when no external directory is available, and creates each directory on access.
 */
package com.lorrara.android.cafeteria.logger.common

import android.content.Context
import java.io.File

internal const val BaseDirName = "mcLog"

internal const val BaseReportDirName = "report"

internal const val BaseSystemCaptureDirName = "systemCapture"

internal fun Context.baseLogDir(): File {
    return File(getExternalFilesDir(null) ?: filesDir, BaseDirName).ensureDirExist()
}

/**
 * Every call rechecks and creates the parent and child directories, so the result is ready to use.
 */
internal fun Context.baseDirByName(dirName: String): File {
    return File(baseLogDir(), dirName).ensureDirExist()
}

internal fun Context.baseReportDir(): File {
    return baseDirByName(BaseReportDirName)
}

internal fun Context.baseSystemCaptureDir(): File {
    return baseDirByName(BaseSystemCaptureDirName)
}
