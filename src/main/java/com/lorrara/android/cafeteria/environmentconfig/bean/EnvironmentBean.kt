/*
 * Describes one environment setup: client credentials, production and header flags, a JSON text of
 * extra fields in ext, and per-domain overrides keyed by domain. parse builds it from a JSON
 * string and toJson writes the same keys back. On construction, init decodes ext into the sorted
 * extMap, which feeds getExtValue and fixedField. getEnvironmentByDomain and getDomain look up a
 * domain's override and fall back to the environment-wide value.
 */
package com.lorrara.android.cafeteria.environmentconfig.bean

import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONObject

data class EnvironmentBean(
    val name: String = "",
    val environment: String = "",
    val clientId: String = "",
    val clientSecret: String = "",
    val isProduct: Boolean = true,
    val isHeader: Boolean = false,
    val ext: String = "{}",
    val domainEnvironmentMap: Map<String, DomainBean> = mutableMapOf()
) {

    companion object {
        const val JSON_KEY_NAME = "name"
        const val JSON_KEY_ENVIRONMENT = "environment"
        const val JSON_KEY_CLIENT_ID = "client_id"
        const val JSON_KEY_CLIENT_SECRET = "client_secret"
        const val JSON_KEY_IS_PRODUCT = "is_product"
        const val JSON_KEY_IS_HEADER = "is_header"
        const val JSON_KEY_EXT = "ext"
        const val JSON_KEY_DOMAIN_ENVIRONMENT = "domain_environment"

        /**
         * optBoolean returns false for a missing key, so a parsed bean without is_product is
         * non-production, unlike the constructor default of true.
         */
        fun parse(json: String): EnvironmentBean {
            val envJson = JSONObject(json)
            val name = envJson.optString(JSON_KEY_NAME)
            val environment = envJson.optString(JSON_KEY_ENVIRONMENT)
            val clientId = envJson.optString(JSON_KEY_CLIENT_ID)
            val clientSecret = envJson.optString(JSON_KEY_CLIENT_SECRET)
            val isProduct = envJson.optBoolean(JSON_KEY_IS_PRODUCT)
            val isHeader = envJson.optBoolean(JSON_KEY_IS_HEADER)
            val ext = envJson.optString(JSON_KEY_EXT, "{}")
            val domainEnvironmentArray = envJson.optJSONArray(JSON_KEY_DOMAIN_ENVIRONMENT)
            val domainEnvironmentMap = mutableMapOf<String, DomainBean>()
            if (domainEnvironmentArray != null) {
                for (i in 0 until domainEnvironmentArray.length()) {
                    val domainBean = DomainBean.parse(domainEnvironmentArray.optJSONObject(i))
                    // Entries are keyed by their domain, so a later entry with the same domain
                    // replaces an earlier one.
                    domainEnvironmentMap[domainBean.domain] = domainBean
                }
            }
            return EnvironmentBean(name, environment, clientId, clientSecret, isProduct, isHeader, ext, domainEnvironmentMap)
        }
    }

    /**
     * Must be declared before init, since initializers run in declaration order. TreeMap keeps
     * keys sorted, so fixedField does not depend on key order in ext.
     */
    private val extMap = TreeMap<String, String>().apply { clear() }

    init {
        // ext must be JSON object text; otherwise the JSONObject constructor throws and the bean
        // cannot be built.
        val extJson = JSONObject(ext)
        val keys = extJson.keys()
        while (keys.hasNext()) {
            val key = keys.next().toString()
            val value = extJson.optString(key, "")
            // 此时 apply 内部初始化了 clear，直接 put 即可
            extMap[key] = value
        }
    }

    /**
     * Two beans match in isSameFixedFields when credentials and ext entries agree, whatever their
     * name, flags or domain overrides.
     */
    val fixedField: String
        get() = "${clientId}${clientSecret}${extMap}"

    fun getExtValue(key: String): String {
        return extMap[key] ?: ""
    }

    fun getEnvironmentByDomain(domain: String): String {
        // An unknown domain, or an entry whose environment is empty, falls back to this bean's
        // environment.
        return domainEnvironmentMap[domain]?.environment?.ifEmpty { environment } ?: environment
    }

    /**
     * The isHeader parameter shadows the property. Example: isProduct false, isHeader true and an
     * entry with devDomain "d" returns "d". Any other case returns the domain unchanged.
     */
    fun getDomain(domain: String, isHeader: Boolean): String {
        return if (!isProduct && isHeader) {
            val devDomain = domainEnvironmentMap[domain]?.devDomain ?: ""
            if (devDomain.isEmpty()) domain else devDomain
        } else {
            domain
        }
    }

    val isCustom: Boolean
        get() = "custom".equals(name, true)

    fun isSameFixedFields(environment: EnvironmentBean): Boolean {
        return fixedField == environment.fixedField
    }

    fun deepCopy(): EnvironmentBean {
        // The DomainBean values are copied because their environment is a var; extMap is rebuilt
        // by init from the copied ext.
        return copy(domainEnvironmentMap = domainEnvironmentMap.mapValues { it.value.copy() }.toMutableMap())
    }

    /**
     * ext is written as a string, not a nested object, matching how parse reads it.
     */
    fun toJson(): String {
        return JSONObject().apply {
            putOpt(JSON_KEY_NAME, name)
            putOpt(JSON_KEY_ENVIRONMENT, environment)
            putOpt(JSON_KEY_CLIENT_ID, clientId)
            putOpt(JSON_KEY_CLIENT_SECRET, clientSecret)
            putOpt(JSON_KEY_IS_PRODUCT, isProduct)
            putOpt(JSON_KEY_IS_HEADER, isHeader)
            putOpt(JSON_KEY_EXT, ext)
            val domainEnvironment = JSONArray()
            domainEnvironmentMap.values.forEach {
                domainEnvironment.put(it.toJson())
            }
            putOpt(JSON_KEY_DOMAIN_ENVIRONMENT, domainEnvironment)
        }.toString()
    }
}
