/*
 * Offers builder-style entry points: each init function creates a new builder, runs the caller's
 * lambda with that builder as receiver, and returns it. The check extension then validates a
 * finished MCLoggingInitializer.
 */
package com.lorrara.android.cafeteria.logger

/**
 * apply returns the same instance after the lambda runs, so nothing is validated here; call check
 * on the result afterwards.
 */
fun initMCLogging(loggingInitializer: MCLoggingInitializer.() -> Unit): MCLoggingInitializer {
    return MCLoggingInitializer().apply {
        loggingInitializer()
    }
}

/**
 * Throws on the first failing field, productName before uuid; empty and whitespace-only strings
 * both fail.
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
    return MCLoggerConfigBuilder().apply {
        mcLoggerConfigBuilder()
    }
}

fun initKibana(kibanaInitializer: MCKibanaConfigBuilder.() -> Unit): MCKibanaConfigBuilder {
    return MCKibanaConfigBuilder().apply {
        kibanaInitializer()
    }
}

fun initSystemTracer(systemTracerInitializer: MCSystemTracerConfigBuilder.() -> Unit): MCSystemTracerConfigBuilder {
    return MCSystemTracerConfigBuilder().apply {
        systemTracerInitializer()
    }
}
