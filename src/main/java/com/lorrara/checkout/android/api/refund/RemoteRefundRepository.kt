/*
 * Fetches refund info and submits refunds through RefundApi, turning each API call into a CoResult
 * via transformResult tagged RequestType.REFUND. Only queryRefundInfo calls configHeaders; refund
 * sets no headers of its own.
 */
package com.lorrara.checkout.android.api.refund

import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.android.model.recharge.Amount
import com.lorrara.checkout.android.model.recharge.RefundInfo
import com.lorrara.checkout.android.model.recharge.RefundRequest
import com.lorrara.checkout.android.model.recharge.RefundResult
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType

internal class RemoteRefundRepository(private val api: RefundApi) : RefundRepository {
    override suspend fun queryRefundInfo(
        accountId: String,
        auth: RequestAuthentication,
        language: String
    ): CoResult<RefundInfo> {
        // Headers are configured before the request is made, so the query carries this auth and
        // language.
        api.configHeaders(auth, language)
        return transformResult(RequestType.REFUND) {
            api.queryRefundInfo(accountId)
        }
    }

    override suspend fun refund(
        accountId: String,
        amount: Amount
    ): CoResult<RefundResult> {
        return transformResult(RequestType.REFUND) {
            // The accountId and amount are packed into one RefundRequest body.
            api.refund(RefundRequest(accountId, amount))
        }
    }
}
