package com.lorrara.android.cafeteria.logger

import org.acra.config.CoreConfigurationBuilder

/**
 * Holds the options MCSystemTracer reads at construction; a non-null acraConfigBuilderBlock
 * replaces the default ACRA setup.
 */
class MCSystemTracerConfigBuilder {
    var acraConfigBuilderBlock: (CoreConfigurationBuilder.() -> Unit)? = null
    var buildConfigClass: Class<*>? = null
    var customPayloads: () -> Map<String, String> = {
        emptyMap()
    }
}
