/*
 * Looks up string resources in a fixed language, English or Chinese, whatever the device locale
 * is. Both Resources objects are built once, when the manager is constructed, from the context's
 * configuration with the locale overridden. Each getString call then picks one of them by
 * comparing the requested Locale with Locale.ENGLISH.
 */
package com.lorrara.checkout.android.i18n

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

class StringManager(context: Context) {

    private val enResource = getResourceByLocale(context, Locale.ENGLISH)
    private val cnResource = getResourceByLocale(context, Locale.CHINESE)

    private fun getResourceByLocale(context: Context, loc: Locale): Resources {
        // The configuration is copied so that setting the locale leaves the context's own
        // configuration unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(loc)
        val newContext = context.createConfigurationContext(configuration)
        return newContext.resources
    }

    /**
     * The check is equality and not a language match, so Locale.US does not equal Locale.ENGLISH
     * and falls back to the Chinese resources.
     */
    fun getString(id: Int, formatArgs: String? = null, loc: Locale = Locale.CHINESE): String =
        if (loc == Locale.ENGLISH)
            enResource.getString(id, formatArgs)
        else
            cnResource.getString(id, formatArgs)

    fun getString(id: Int, loc: Locale = Locale.CHINESE): String =
        if (loc == Locale.ENGLISH)
            enResource.getString(id)
        else
            cnResource.getString(id)
}
