/*
 * Dagger module that builds the logger and logging singletons. provideMcLogger joins a plain
 * logger config with a remote log config, and provideMcLogging wraps that logger with an upload
 * config and a system tracer config. The private helpers build each config and are not bindings.
 * The cafeteria id and name sit in lambdas, so PrefHelper is read each time a payload is built.
 */
package com.lorrara.cafeteria.bot

import android.content.Context
import android.widget.Toast
import com.lorrara.android.cafeteria.logger.MCKibanaConfigBuilder
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.cafeteria.logger.MCLoggerConfigBuilder
import com.lorrara.android.cafeteria.logger.MCLogging
import com.lorrara.android.cafeteria.logger.MCLoggingInitializer
import com.lorrara.android.cafeteria.logger.MCSystemTracerConfigBuilder
import com.lorrara.android.cafeteria.logger.initKibana
import com.lorrara.android.cafeteria.logger.initMCLogging
import com.lorrara.android.cafeteria.logger.initMCLogger
import com.lorrara.android.cafeteria.logger.initSystemTracer
import com.lorrara.android.cafeteria.logger.model.LogPriority
import com.lorrara.cafeteria.bot.common.PrefHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoggerModule {
    @Singleton
    @Provides
    fun provideMcLogger(
        context: Context,
        prefHelper: PrefHelper,
    ): MCLogger {
        // Helper calls, not injected bindings, so each logger gets fresh configs.
        val mcLoggerConfig = provideMcLoggerConfigBuilder()
        val mcKibanaConfig = provideMcKibanaConfigBuilder(prefHelper)
        return MCLogger(context, mcLoggerConfig, mcKibanaConfig)
    }

    @Singleton
    @Provides
    fun provideMcLogging(context: Context, prefHelper: PrefHelper, mcLogger: MCLogger): MCLogging {
        val mcLoggingConfig = provideMcLoggingInitializer(context, prefHelper)
        val mcTracerConfig = provideMcSystemTracerConfigBuilder(prefHelper)
        return MCLogging(context, mcLogger, mcLoggingConfig, mcTracerConfig)
    }

    private fun provideMcLoggingInitializer(
        context: Context,
        prefHelper: PrefHelper,
    ): MCLoggingInitializer {
        return initMCLogging {
            productName = "CafeteriaVM"
            uuid = prefHelper.uuid
            // Upload results are shown as short toasts on the provided context.
            onReportSuccess = {
                Toast.makeText(context, "日志上传成功", Toast.LENGTH_SHORT).show()
            }
            onReportError = { errMsg ->
                Toast.makeText(context, "日志上传失败：$errMsg", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun provideMcKibanaConfigBuilder(prefHelper: PrefHelper): MCKibanaConfigBuilder {
        return initKibana {
            productName = "CafeteriaVM"
            productVersion = "0.18.1"
            // Only entries at Info priority or higher pass this filter; lower ones are not sent.
            isLoggable = { it.priority >= LogPriority.Info }
            payloads = {
                buildMap {
                    // The id is turned into a string because every payload value here is a string.
                    put("cafeteriaId", prefHelper.getCafeteriaId().toString())
                    put("cafeteriaName", prefHelper.getCafeteriaName())
                }
            }
        }
    }

    private fun provideMcSystemTracerConfigBuilder(prefHelper: PrefHelper): MCSystemTracerConfigBuilder {
        return initSystemTracer {
            // Passes the app's BuildConfig class to the tracer.
            buildConfigClass = BuildConfig::class.java
            customPayloads = {
                buildMap {
                    put("cafeteriaId", prefHelper.getCafeteriaId().toString())
                    put("cafeteriaName", prefHelper.getCafeteriaName())
                }
            }
        }
    }

    private fun provideMcLoggerConfigBuilder(): MCLoggerConfigBuilder {
        return initMCLogger {
            // Debug mode is off whatever the build type.
            isDebug = false
        }
    }
}
