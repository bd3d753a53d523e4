package com.lorrara.android.cafeteria.logger.loggerflow

/**
 * The checks run in this order: ReInit, then CheckCurrentLogFileExist, then CheckLogFileSize, and
 * the first match wins.
 */
internal enum class FileManipulateType {
    None,

    ReInitLoggerBuffer,

    // BufferFileNotFound or BufferFileNotExist or logDirNotExist => ReInitLoggerBuffer
    // CurrentLogFileExist && if(CurrentLogFileSize > maxLogFileSize - bufferFileSize) RotateLogFile
    // CurrentLogFileNotExist
    CheckCurrentLogFileExist,

    CheckLogFileSize,
}
