/*
 * Turns an update-check response body into a Version by reading a JSON object; any missing or
 * mistyped required field comes out as IllegalStateException, not JSONException.
 */
package com.lorrara.android.kkit.updater

import org.json.JSONException
import org.json.JSONObject

class DefaultJsonParser : UpdateInfoParser {

    @Throws(IllegalStateException::class)
    override fun parse(response: String): Version {
        try {
            val obj = JSONObject(response)

            val versionName = obj.getString("latestVersion")
            val versionCode = obj.getLong("latestVersionCode")
            val url = obj.getString("url")
            // Unlike the getters above, optString does not throw when the key is absent.
            val releaseNotes = obj.optString("releaseNotes")

            return Version(versionName, versionCode, url, releaseNotes)
        } catch (e: JSONException) {
            throw IllegalStateException("no version info")
        }
    }
}
