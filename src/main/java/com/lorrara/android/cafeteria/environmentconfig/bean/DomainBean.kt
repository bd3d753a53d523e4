/*
 * Holds one domain's overrides: its domain, an alternate dev domain and an environment name. parse
 * and toJson map these to the same three JSON keys.
 */
package com.lorrara.android.cafeteria.environmentconfig.bean

import org.json.JSONObject

data class DomainBean(val domain: String = "", val devDomain: String = "", var environment: String = "") {

    companion object {
        const val JSON_KEY_DOMAIN = "domain"
        const val JSON_KEY_DEV_DOMAIN = "dev_domain"
        const val JSON_KEY_ENVIRONMENT = "environment"

        /**
         * optString yields an empty string for any absent key, so a partial entry still parses,
         * with empty fields.
         */
        fun parse(domainJson: JSONObject): DomainBean {
            val domain = domainJson.optString(JSON_KEY_DOMAIN)
            val devDomain = domainJson.optString(JSON_KEY_DEV_DOMAIN)
            val environment = domainJson.optString(JSON_KEY_ENVIRONMENT)
            return DomainBean(domain, devDomain, environment)
        }
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            putOpt(JSON_KEY_DOMAIN, domain)
            putOpt(JSON_KEY_DEV_DOMAIN, devDomain)
            putOpt(JSON_KEY_ENVIRONMENT, environment)
        }
    }
}
