/*
 * Writes the contents of an ACRA crash report out as a tree of files under one log directory.
 * `generateSystemCaptures` is the only public entry point. It calls each capture helper in a fixed
 * order, and each helper writes one report field, or a related group of fields, to its own file or
 * subdirectory. The fields handled there are listed by name in `separatedReportField`. The last
 * step, `captureRemainingFields`, dumps every other field into `crashInfo.json`. If a step throws,
 * the steps after it in `captureSystemData` do not run, so the directory is left partly filled.
 */
package com.lorrara.android.cafeteria.logger.acra

import com.lorrara.android.cafeteria.logger.common.ensureDirExist
import com.lorrara.android.cafeteria.logger.common.ensureNewDir
import com.lorrara.android.cafeteria.logger.common.ensureNewFile
import org.acra.ReportField
import org.acra.data.CrashReportData
import org.json.JSONObject
import java.io.File

/**
 * 崩溃堆栈生成器
 */
class CrashReportGenerator(private val logDir: File) {

    /**
     * Returns the same `logDir` it was given rather than any single file, so callers get the root
     * of the whole capture tree. The directory is ensured before any capture writes into it.
     */
    fun generateSystemCaptures(crashReportData: CrashReportData): File {
        logDir.ensureDirExist()
        captureSystemData(crashReportData)
        return logDir
    }

    /**
     * Holds the string keys of the fields that already get their own file.
     * `captureRemainingFields` compares these strings directly against the keys of `toMap()`, so
     * each entry must be spelled exactly as the report keys it. Adding a dedicated capture without
     * adding its field here makes that field appear twice.
     */
    private val separatedReportField =
        sequenceOf(
            ReportField.STACK_TRACE,
            ReportField.STACK_TRACE_HASH,
            ReportField.LOGCAT,
            ReportField.EVENTSLOG,
            ReportField.RADIOLOG,
            ReportField.SHARED_PREFERENCES,
            ReportField.BUILD,
            ReportField.BUILD_CONFIG,
            ReportField.INITIAL_CONFIGURATION,
            ReportField.CRASH_CONFIGURATION,
            ReportField.DISPLAY,
            ReportField.ENVIRONMENT,
            ReportField.USER_IP,
            ReportField.SETTINGS_SYSTEM,
            ReportField.SETTINGS_SECURE,
            ReportField.SETTINGS_GLOBAL,
            ReportField.DEVICE_FEATURES,
            ReportField.MEDIA_CODEC_LIST,
        ).map { reportField ->
            reportField.toString()
        }.toSet()

    /**
     * Each capture's returned `File` is ignored here. The two captures that can throw are shared
     * preferences and display. If either throws, every later capture, including `crashInfo.json`,
     * is skipped.
     */
    private fun captureSystemData(crashReportData: CrashReportData) {
        captureStacktrace(crashReportData)
        captureStacktraceHash(crashReportData)
        captureLogcat(crashReportData)
        captureSharedPreferences(crashReportData)
        captureBuild(crashReportData)
        captureBuildConfig(crashReportData)
        captureConfigurations(crashReportData)
        captureDisplay(crashReportData)
        captureEnvironment(crashReportData)
        captureUserIps(crashReportData)
        captureSettings(crashReportData)
        captureDeviceFeatures(crashReportData)
        captureMediaCodec(crashReportData)
        captureCustomData(crashReportData)
        captureRemainingFields(crashReportData)
    }

    /**
     * Writes `"{}"` if the report has no string for the field, as `writeValueStringToFile` does
     * everywhere. So a report without a stack trace still yields `stacktrace.txt`, containing
     * `{}`.
     */
    private fun captureStacktrace(crashReportData: CrashReportData): File {
        val stacktraceFile = File(logDir, "stacktrace.txt").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.STACK_TRACE, stacktraceFile)
        return stacktraceFile
    }

    private fun captureStacktraceHash(crashReportData: CrashReportData): File {
        val stacktraceHashFile = File(logDir, "stacktrace_hash.txt").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.STACK_TRACE_HASH, stacktraceHashFile)
        return stacktraceHashFile
    }

    private fun captureLogcat(crashReportData: CrashReportData): File {
        val logcatDir = File(logDir, "logcat").ensureNewDir()
        val logcatFile = File(logcatDir, "default.log").ensureNewFile()
        val eventLogFile = File(logcatDir, "event.log").ensureNewFile()
        val radioLogFile = File(logcatDir, "radio.log").ensureNewFile()
        // Destructures each yielded pair into its field and target file, so adding a log type
        // means adding both a file and a `yield`.
        logcatFilesSequence(logcatFile, eventLogFile, radioLogFile).forEach { (reportField, logFile) ->
            crashReportData.writeValueStringToFile(reportField, logFile)
        }
        return logcatDir
    }

    /**
     * Builds a lazy sequence of field-to-file pairs. The pairs are produced one at a time as
     * `forEach` pulls them, in the order the `yield` calls appear.
     */
    private fun logcatFilesSequence(
        logcatFile: File,
        eventLogFile: File,
        radioLogFile: File
    ) =
        sequence {
            yield(ReportField.LOGCAT to logcatFile)
            yield(ReportField.EVENTSLOG to eventLogFile)
            yield(ReportField.RADIOLOG to radioLogFile)
        }

    private fun captureSharedPreferences(crashReportData: CrashReportData): File {
        val sharedPreferenceDir = File(logDir, "sharedPreferences").ensureNewDir()
        // Looks the field up by `name`, unlike the `toString()` lookup in `captureDisplay`. A
        // missing or non-object value throws and stops the rest of `captureSystemData`.
        val sharedPreferences = crashReportData.get(ReportField.SHARED_PREFERENCES.name) as? JSONObject
            ?: throw IllegalArgumentException("sharedPreferences is not JSONObject")
        // Creates one file per top-level key. For example, a key `default` becomes
        // `sharedPreferences/default.json`.
        sharedPreferences.keys().forEach { key ->
            val preferenceFile = File(sharedPreferenceDir, "$key.json").ensureNewFile()
            // Only object values are written as JSON. Any other value type, such as a string or an
            // array, is replaced by `"{}"`, so its content is not kept.
            preferenceFile.writeText(
                sharedPreferences[key].run { if (this is JSONObject) toString() else "{}" }
            )
        }
        return sharedPreferenceDir
    }

    private fun captureBuild(crashReportData: CrashReportData): File {
        val buildFile = File(logDir, "build.json").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.BUILD, buildFile)
        return buildFile
    }

    private fun captureBuildConfig(crashReportData: CrashReportData): File {
        val buildConfigFile = File(logDir, "buildConfig.json").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.BUILD_CONFIG, buildConfigFile)
        return buildConfigFile
    }

    private fun captureConfigurations(crashReportData: CrashReportData): File {
        val configurationsDir = File(logDir, "configurations").ensureNewDir()
        val initialFile = File(configurationsDir, "initial.json").ensureNewFile()
        val crashFile = File(configurationsDir, "crash.json").ensureNewFile()
        configurationFilesSequence(initialFile, crashFile).forEach { (reportField, configurationFile) ->
            crashReportData.writeValueStringToFile(reportField, configurationFile)
        }
        return configurationsDir
    }

    private fun configurationFilesSequence(initialFile: File, crashFile: File) =
        sequence {
            yield(ReportField.INITIAL_CONFIGURATION to initialFile)
            yield(ReportField.CRASH_CONFIGURATION to crashFile)
        }

    private fun captureDisplay(crashReportData: CrashReportData): File {
        val displaysDir = File(logDir, "displays").ensureNewDir()
        // A missing value or a value that is not an object throws `IllegalArgumentException` here.
        // That skips every capture after this one.
        val displays = crashReportData.get(ReportField.DISPLAY.toString()) as? JSONObject
            ?: throw IllegalArgumentException("display is not JSONObject")
        // Unlike shared preferences, each value is written with `toString()` whatever its type. A
        // key `0` becomes `displays/display_0.json`.
        displays.keys().forEach { key ->
            File(displaysDir, "display_$key.json").ensureNewFile().writeText(
                displays[key].toString()
            )
        }
        return displaysDir
    }

    private fun captureEnvironment(crashReportData: CrashReportData): File {
        val environmentFile = File(logDir, "environment.json").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.ENVIRONMENT, environmentFile)
        return environmentFile
    }

    private fun captureUserIps(crashReportData: CrashReportData): File {
        val userIpsFile = File(logDir, "userIps.txt").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.USER_IP, userIpsFile)
        return userIpsFile
    }

    private fun captureSettings(crashReportData: CrashReportData): File {
        val settingFileDir = File(logDir, "settings").ensureNewDir()
        val systemSettingFile = File(settingFileDir, "system.json").ensureNewFile()
        val secureSettingFile = File(settingFileDir, "secure.json").ensureNewFile()
        val globalSettingFile = File(settingFileDir, "global.json").ensureNewFile()
        // Each settings field goes to its own file in the order system, secure, global. A field
        // with no string value produces `{}`.
        settingsFilesSequence(systemSettingFile, secureSettingFile, globalSettingFile).forEach { (reportField, settingFile) ->
            crashReportData.writeValueStringToFile(reportField, settingFile)
        }
        return settingFileDir
    }

    private fun settingsFilesSequence(
        systemSettingFile: File,
        secureSettingFile: File,
        globalSettingFile: File
    ) =
        sequence {
            yield(ReportField.SETTINGS_SYSTEM to systemSettingFile)
            yield(ReportField.SETTINGS_SECURE to secureSettingFile)
            yield(ReportField.SETTINGS_GLOBAL to globalSettingFile)
        }

    private fun captureDeviceFeatures(crashReportData: CrashReportData): File {
        val deviceFeaturesFile = File(logDir, "deviceFeatures.json").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.DEVICE_FEATURES, deviceFeaturesFile)
        return deviceFeaturesFile
    }

    private fun captureMediaCodec(crashReportData: CrashReportData): File {
        val mediaCodecFile = File(logDir, "mediaCodec.json").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.MEDIA_CODEC_LIST, mediaCodecFile)
        return mediaCodecFile
    }

    /**
     * `CUSTOM_DATA` is written here with the same `"{}"` default as the other single-file
     * captures.
     */
    private fun captureCustomData(crashReportData: CrashReportData): File {
        val customDataFile = File(logDir, "customData.json").ensureNewFile()
        crashReportData.writeValueStringToFile(ReportField.CUSTOM_DATA, customDataFile)
        return customDataFile
    }

    /**
     * Runs last, so it can collect every field that the earlier steps did not give a file of its
     * own.
     */
    private fun captureRemainingFields(crashReportData: CrashReportData): File {
        val remainingFile = File(logDir, "crashInfo.json").ensureNewFile()
        // Keeps only the entries whose key is not in `separatedReportField`. It copies them into a
        // mutable map and passes that to the `JSONObject` map constructor to produce one JSON
        // text. If every key is filtered out, the file holds `{}`.
        remainingFile.writeText(
            crashReportData.toMap().filter { (key) ->
                !separatedReportField.contains(key)
            }.toMutableMap().run(::JSONObject).toString()
        )
        return remainingFile
    }

    /**
     * Reads the value as a string, so object fields are stored as their string form. A `null`
     * result is written as `"{}"` regardless of the file extension. That means `.txt` files such
     * as `userIps.txt` can also contain `{}`.
     */
    private fun CrashReportData.writeValueStringToFile(key: ReportField, file: File) {
        val value: String? = getString(key)
        file.writeText(value ?: "{}")
    }
}
