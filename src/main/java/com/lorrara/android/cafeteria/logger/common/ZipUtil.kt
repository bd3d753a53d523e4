/*
 * Recursively writes a file or directory tree into a caller-owned ZipOutputStream, naming entries
 * relative to baseFile. writeToZip dispatches on type, dirToZip recurses into children and
 * fileToZip streams contents. The filter is checked only for regular files; directories are always
 * walked.
 */
package com.lorrara.android.cafeteria.logger.common

import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@Throws(FileNotFoundException::class)
fun File.writeToZip(
    baseFile: File,
    zipOutputStream: ZipOutputStream,
    fileFilter: (File) -> Boolean = { true }
) {
    if (isDirectory) {
        dirToZip(baseFile, zipOutputStream, fileFilter)
    } else {
        fileToZip(baseFile, zipOutputStream, fileFilter)
    }
}

@Throws(FileNotFoundException::class)
private fun File.dirToZip(
    baseFile: File,
    zipOutputStream: ZipOutputStream,
    fileFilter: (File) -> Boolean,
) {
    require(isDirectory)
    val childFileList = listFiles() ?: return // permission deny 时，返回 null
    // An empty directory gets its own entry ending in "/" so that extraction recreates it.
    // Non-empty directories get no entry of their own.
    if (childFileList.isEmpty()) {
        // 空文件夹也要保留
        val zipEntryName = obtainZipEntryName(baseFile)
        zipOutputStream.putNextEntry(ZipEntry(zipEntryName))
        zipOutputStream.closeEntry()
        return
    }
    for (file in childFileList) {
        file.writeToZip(
            baseFile = baseFile,
            zipOutputStream = zipOutputStream,
            fileFilter = fileFilter,
        )
    }
}

@Throws(FileNotFoundException::class)
private fun File.fileToZip(
    baseFile: File,
    zipOutputStream: ZipOutputStream,
    fileFilter: (File) -> Boolean,
) {
    require(isFile)
    // The filter runs before putNextEntry, so an excluded file leaves no entry at all.
    if (!fileFilter(this)) return
    val zipEntryName = obtainZipEntryName(baseFile)

    zipOutputStream.putNextEntry(ZipEntry(zipEntryName))
    // use closes the input stream after copying. The zip entry stays open until closeEntry.
    SentryFileInputStream.Factory.create(FileInputStream(this), this)
        .use { inputStream ->
            inputStream.copyTo(zipOutputStream)
        }
    zipOutputStream.closeEntry()
}

/**
 * With base /a, the file /a/b/c.txt becomes "b/c.txt" and the directory /a/b becomes "b/".
 */
private fun File.obtainZipEntryName(baseFile: File): String {
    val base = toRelativeString(baseFile)
    return if (isDirectory) "$base/" else base
}
