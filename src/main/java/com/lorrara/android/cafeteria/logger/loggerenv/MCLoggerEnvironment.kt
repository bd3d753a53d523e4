/*
 * Names the two logger environments, Debug and Release.
 */
package com.lorrara.android.cafeteria.logger.loggerenv

enum class MCLoggerEnvironment {
    Debug, Release
}
