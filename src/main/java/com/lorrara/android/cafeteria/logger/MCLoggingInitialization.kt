package com.lorrara.android.cafeteria.logger

/**
 * Runs the block on a fresh initializer and returns it without validation; call check() to enforce
 * required fields.
 */
fun initMCLogging(loggingInitializer: MCLoggingInitializer.() -> Unit): MCLoggingInitializer {
    val mcLoggingInitializer = MCLoggingInitializer().apply {
        loggingInitializer()
    }
    return mcLoggingInitializer
}

/**
 * Throws IllegalStateException when productName or uuid is empty or whitespace only.
 */
fun MCLoggingInitializer.check() {
    if (productName.isBlank()) {
        throw IllegalStateException("MCLogging productName can't be blank")
    }
    if (uuid.isBlank()) {
        throw IllegalStateException("MCLogging uuid can't be blank")
    }
}

fun initMCLogger(mcLoggerConfigBuilder: MCLoggerConfigBuilder.() -> Unit): MCLoggerConfigBuilder {
    val builder = MCLoggerConfigBuilder().apply {
        mcLoggerConfigBuilder()
    }
    return builder
}

fun initKibana(kibanaInitializer: MCKibanaConfigBuilder.() -> Unit): MCKibanaConfigBuilder {
    val mcKibanaConfigBuilder = MCKibanaConfigBuilder().apply {
        kibanaInitializer()
    }
    return mcKibanaConfigBuilder
}

fun initSystemTracer(systemTracerInitializer: MCSystemTracerConfigBuilder.() -> Unit): MCSystemTracerConfigBuilder {
    val mcSystemTracerConfigBuilder = MCSystemTracerConfigBuilder().apply {
        systemTracerInitializer()
    }
    return mcSystemTracerConfigBuilder
}
