/*
 * Outcomes of a status-polling run: handled exit, a failure to show with code and message, or
 * plain return.
 */
package com.lorrara.checkout.android.merchant

sealed class InternalErrorBehavior {
    object HandledExit : InternalErrorBehavior()
    data class ShowFailAndReturn(val errorCode: Int, val errorMessage: String) : InternalErrorBehavior()
    object Return : InternalErrorBehavior()
}
