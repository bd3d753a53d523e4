/*
 * Checks how the SDK's Repository turns a failed request into an error code, which depends on the
 * request type, and how CoResult.transform maps a server Result. It also checks how i18nErrorMsg
 * picks the message for a code in Chinese or English.
 */
package com.lorrara.checkout.android

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.lorrara.checkout.android.api.Repository
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.Result
import com.lorrara.checkout.sdk.CallerType
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.ConfigAuthentication
import com.lorrara.checkout.sdk.DeviceInfo
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.UserType
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The SDK's error-code rules: what a failed request becomes, and the message each code shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutRulesTest {
    /**
     * An anonymous object with only Repository's default methods, so transformResult runs as the
     * interface defines it.
     */
    private val repository = object : Repository {}

    @Before
    fun init() {
        CheckoutSDK.init(
            RuntimeEnvironment.getApplication(),
            CheckoutSdkParam(
                DeviceInfo("device-1", DeviceName.MOBILE, "1.0"),
                ConfigAuthentication("client", "secret", CallerType.USER, UserType.LORRARA_USER)
            )
        )
    }

    /**
     * Runs transformResult on a block that throws e and returns the error code of the outcome.
     */
    private fun failure(type: RequestType, e: Exception) =
        runBlocking { repository.transformResult<Unit>(type) { throw e } }.errorCode()

    @Test
    fun failedRequestsGetTheirFlowsCode() {
        val timeout = HttpRequestTimeoutException("https://checkout/v1", 60000)
        val broken = IllegalStateException("no answer")
        // Types are taken in declaration order. Each type has its own timeout code and its own
        // code for any other failure: the first type gets 30000 on a timeout and 30001 otherwise.
        assertEquals(listOf(30000, 30011, 30016), RequestType.values().map { failure(it, timeout) })
        assertEquals(listOf(30001, 30012, 30017), RequestType.values().map { failure(it, broken) })
        // A cancelled caller stays cancelled rather than getting a failure.
        assertThrows(CancellationException::class.java) { failure(RequestType.PAY, CancellationException("left")) }
        // A server refusal keeps its code and message; success without data is 30001.
        assertEquals(CoResult.Error(30005, "refused"), CoResult.transform(Result(30005, "refused", null)))
        // Code 0 with null data still counts as a failure.
        assertEquals(30001, CoResult.transform(Result<String?>(0, "", null)).errorCode())
        assertEquals("ok", CoResult.transform(Result(0, "", "ok")).receive())
    }

    @Test
    fun errorMessagesFollowTheCodeInBothLanguages() {
        assertEquals("支付已取消", 30004.i18nErrorMsg("zh-CN"))
        assertEquals("Payment cancelled", 30004.i18nErrorMsg("en-US"))
        assertEquals("Payment closed", i18nErrorMsg(30007, "en-US"))
        // With no language given, the message comes in Chinese. 31000, below, gives the general
        // payment failure.
        assertEquals("充值失败", 30012.i18nErrorMsg())
        assertEquals("退款失败", 30017.i18nErrorMsg())
        assertEquals("支付失败", 31000.i18nErrorMsg())
        // An error without a message shows the code's own text.
        assertEquals("Refund failed", CoResult.Error(30016, "").errorMsg("en-US"))
    }
}
