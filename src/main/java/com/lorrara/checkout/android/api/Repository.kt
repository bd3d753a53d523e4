/*
 * Wraps a suspend call that yields a Result into a CoResult and logs its start, load and end. A
 * request timeout or any other exception becomes a CoResult.Error whose code depends on the
 * request type, while cancellation propagates. The file also holds shared millisecond timings.
 */
package com.lorrara.checkout.android.api

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.sdk.RequestType
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

internal interface Repository {
    /**
     * A default method, so every implementing repository shares it; requestType defaults to PAY,
     * which falls to the else branches.
     */
    suspend fun <T> transformResult(
        requestType: RequestType = RequestType.PAY,
        block: suspend () -> Result<T>
    ): CoResult<T> {
        return try {
            SdkLog.i(msg = "transformResult start!")
            val result = block()
            SdkLog.i(msg = "transformResult loaded!")
            CoResult.transform(result).also {
                SdkLog.i(msg = "transformResult ended!")
            }
        } catch (e: HttpRequestTimeoutException) {
            SdkLog.error(throwable = e)
            // For example, a RECHARGE timeout gives 30011, while a PAY timeout gives 30000.
            val errorCode = when (requestType) {
                RequestType.RECHARGE -> 30011
                RequestType.REFUND -> 30016
                else -> 30000
            }
            CoResult.Error(code = errorCode, msg = "")
        } catch (e: TimeoutCancellationException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SdkLog.error(throwable = e)
            val errorCode = when (requestType) {
                RequestType.RECHARGE -> 30012
                RequestType.REFUND -> 30017
                else -> 30001
            }
            CoResult.Error(code = errorCode, msg = "")
        }
    }
}

/**
 * These are Long millisecond values: 1000, 500 and 2000.
 */
val QUERYING_INTERVAL = 1.seconds.inWholeMilliseconds
val LOADING_DURATION = 500.milliseconds.inWholeMilliseconds
val AUTO_CLOSE_DURATION = 2.seconds.inWholeMilliseconds
