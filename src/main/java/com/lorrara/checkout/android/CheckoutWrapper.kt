/*
 * Holds the checkout SDK's shared configuration and routes every payment, recharge and refund
 * request to a device-specific implementation. init builds one API client for the pay, recharge
 * and refund repositories, then loads the implementation by class name and initializes it. Each
 * request passes through its own debounce, records the request language (and, for pay, the slip
 * id), wraps the callbacks through CallBackInterceptorHolder, and clears that state in the
 * complete callback. Since most fields are lateinit, init must run before any request, forceClose,
 * payRepository or string lookup.
 */
package com.lorrara.checkout.android

import android.content.Context
import com.lorrara.checkout.android.api.makeApiClient
import com.lorrara.checkout.android.api.pay.PayApi
import com.lorrara.checkout.android.api.pay.PayRepository
import com.lorrara.checkout.android.api.pay.RemotePayRepository
import com.lorrara.checkout.android.api.recharge.RechargeApi
import com.lorrara.checkout.android.api.recharge.RechargeRepository
import com.lorrara.checkout.android.api.recharge.RemoteRechargeRepository
import com.lorrara.checkout.android.api.refund.RefundApi
import com.lorrara.checkout.android.api.refund.RefundRepository
import com.lorrara.checkout.android.api.refund.RemoteRefundRepository
import com.lorrara.checkout.android.client.ClientCheckoutSdkImpl
import com.lorrara.checkout.android.i18n.StringManager
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.interceptor.CallBackInterceptorHolder
import com.lorrara.checkout.android.interceptor.Debounce
import com.lorrara.checkout.android.mock.MockPayRepository
import com.lorrara.checkout.android.ui.Typography
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.ConfigAuthentication
import com.lorrara.checkout.sdk.DeviceInfo
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.LogConfig
import com.lorrara.checkout.sdk.Palette
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router
import com.lorrara.checkout.sdk.ServerEnvironment
import java.util.Locale

internal object CheckoutWrapper : CheckoutSdkInterface {
    /**
     * Set to true only after IMPL.init returns, so it stays false if anything in init throws.
     */
    var isInitialized = false

    const val MILLS_OF_ONE_SECOND: Long = 1000
    private lateinit var remotePayRepository: RemotePayRepository
    lateinit var rechargeRepository: RechargeRepository
    lateinit var refundRepository: RefundRepository
    lateinit var configAuthentication: ConfigAuthentication

    lateinit var palette: Palette

    /**
     * Assigned only in init; calling a request method or forceClose before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var IMPL: CheckoutSdkInterface
    lateinit var deviceInfo: DeviceInfo
    var typography = Typography()
    var viceTypography = Typography()
    var themeName: String = "default"
    /**
     * The default is 30 * 1000 = 30000 ms; init replaces it with param.timeout seconds converted
     * to milliseconds, so a timeout of 15 becomes 15000.
     */
    var timeoutMills: Long = 30 * MILLS_OF_ONE_SECOND
    var environment: ServerEnvironment = ServerEnvironment.RELEASE
    /**
     * This default is kept unless init receives a logConfig in param.platformOptions.
     */
    var logConfig: LogConfig = LogConfig(
        2,
        true,
        "CheckoutSdk",
    )
    private lateinit var stringManager: StringManager

    /**
     * Set at the start of requestPayment and cleared in its complete wrapper, so it is non-null
     * only while a payment is in flight.
     */
    var curPaymentSlipId: String? = null
        private set

    // currentRequestLanguage只在界面对接参数阶段（pay、recharge、refund）中使用
    var currentRequestLanguage: String? = null
        private set

    private var mockPayRepository = MockPayRepository()
    /**
     * Reading this before init throws, because remotePayRepository is lateinit.
     */
    val payRepository: PayRepository
        get() = remotePayRepository

    override fun init(context: Context, param: CheckoutSdkParam) {
        stringManager = StringManager(context)
        param.platformOptions?.logConfig?.let { logConfig = it }

        palette = param.styles
        deviceInfo = param.deviceInfo
        themeName = param.themeName
        timeoutMills = param.timeout * MILLS_OF_ONE_SECOND
        environment = param.environment
        val okHttpConfigBlock = param.platformOptions?.debugNetworkConfig?.okHttpConfigBlock
        // The recharge and refund repositories share this client with pay, so all three use the
        // same environment and the same optional OkHttp configuration block.
        val payApiClient = makeApiClient(environment, okHttpConfigBlock)
        remotePayRepository = RemotePayRepository(PayApi(payApiClient))
        rechargeRepository = RemoteRechargeRepository(RechargeApi(payApiClient))
        refundRepository = RemoteRefundRepository(RefundApi(payApiClient))

        // Only DeviceName.MOBILE selects the client implementation; every other device name tries
        // the merchant class.
        IMPL = if (param.deviceInfo.deviceName == DeviceName.MOBILE) {
            loadImplByName("com.lorrara.checkout.android.client.ClientCheckoutSdkImpl")
        } else {
            loadImplByName("com.lorrara.checkout.android.merchant.MerchantCheckoutSdkImpl")
        }
        configAuthentication = param.configAuthentication

        IMPL.init(context, param)

        isInitialized = true
    }

    // Falls back to the client implementation when the class can't be loaded
    private fun loadImplByName(className: String): CheckoutSdkInterface {
        // runCatching swallows any failure from forName, newInstance or the cast, so an absent
        // merchant class quietly yields a ClientCheckoutSdkImpl.
        return kotlin.runCatching {
            Class.forName(className).newInstance() as CheckoutSdkInterface
        }.getOrNull() ?: ClientCheckoutSdkImpl()
    }

    var isCashierDeskShow: Boolean = false
    override fun requestPayment(
        router: Router,
        paymentSlipId: String,
        auth: RequestAuthentication,
        language: String,
        hidePrice: Boolean,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)?,
    ) {
        // When isBounceAndSet returns true, the call returns without invoking success, fail or
        // complete.
        if (payDebounce.isBounceAndSet()) return

        currentRequestLanguage = language
        curPaymentSlipId = paymentSlipId
        // The caller's callbacks are wrapped, and complete is wrapped a second time so that the
        // language and slip id are cleared before the caller's complete runs. If IMPL never calls
        // complete, both values stay set.
        val wrapper = CallBackInterceptorHolder.createWrapper("pay", paymentSlipId, success, fail, complete)
        IMPL.requestPayment(
            router = router, paymentSlipId = paymentSlipId, auth = auth, language = language,
            hidePrice = hidePrice, success = wrapper.successWrapper, fail = wrapper.failWrapper,
            complete = { code, message ->
                currentRequestLanguage = null
                curPaymentSlipId = null
                wrapper.completeWrapper(code, message)
            }
        )
    }

    /**
     * This delegates directly, with no debounce and no clearing of request state.
     */
    override fun forceClose(closeType: RequestType) {
        IMPL.forceClose(closeType)
    }

    override fun requestRecharge(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)?,
    ) {
        if (rechargeDebounce.isBounceAndSet()) return

        currentRequestLanguage = language
        // Unlike pay, recharge and refund clear only currentRequestLanguage in their complete
        // wrapper; curPaymentSlipId is left as it is.
        val wrapper = CallBackInterceptorHolder.createWrapper("recharge", "", success, fail, complete)
        IMPL.requestRecharge(
            router = router, accountId = accountId, auth = auth, language = language,
            success = wrapper.successWrapper, fail = wrapper.failWrapper,
            complete = { code, message ->
                currentRequestLanguage = null
                wrapper.completeWrapper(code, message)
            }
        )
    }

    override fun requestRefund(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String,
        success: (code: Int, message: String) -> Unit,
        fail: (code: Int, message: String) -> Unit,
        complete: ((code: Int, message: String) -> Unit)?,
    ) {
        if (refundDebounce.isBounceAndSet()) return

        currentRequestLanguage = language
        val wrapper = CallBackInterceptorHolder.createWrapper("refund", "", success, fail, complete)
        IMPL.requestRefund(
            router = router, accountId = accountId, auth = auth, language = language,
            success = wrapper.successWrapper, fail = wrapper.failWrapper,
            complete = { code, message ->
                currentRequestLanguage = null
                wrapper.completeWrapper(code, message)
            }
        )
    }

    /**
     * Each request type has its own Debounce, so a pending pay call does not block a recharge or a
     * refund.
     */
    private var payDebounce: Debounce = Debounce()
    private var rechargeDebounce: Debounce = Debounce()
    private var refundDebounce: Debounce = Debounce()

    // 非zh-CN即为英文
    fun getString(id: Int, formatArg: String? = null, language: String = "zh-CN"): String {
        // Only the exact string "zh-CN" selects Chinese; "zh", "zh-TW" and "en" all resolve to
        // Locale.ENGLISH.
        val locale = if (language == "zh-CN") Locale.CHINESE else Locale.ENGLISH
        return stringManager.getString(id, formatArg, locale)
    }

    fun getString(id: Int, language: String = "zh-CN"): String {
        val locale = if (language == "zh-CN") Locale.CHINESE else Locale.ENGLISH
        return stringManager.getString(id, locale)
    }

    /**
     * Uses the language of the request in flight; when no request is active,
     * currentRequestLanguage is null and the lookup falls back to "zh-CN".
     */
    fun i18nString(id: Int): String = getString(id, currentRequestLanguage ?: "zh-CN")

    /**
     * Extension on an error code that applies the same language fallback as i18nString before
     * delegating to the imported i18nErrorMsg.
     */
    fun Int.i18nErrorMsg(): String = this.i18nErrorMsg(currentRequestLanguage ?: "zh-CN")
}
