package com.lorrara.android.cafeteria.logger

/**
 * What [MCLogging] needs: the product and device the uploaded logs belong to, and what to do when
 * an upload ends. Filled by [initMCLogging]; [check] requires productName and uuid.
 */
class MCLoggingInitializer {
    var productName = ""
    var uuid = ""
    var onReportSuccess: () -> Unit = {}
    var onReportError: (String) -> Unit = {}
}
