/*
 * Runs the SDK's payment entry point: init stores the application context and timeout, and
 * requestPayment throws IllegalStateException if init has not run. Each payment waits until the
 * router's lifecycle is resumed, resets the router-provided action and state to their initial
 * values, and builds a PayRequestParam from the caller's arguments plus the stored timeout and the
 * shared theme name. It then hands that to a new RequestHolder. The current holder is the only
 * per-request state kept here, and forceClose acts on whichever holder is current.
 */
package com.lorrara.checkout.android.merchant

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.CheckoutSdkInterface
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.client.pay.PayRequestParam
import com.lorrara.checkout.android.viewmodel.PayActionInit
import com.lorrara.checkout.android.viewmodel.PayStateInit
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

internal class MerchantCheckoutSdkImpl : CheckoutSdkInterface {

    private lateinit var appContext: Context

    /**
     * Seconds passed as workflowTimeout; stays 30 until init copies CheckoutSdkParam.timeout.
     */
    private var timeoutInSeconds: Int = 30

    /**
     * Latest payment request, replaced on every requestPayment; null until the first one runs.
     */
    private var requestHolder: RequestHolder? = null

    override fun init(context: Context, param: CheckoutSdkParam) {
        this.timeoutInSeconds = param.timeout
        this.appContext = context.applicationContext
    }

    override fun requestPayment(
        router: Router,
        paymentSlipId: String,
        auth: RequestAuthentication,
        language: String,
        hidePrice: Boolean,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)?
    ) {
        if (!::appContext.isInitialized) throw IllegalStateException("请先调用 CheckoutSDK 的 init 方法")
        // The body suspends until the router is resumed, so a request made while the screen is in
        // the background starts only when it returns to the foreground.
        router.lifecycleScope.launchWhenResumed {
            router.provide().apply {
                action.value = PayActionInit
                state.value = PayStateInit
            }
            val payRequestParam = PayRequestParam(
                paymentSlipId = paymentSlipId,
                hidePrice = hidePrice,
                auth = auth,
                language = language,
                themeName = CheckoutWrapper.themeName,
                workflowTimeout = timeoutInSeconds
            )
            // Only one payment request is kept alive at a time
            requestHolder?.destroy()
            requestHolder = RequestHolder(
                CheckoutWrapper.payRepository,
                router,
                payRequestParam,
                success,
                fail,
                complete
            ).apply {
                request()
            }
        }
    }

    override fun forceClose(closeType: RequestType) {
        requestHolder?.forceClose()
    }

    override fun requestRecharge(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)?
    ) {
    }

    override fun requestRefund(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)?
    ) {
    }

}
