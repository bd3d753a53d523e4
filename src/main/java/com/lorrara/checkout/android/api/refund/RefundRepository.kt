/*
 * Declares the refund operations as suspending calls that return CoResult: querying refund info
 * needs authentication and language, while refund takes only an account and an Amount.
 */
package com.lorrara.checkout.android.api.refund

import com.lorrara.checkout.android.api.Repository
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.recharge.Amount
import com.lorrara.checkout.android.model.recharge.RefundInfo
import com.lorrara.checkout.android.model.recharge.RefundResult
import com.lorrara.checkout.sdk.RequestAuthentication

internal interface RefundRepository : Repository {

    suspend fun queryRefundInfo(accountId: String, auth: RequestAuthentication, language: String): CoResult<RefundInfo>

    suspend fun refund(accountId: String, amount: Amount): CoResult<RefundResult>
}
