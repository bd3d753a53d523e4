/*
 * Copies the cafeteria id, code and uuid from PrefHelper into the global Sentry scope as contexts;
 * values are read at call time, so later changes need another call.
 */
package com.lorrara.cafeteria.bot.common

import io.sentry.Scope
import io.sentry.Sentry

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SentryConfig @Inject constructor(private val prefHelper: PrefHelper) {

    fun setupSentryConfig() {
        Sentry.configureScope { scope: Scope ->
            scope.setContexts("cafeteriaId", prefHelper.getCafeteriaId())
            scope.setContexts("mcCode", prefHelper.code)
            // Reading uuid here stores a newly generated one if none was saved yet.
            scope.setContexts("uuid", prefHelper.uuid)
        }
    }
}
