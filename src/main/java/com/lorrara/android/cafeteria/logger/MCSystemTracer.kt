/*
 * Builds an ACRA crash report on demand, without an actual crash, and hands it to a FileSender.
 * The constructor builds an ACRA configuration from either the builder's own block or a JSON
 * default, then creates the data factory, records startup data and creates the sender.
 * generateBugreport merges the current custom payloads into a lasting map, then captures and sends
 * the report.
 */
package com.lorrara.android.cafeteria.logger

import android.content.Context
import com.lorrara.android.cafeteria.logger.acra.FileSender
import org.acra.ReportField
import org.acra.builder.ReportBuilder
import org.acra.config.CoreConfigurationBuilder
import org.acra.data.CrashReportDataFactory
import org.acra.data.StringFormat

class MCSystemTracer constructor(
    context: Context,
    mcSystemTracerConfigBuilder: MCSystemTracerConfigBuilder
) {
    private lateinit var fileSender: FileSender
    private lateinit var crashReportDataFactory: CrashReportDataFactory
    private var obtainCustomPayloads: () -> Map<String, String> = {
        emptyMap()
    }

    // Must be initialized before the init block, the default ACRA config reads it
    private val excludeReportFields = setOf(
        ReportField.APPLICATION_LOG,
        ReportField.DROPBOX
    )

    /**
     * Entries are never removed, so keys from earlier reports stay until a later payload
     * overwrites them.
     */
    private val customData = mutableMapOf<String, String>()

    init {
        obtainCustomPayloads = mcSystemTracerConfigBuilder.customPayloads
        val buildConfigClass = mcSystemTracerConfigBuilder.buildConfigClass

        if (mcSystemTracerConfigBuilder.acraConfigBuilderBlock != null) {
            // A custom block fully replaces the default, so buildConfigClass and the field
            // exclusions apply only if the block sets them itself.
            initAcra(context, buildConfigClass, mcSystemTracerConfigBuilder.acraConfigBuilderBlock!!)
        } else {
            initAcra(context, buildConfigClass) {
                this.buildConfigClass = buildConfigClass
                reportContent = ReportField.values().filter {
                    it !in excludeReportFields
                }
                reportFormat = StringFormat.JSON
                includeDropBoxSystemTags = true
            }
        }
    }

    private fun initAcra(
        context: Context,
        buildConfigClazz: Class<*>?,
        builderBlock: CoreConfigurationBuilder.() -> Unit
    ) {
        val coreConfiguration = CoreConfigurationBuilder().apply(builderBlock).build()
        crashReportDataFactory = CrashReportDataFactory(context, coreConfiguration)
        // Both lateinit fields are set only in this method, which runs from init, so every
        // construction path initializes them before generateBugreport can use them.
        crashReportDataFactory.collectStartUp()
        fileSender = FileSender(context)
    }

    suspend fun generateBugreport()  {
        // Payloads are refreshed before capture so the report carries their current values.
        updateCustomData()
        captureAcra()
    }

    private fun updateCustomData() {
        obtainCustomPayloads().forEach {
            customData[it.key] = it.value
        }
    }

    private suspend fun captureAcra() {
        val crashData = crashReportDataFactory.createCrashData(
            ReportBuilder()
                .customData(customData)
                .sendSilently()
        )
        fileSender.sendCrashData(crashData)
    }
}
