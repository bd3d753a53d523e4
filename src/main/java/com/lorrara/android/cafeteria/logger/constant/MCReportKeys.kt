/*
 * Defines module-internal string constants used as short field keys for log reports. The first
 * group covers message, time, type, product name, type and version, and user. The constants whose
 * names start with KeyPayload supply keys for payload entries such as identifiers, readiness,
 * error code, stack trace, system version, device model and commit hash. The final two hold a log
 * line's priority and tag.
 */
package com.lorrara.android.cafeteria.logger.constant

internal const val KeyMessage = "msg"
internal const val KeyTime = "time"
internal const val KeyType = "t"
internal const val KeyProductName = "pn"
internal const val KeyProductType = "pt"
internal const val KeyProductVersion = "ver"
internal const val KeyUser = "user"
internal const val KeyPayload = "payload"
internal const val KeyPayloadCafeteriaId = "cafeteriaId"
internal const val KeyPayloadRestaurantId = "restaurantId"
internal const val KeyPayloadVersionCode = "versionCode"
internal const val KeyPayloadUuid = "uuid"
internal const val KeyPayloadIsReady = "isReady"
internal const val KeyPayloadCode = "code"
internal const val KeyPayloadStacktrace = "stacktrace"
internal const val KeyPayloadSystemVersionName = "systemVersionName"
internal const val KeyPayloadSystemVersionInt = "systemVersionInt"
internal const val KeyPayloadBuildModel = "model"
internal const val KeyPayloadSnCode = "snCode"
internal const val KeyPayloadCommitHash = "commitHash"

internal const val KeyPayloadLogPriority = "logPriority"
internal const val KeyPayloadLogTag = "logTag"
