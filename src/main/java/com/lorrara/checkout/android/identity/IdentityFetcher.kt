/*
 * Fetches the merchant's supported cards and user codes as a cold flow, and turns both request
 * errors and an all-empty result into exceptions that the retry operator catches. Each exception
 * is logged, followed by a five second pause, and then the request runs again. The retry predicate
 * returns true for every exception, so the flow keeps requesting until it emits a result or the
 * collector is cancelled. init must run before the flow is collected, because auth and language
 * are lateinit and are read inside it.
 */
package com.lorrara.checkout.android.identity

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.pay.PayRepository
import com.lorrara.checkout.android.api.statistics.StatisticsRepository
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.SupportedCards
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlin.time.Duration.Companion.seconds

/**
 * 拉取支付证件列表的请求
 */
class IdentityFetcher {

    private val repository: PayRepository = CheckoutWrapper.payRepository

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException when the
     * flow runs.
     */
    private lateinit var auth: IdentityRequestAuthentication
    private lateinit var language: String

    /**
     * Pause applied before each new attempt in the retry block.
     */
    private val repeatDuration = 5.seconds


    fun init(identityRequestAuthentication: IdentityRequestAuthentication, language: String) {
        this.auth = identityRequestAuthentication
        this.language = language
    }

    fun loadIdentities(merchantId: String, merchantType: String): Flow<SupportedCards> {
        return flow<SupportedCards> {
            // Runs again on every collection and on every retry, so each attempt is a fresh
            // network request.
            when (val result = repository.getSupportedCards(merchantId, merchantType, auth, language)) {
                is CoResult.Error -> {
                    val errorCode = result.errorCode()
                    // The error message for statistics and the exception is always requested in
                    // zh-CN, independent of the language field.
                    val errorMsg = result.errorMsg("zh-CN")
                    StatisticsRepository.uploadIdentityError(
                        ssoToken = auth.ssoToken,
                        merchantId = merchantId,
                        errorCode = errorCode,
                        errorMsg = errorMsg,
                        refreshIdentity = true
                    )
                    // Throwing rather than emitting sends control to retry, which restarts this
                    // block after the pause.
                    throw IllegalStateException(
                        "拉取身份列表失败，code=${result.errorCode()}, msg=$errorMsg"
                    )
                }
                is CoResult.Success -> {
                    // A success with both lists empty is treated like a failure, so nothing is
                    // emitted and the request repeats.
                    if (shouldRetry(result.data)) {
                        throw IllegalStateException("商家支持的卡片列表为空，重新拉取")
                    }
                    emit(result.data)
                }

            }
        }
            .retry { t ->
                SdkLog.e("RequestIdentity", "", t)
                delay(repeatDuration.inWholeMilliseconds)
                return@retry true
            }
    }

    private fun shouldRetry(data: SupportedCards): Boolean {
        return data.paymentCards.isEmpty() &&
                data.lorraraUserCodes.isEmpty()
    }

}
