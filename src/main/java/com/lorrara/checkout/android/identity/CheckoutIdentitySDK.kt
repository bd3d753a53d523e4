/*
 * Singleton that looks up payment identities for a scanned or typed code. init must run after
 * CheckoutWrapper is initialized and before requestIdentity. It stores the language, merchant and
 * auth, then starts a background IO job that fetches the merchant's identities and hands them to
 * the matcher. requestIdentity decodes the code with the given Reader and matches it against that
 * pool. No match fails, one match succeeds directly, and several matches open a selection UI;
 * failures are reported to statistics before the caller's fail runs.
 */
package com.lorrara.checkout.android.identity

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.statistics.StatisticsRepository
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.identity.model.ErrorPayload
import com.lorrara.checkout.android.identity.model.IdentityInfo
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 用户支付身份管理
 * 提供支付身份相关的功能
 * */
object CheckoutIdentitySDK {
    // 语言
    internal lateinit var language: String

    // 商户ID
    internal lateinit var merchantId: String

    // sdk统一初始化配置
    internal lateinit var auth: IdentityRequestAuthentication

    // 身份列表请求
    private val identityFetcher: IdentityFetcher by lazy { IdentityFetcher() }

    // 身份匹配
    private val identityMatcher: IdentityMatcher by lazy { IdentityMatcher() }
    /**
     * Set at the end of init and checked by requestIdentity; it does not wait for the identity
     * fetch to finish.
     */
    private var isInitialized: Boolean = false

    /**
     * SupervisorJob keeps the scope usable when one launched fetch fails, so a later init can
     * still launch.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 初始化 sdk
     *
     * @param merchantId 商户id
     * @param merchantType 商户类型
     * @param identityConfigAuthentication 认证信息
     * @param language 默认中文
     *
     * */

    fun init(
        merchantId: String,
        merchantType: String,
        identityConfigAuthentication: IdentityRequestAuthentication,
        language: String = "zh-CN"
    ) {
        // check throws IllegalStateException when CheckoutWrapper is not initialized, leaving
        // every lateinit field unset.
        check(CheckoutWrapper.isInitialized) {
            "请先调用 CheckoutSDK 的 init 方法 进行初始化"
        }

        this.language = language
        auth = identityConfigAuthentication
        this.merchantId = merchantId
        // The fetcher gets auth and language here before loadIdentities uses it in the launched
        // job.
        identityFetcher.init(identityConfigAuthentication, language)

        // Returns immediately; the pool stays empty until the job below calls submit.
        launchQueryIdentities(merchantId, merchantType)

        this.isInitialized = true
    }

    /**
     * 拉取商户支持的支付身份
     *
     * @param merchantId 商户id
     * @param merchantType 商户类型
     * */
    private fun launchQueryIdentities(merchantId: String, merchantType: String) = coroutineScope.launch {
        SdkLog.i(msg = "开始拉取商户支持的支付身份，" + "merchantId=$merchantId, merchantType=$merchantType")
        val flow = identityFetcher.loadIdentities(merchantId, merchantType)
        // first suspends until the flow emits once, and uses only that emission.
        val paymentIdentities = flow.first()
        SdkLog.i(msg = "商户支持的支付身份拉取完毕")
        identityMatcher.submit(paymentIdentities)
    }

    /**
     * 调起 SDK 身份码获取 & 匹配 & 弹框
     *
     * @param code 条码内容解析后获取到的话或者卡号或者手机号码
     * @param reader 来源方式
     * @param success 获取成功的回调
     * @param fail 获取失败的回调
     * @param complete 无论身份选择弹框弹出后，用户主动取消选择还是主动选择了某一个，都会执行 complete 回调，你可以在该回调内关闭您的身份码输入弹框。注意该回调仅在当身份码识别后匹配成功的个数 >= 2 的时候才会执行，其他情况不走该回调
     * */
    fun requestIdentity(
        router: Router,
        code: String,
        reader: Reader,
        success: (identity: IdentityInfo) -> Unit,
        fail: (error: ErrorPayload) -> Unit,
        complete: (() -> Unit)? = null
    ) {
        // Throws IllegalStateException if init has not completed.
        check(this.isInitialized) { "请先调用 CheckoutIdentitySDK 的 init 方法 进行初始化" }

        // Every failure path goes through here, so the error code and message are uploaded with
        // the ssoToken before fail runs; success paths upload nothing.
        val errorCallback: (ErrorPayload) -> Unit = {
            StatisticsRepository.uploadIdentityError(
                auth.ssoToken,
                merchantId,
                it.errorCode,
                it.message
            )
            fail(it)
        }

        // 执行解码
        SdkLog.i(msg = "用户输入的身份码 code=$code, reader=$reader")
        // The decoded value is used for matching and is also returned inside IdentityInfo.
        val decodedCode = reader.decode(code)
        SdkLog.i(msg = "解码结果 decodedCode=$decodedCode")

        // 执行查询 & 匹配
        if (identityMatcher.isIdentitiesEmpty()) { // 暂时没有身份，失败
            SdkLog.i(msg = "支付身份池子为空，没有可匹配的支付身份")
            // Error 30006 also occurs when requestIdentity runs before the background fetch has
            // submitted its identities.
            errorCallback(
                this.toErrorPayload(
                    30006, language
                )
            )
        } else {
            val matchResult = identityMatcher.match(decodedCode)
            if (matchResult.isEmpty()) { // 没匹配到任何身份，失败
                SdkLog.i(msg = "支付身份匹配失败")
                errorCallback(
                    this.toErrorPayload(
                        30005, language
                    )
                )
            } else if (matchResult.size == 1) { // 匹配到一个，直接成功
                SdkLog.i(msg = "匹配到唯一的支付身份，回调调用方成功的回调, matchResult=${matchResult.first()}")
                // Each match result destructures into the identity and its source type.
                val (identity, sourceType) = matchResult.first()
                success(IdentityInfo(decodedCode, identity.type, sourceType))
            } else { // 匹配到多个，弹窗给用户选择身份，让用户选
                SdkLog.i(msg = "匹配到多个支付身份，弹出对话框给用户选择, matchResult=$matchResult")
                // complete is invoked only from this multi-match branch, after either success or
                // cancellation.
                CheckoutIdentitySelectManager(router, matchResult, {
                    val (identity, sourceType) = it
                    success(IdentityInfo(decodedCode, identity.type, sourceType))
                    complete?.invoke()
                }) { // 用户主动取消了选择了，也回调失败
                    errorCallback(
                        this.toErrorPayload(
                            30004,
                            language
                        )
                    )
                    // On cancel, complete runs after the error has been uploaded and fail has run.
                    complete?.invoke()
                }.launchUi()
            }
        }
    }

    /**
     * Pairs the code with the message that i18nErrorMsg returns for that language, for example
     * 30005 with "zh-CN".
     */
    internal fun toErrorPayload(errorCode: Int, language: String): ErrorPayload {
        return ErrorPayload(errorCode, i18nErrorMsg(errorCode, language))
    }
}
