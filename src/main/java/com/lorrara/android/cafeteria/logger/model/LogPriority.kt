package com.lorrara.android.cafeteria.logger.model

/**
 * The when has no else, so adding a LogPriority value fails to compile until it is mapped here.
 */
fun LogPriority.toAndroidLogPriority() =
    when (this) {
        LogPriority.Verbose -> android.util.Log.VERBOSE
        LogPriority.Debug -> android.util.Log.DEBUG
        LogPriority.Info -> android.util.Log.INFO
        LogPriority.Warn -> android.util.Log.WARN
        LogPriority.Error -> android.util.Log.ERROR
        LogPriority.Assert -> android.util.Log.ASSERT
    }

/**
 * Ordered from least to most severe, so priorities compare (e.g. `priority >= LogPriority.Info`);
 * [priorityLetter] is the letter a log line shows.
 */
enum class LogPriority(val priorityLetter: String) {
    Verbose("V"),
    Debug("D"),
    Info("I"),
    Warn("W"),
    Error("E"),
    Assert("A"),
}
