/*
 * Mutable settings holder whose defaults are empty names, a user supplier returning an empty
 * string, no payloads, and a filter accepting every LogData.
 */
package com.lorrara.android.cafeteria.logger

import com.lorrara.android.cafeteria.logger.model.LogData

class MCKibanaConfigBuilder {
    var productName = ""
    var productVersion = ""
    var userBlock: () -> String = { "" }
    var payloads: () -> Map<String, String> = { emptyMap() }
    var isLoggable: (LogData) -> Boolean = { true }
}
