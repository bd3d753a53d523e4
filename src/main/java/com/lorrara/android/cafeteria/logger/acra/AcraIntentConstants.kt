/*
 * Declares string constants for an ACRA report action, its result code and result message keys,
 * and an OK value.
 */
package com.lorrara.android.cafeteria.logger.acra

const val AcraReportAction = "com.lorrara.android.cafeteria.logger.AcraReportAction"
const val AcraReportResultCode = "com.lorrara.android.cafeteria.logger.AcraReportResultCode"
const val AcraReportResultMessage = "com.lorrara.android.cafeteria.logger.AcraReportResultMessage"
const val OK = "OK"
