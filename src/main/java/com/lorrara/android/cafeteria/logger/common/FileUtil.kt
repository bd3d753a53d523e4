/*
 * File helpers that create files or directories only when missing, or recreate them empty, and
 * classify files for upload and expiry by existence, type, visibility, size and age.
 */
package com.lorrara.android.cafeteria.logger.common

import java.io.File
import kotlin.io.deleteRecursively

/**
 * The results of createNewFile and mkdirs are ignored; the same File is returned so calls can be
 * chained.
 */
fun File.ensureFileExist(): File {
    return runIfNotExist { it.createNewFile() }
}

fun File.ensureDirExist(): File {
    return runIfNotExist { it.mkdirs() }
}

fun File.runIfNotExist(block: (File) -> Unit): File {
    if (!exists()) {
        block(this)
    }
    return this
}

fun File.ensureNewFile(): File {
    if (exists()) {
        delete()
    }
    createNewFile()
    return this
}

fun File.ensureNewDir(): File {
    if (exists()) {
        deleteRecursively()
    }
    mkdirs()
    return this
}

fun File.isNormalFile(): Boolean {
    return exists()
            && isFile
            && !isHidden
            && name != "cache.logCache" // 过滤 cache 文件
}

fun File.isUploadAble(): Boolean {
    return isNormalFile() &&
            length() > 0 // 空文件不需要上传
}

/**
 * A missing file has lastModified 0, so it counts as past any TTL smaller than the current epoch
 * time.
 */
fun File.isPassTtl(ttlInMillis: Long): Boolean {
    return now() - lastModified() > ttlInMillis
}
