/*
 * Runs one checkout payment for a payment slip. It starts the pay request, polls the slip while
 * the next step is QUERY, and shows the manual pay screen. It then handles scanned codes and
 * chosen payment buttons until the slip ends in success, failure or a close. Work runs in
 * coroutines tied to a private LifecycleRegistry, so nothing queued with launchWhenStarted and no
 * view-model action runs until request() moves it to STARTED, and destroy() cancels both scopes.
 * Every screen change goes through payStateFlow, whose collector mirrors it into the view model
 * and, on PayStateComplete, calls the complete callback and tears everything down.
 * PaymentSlipHandler turns each slip status into a next step and is given callbacks that lead into
 * the success and fail paths.
 */
package com.lorrara.checkout.android.merchant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.api.pay.PayRepository
import com.lorrara.checkout.android.api.statistics.StatisticsRepository
import com.lorrara.checkout.android.client.pay.PayRequestParam
import com.lorrara.checkout.android.i18n.i18nErrorMsg
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.CoResult
import com.lorrara.checkout.android.model.pay.ManualPayEmptyResult
import com.lorrara.checkout.android.model.pay.PayResult
import com.lorrara.checkout.android.model.pay.PaymentAndManualPayStatusResult
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionBackToManualByUser
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayActionReceiveScanCode
import com.lorrara.checkout.android.viewmodel.PayActionSelectPayment
import com.lorrara.checkout.android.viewmodel.PayActionSelectPaymentChange
import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayStateComplete
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateInit
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSelectingPayment
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.Router
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * success and fail each get a code and message. The optional complete callback gets the last
 * reported code and message, or 0 and an empty message when neither callback ran.
 */
internal class RequestHolder(
    private val repository: PayRepository,
    private val router: Router,
    payRequestParam: PayRequestParam,
    private val success: (errorCode: Int, errorMsg: String) -> Unit,
    private val fail: (errorCode: Int, errorMsg: String) -> Unit,
    private val complete: ((errorCode: Int, errorMsg: String) -> Unit)?
) {

    private val paymentSlipId: String = payRequestParam.paymentSlipId
    private val auth: RequestAuthentication = payRequestParam.auth
    /**
     * workflowTimeout is read as seconds. For example, 60 becomes a 60 s Duration, and
     * handleWithWorkflowTimeout passes 60000 ms to withTimeout.
     */
    private val timeout = payRequestParam.workflowTimeout.toDuration(DurationUnit.SECONDS)
    private val language = payRequestParam.language
    private val hidePrice = payRequestParam.hidePrice
    private val themeName = payRequestParam.themeName
    /**
     * The view model comes from the router; this class writes its state and observes its action
     * LiveData.
     */
    private val viewModel: PayViewModel = router.provide()
    /**
     * A registry separate from the router's own lifecycle. It starts INITIALIZED, and in this
     * class its state is set only by request() and destroy().
     */
    private val registry: LifecycleRegistry = LifecycleRegistry(router)
    private val owner: LifecycleOwner = object : LifecycleOwner { override val lifecycle: Lifecycle = registry }
    /**
     * True until the first manual pay screen is entered. It selects Error versus Fail states and
     * whether a success waits AUTO_CLOSE_DURATION before closing.
     */
    private var isBeforeManualPayState = true
    /**
     * Scanned code kept only while the user chooses among several matching payment buttons.
     * manualSelectPayment reads it and manualPayWithPayment clears it.
     */
    private var code = ""
    /**
     * The lambdas read isBeforeManualPayState when invoked, so they follow the current phase
     * rather than the one at construction.
     */
    private val paymentSlipHandler = PaymentSlipHandler(
        { emitSuccessThenComplete(!isBeforeManualPayState) },
        { errorCode -> emitFailOrErrorStateThenComplete(errorCode, isEmitError = isBeforeManualPayState) }
    )
    /**
     * Single source of screen state. As a StateFlow it drops an emission equal to the current
     * value and may conflate fast updates before the collector sees them.
     */
    private val payStateFlow = MutableStateFlow<PayState>(PayStateInit)
    /**
     * Shares lifecycleScope's Job but runs on Dispatchers.IO, so network and polling work launched
     * here is cancelled by destroy() along with lifecycleScope.
     */
    private val coroutineScope = CoroutineScope(owner.lifecycleScope.coroutineContext + Dispatchers.IO)

    /**
     * init runs before the properties declared below it are initialized, but both listeners only
     * act once the registry reaches STARTED in request().
     */
    init {
        listenPayState()
        listenPayActions()
    }

    /**
     * tryEmit on a MutableStateFlow never suspends and always succeeds; emitting the current value
     * again changes nothing.
     */
    private fun emitPayState(newPayState: PayState) {
        payStateFlow.tryEmit(newPayState)
    }

    /**
     * Whether the last state seen by the map step was Querying or Loading. It is updated for every
     * state, before distinctUntilChanged runs.
     */
    private val isPreviousStateQueryOrLoadingFlow = MutableStateFlow(false)

    /**
     * Code and message of the last success or fail callback. Null means neither was reported,
     * which tryEmitFailByCloseDialog uses to decide whether a close counts as a failure;
     * invokeComplete passes them on and clears them.
     */
    private var lastErrorCode: Int? = null
    private var lastErrorMessage: String? = null

    private fun resetCode() {
        code = ""
    }

    /**
     * Runs block on lifecycleScope's main dispatcher only while the registry is at least STARTED.
     * Blocks queued earlier wait until then, and destroy() cancels them.
     */
    private fun launchMainWhenStarted(block: suspend CoroutineScope.() -> Unit) {
        owner.lifecycleScope.launchWhenStarted {
            block()
        }
    }

    private fun listenPayState() {
        launchMainWhenStarted {
            payStateFlow
                .onEach { payState ->
                    uploadMerchantErrorWhenFailState(payState)
                }
                // 紧跟在查询或加载状态之后的加载状态按查询状态处理
                .map { payState ->
                    val isPreviousStateQueryOrLoading = isPreviousStateQueryOrLoadingFlow.value
                    isPreviousStateQueryOrLoadingFlow.value = payState.isQueryOrLoading()
                    // Example: Querying, Loading, Loading becomes Querying, Querying, Querying,
                    // and distinctUntilChanged passes only the first. Loading followed by Querying
                    // keeps the view on Loading, because that pair counts as equal.
                    if (payState is PayStateLoading && isPreviousStateQueryOrLoading) PayStateQuerying else payState
                }
                // 查询状态和加载状态视为相同状态
                .distinctUntilChanged { old, new ->
                    (old is PayStateQuerying && new is PayStateLoading) ||
                        (old is PayStateLoading && new is PayStateQuerying) ||
                        old == new
                }
                .collect { payState ->
                    viewModel.state.value = payState
                    // Checked after the view model update, so the Complete state is published
                    // before teardown starts.
                    checkAndHandleFinalPayState(payState)
                }
        }
    }

    /**
     * Each Error or Fail state the collector receives is reported here. A close-dialog failure
     * emits no such state and reports directly instead.
     */
    private fun uploadMerchantErrorWhenFailState(payState: PayState) {
        when (payState) {
            is PayStateError -> {
                uploadMerchantError(payState.errorCode, payState.errorMsg)
            }
            is PayStateFail -> {
                uploadMerchantError(payState.errorCode, payState.errorMsg)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun PayState.isQueryOrLoading(): Boolean {
        return this is PayStateQuerying || this is PayStateLoading
    }

    private fun checkAndHandleFinalPayState(payState: PayState) {
        // Complete ends the request.
        if (payState == PayStateComplete) {
            invokeComplete()
        }
    }

    /**
     * Final teardown on the main thread. It passes the last recorded code to complete, dismisses
     * the router, then moves the registry to DESTROYED, cancelling both scopes. The null
     * assignments after destroy() still run because there is no suspension point in between.
     */
    private fun invokeComplete() {
        launchMainWhenStarted {
            val errorCode = lastErrorCode ?: 0
            val errorMsg = lastErrorMessage ?: ""
            complete?.invoke(errorCode, errorMsg)
            router.dismiss()
            resetCode()
            destroy()
            lastErrorCode = null
            lastErrorMessage = null
        }
    }

    /**
     * Records the code and message before calling fail, so a later close sees that the merchant
     * was already told. The message defaults to the localized text for the code.
     */
    private fun invokeFail(errorCode: Int, errorMessage: String = i18nErrorMsg(errorCode, language)) {
        launchMainWhenStarted {
            lastErrorCode = errorCode
            lastErrorMessage = errorMessage
            fail.invoke(errorCode, errorMessage)
        }
    }

    /**
     * Same recording as invokeFail; emitSuccessThenComplete calls it with code 0.
     */
    private fun invokeSuccess(errorCode: Int, errorMessage: String = i18nErrorMsg(errorCode, language)) {
        launchMainWhenStarted {
            lastErrorCode = errorCode
            lastErrorMessage = errorMessage
            success.invoke(errorCode, errorMessage)
        }
    }

    private fun listenPayActions() {
        // LiveData delivers to this observer only while the registry is STARTED or above, so
        // actions, including forceClose, have no effect before request().
        viewModel.action.observe(owner) { payAction ->
            SdkLog.i(msg = "有新的 PayAction 到达，payAction=$payAction")
            when (payAction) {
                is PayActionCloseCashierDesk -> {
                    closeDialog(payAction.closeType)
                }
                is PayActionReceiveScanCode -> {
                    receiveScanCode(payAction.code)
                }
                is PayActionSelectPaymentChange -> {
                    paymentSelectingChanged(payAction.paymentButton, payAction.isSelecting)
                }
                is PayActionSelectPayment -> {
                    manualSelectPayment(payAction.paymentButton)
                }
                is PayActionBackToManualByUser -> {
                    backToManualStateByUser()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * A close always ends in Complete, whatever the current state, after possibly reporting a
     * failure.
     */
    private fun closeDialog(closeType: CloseType) {
        launchMainWhenStarted {
            // 关闭收银台之前检查是否已经回调过业务方，没有的话将关闭当做失败回调
            tryEmitFailByCloseDialog(closeType)
            emitPayState(PayStateComplete)
        }
    }

    /**
     * Acts only when no success or fail has been reported. ByUser maps to 30004 and ForceClose to
     * 30007; Finish reports nothing. The error is uploaded here because no Fail state is emitted
     * on this path.
     */
    private fun tryEmitFailByCloseDialog(closeType: CloseType) {
        if (lastErrorCode == null) {
            val errorCode = when (closeType) {
                CloseType.ByUser -> 30004
                CloseType.ForceClose -> 30007
                CloseType.Finish -> {
                    return
                }
            }
            uploadMerchantError(errorCode, i18nErrorMsg(errorCode, language))
            invokeFail(errorCode)
        }
    }

    /**
     * Only changes the selection while matched buttons are being chosen. Selecting sets the
     * button, deselecting clears it, and other states ignore the action.
     */
    private fun paymentSelectingChanged(paymentButton: PaymentButton, isSelecting: Boolean) {
        launchMainWhenStarted {
            when (val payState = payStateFlow.value) {
                is PayStateSelectingPayment -> {
                    val newState = payState.copy(selectedPaymentButton = if (isSelecting) paymentButton else null)
                    emitPayState(newState)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Uses the code saved by receiveScanCode when several buttons matched the scan.
     */
    private fun manualSelectPayment(paymentButton: PaymentButton) {
        manualPayWithPayment(paymentButton, code = code)
    }

    private fun receiveScanCode(code: String): Job {
        return coroutineScope.launch {
            val payState = payStateFlow.value
            // Scans outside the manual state are dropped and any saved code cleared.
            if (payState !is PayStateManual) {
                SdkLog.i(msg = "当前状态为 $payState，必须为 PayStateManual 状态才可以扫码")
                resetCode()
                return@launch
            }

            // 合法性检查
            val paymentDetail = payState.paymentDetail
            val paymentButtons = paymentDetail?.paymentButtons ?: emptyList()
            SdkLog.i(msg = "支持的付款方式 ${paymentButtons.joinToString()}")
            SdkLog.i(msg = "用户扫的码为 $code")
            // Regex.matches requires the whole code to match. A null paymentDetail gives no
            // buttons and so no match.
            val matchedPaymentButtons = paymentButtons.filter { paymentButton ->
                Regex(paymentButton.regex).matches(code)
            }
            // Example: no match shows fail 30005 and refreshes the manual list. One match pays at
            // once. Two or more matches save the code and show PayStateSelectingPayment with just
            // those buttons.
            when (matchedPaymentButtons.size) {
                0 -> {
                    SdkLog.i(msg = "无法匹配到支付方式")
                    backToPayStateManual(errorCode = 30005, isShowFail = true)
                }
                1 -> {
                    val paymentButton = matchedPaymentButtons.first()
                    SdkLog.i(msg = "匹配到唯一支付方式 PaymentButton=$paymentButton，直接进行支付")
                    manualPayWithPayment(paymentButton, code = code)
                }
                else -> {
                    SdkLog.i(msg = "匹配到多个支付方式，显示选择界面")
                    this@RequestHolder.code = code
                    emitPayState(PayStateSelectingPayment(matchedPaymentButtons))
                }
            }
        }
    }

    private fun backToManualStateByUser() {
        // Returns to the manual list with no fail screen and no error code.
        backToPayStateManual(errorCode = 0, errorMessage = "", isShowFail = false)
    }

    /**
     * 用户选择支付方式进行支付
     */
    private fun manualPayWithPayment(paymentButton: PaymentButton, code: String): Job {
        return coroutineScope.launch {
            // Clears the saved code first so a later scan starts clean; the code argument was
            // already captured.
            resetCode()

            SdkLog.i(msg = "使用支付方式 $paymentButton 进行支付")
            SdkLog.i(msg = "开始获取支付 Id")
            emitPayState(PayStateQuerying)

            // HandledExit means the slip was already handled, so nothing more is done here. Return
            // and ShowFailAndReturn both refresh the manual list, the latter after showing the
            // failure.
            when (val internalErrorBehavior = launchManualPayAndQuery(paymentButton, code)) {
                InternalErrorBehavior.HandledExit -> {
                    SdkLog.i(msg = "已经处理过的收银台退出")
                }
                InternalErrorBehavior.Return -> {
                    SdkLog.i(msg = "整单还有未支付部分，正常回到手动支付界面")
                    backToPayStateManual(0, isShowFail = false)
                }
                is InternalErrorBehavior.ShowFailAndReturn -> {
                    SdkLog.i(msg = "出现错误 errorCode=${internalErrorBehavior.errorCode}, errorMessage=${internalErrorBehavior.errorMessage}，显示错误界面后返回手动支付界面")
                    backToPayStateManual(internalErrorBehavior.errorCode, internalErrorBehavior.errorMessage, isShowFail = true)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    private suspend fun launchManualPayAndQuery(paymentButton: PaymentButton, code: String): InternalErrorBehavior {
        // Dispatches by paymentMethodType to the matching POS call; any other type returns 39999
        // without a request. A failed call yields ShowFailAndReturn with the result's code and
        // localized message, otherwise its payId is polled.
        val manualPayResultCoResult = when (paymentButton.paymentMethodType) {
            "WECHAT_PAY" -> {
                payWithWechat(paymentButton.paymentMethodId, code)
            }
            "ALIPAY" -> {
                payWithAli(paymentButton.paymentMethodId, code)
            }
            "WALLET" -> {
                payWithWallet(paymentButton.paymentMethodId, code)
            }
            else -> {
                return InternalErrorBehavior.ShowFailAndReturn(39999, i18nErrorMsg(39999, language))
            }
        }

        return when (val manualPayResult = manualPayResultCoResult.receive()) {
            null -> InternalErrorBehavior.ShowFailAndReturn(manualPayResultCoResult.errorCode(), manualPayResultCoResult.errorMsg(language))
            else -> {
                val payId = manualPayResult.payId
                launchAndHandleQueryManualPayStatus(payId)
            }
        }
    }

    /**
     * 查询手动支付状态，需要时轮询直到得到结果
     */
    private suspend fun launchAndHandleQueryManualPayStatus(payId: String): InternalErrorBehavior {
        SdkLog.i(msg = "刷新支付状态开始")
        // One status query first; its result seeds ManualPayStatusLooper so polling continues from
        // this state. This path is not wrapped in handleWithWorkflowTimeout, and the length of
        // polling rests with the looper.
        val paymentSlipAndManualStatusCoResult = queryManualPay(paymentSlipId, payId)
        val paymentSlipAndManualStatusResult = paymentSlipAndManualStatusCoResult.receive()
        if (paymentSlipAndManualStatusResult == null) {
            val errorBehavior = InternalErrorBehavior.ShowFailAndReturn(
                paymentSlipAndManualStatusCoResult.errorCode(),
                paymentSlipAndManualStatusCoResult.errorMsg(language)
            )
            SdkLog.i(msg = "刷新支付状态失败，errorCode=${paymentSlipAndManualStatusCoResult.errorCode()}，回到手动支付列表界面")
            return errorBehavior
        }
        SdkLog.i(msg = "刷新支付状态成功，判断下一步状态")
        val paymentSlip = paymentSlipAndManualStatusResult.paymentSlip
        val nextStepResult = paymentSlipHandler.handlePaymentSlip(
            paymentSlip.nextStep, paymentSlip.status, false
        )
        // null 为已经处理过
            ?: return InternalErrorBehavior.HandledExit
        // Any next step other than QUERY or MANUAL_PAY is shown as 39999.
        if (nextStepResult != "QUERY" && nextStepResult != "MANUAL_PAY") {
            return InternalErrorBehavior.ShowFailAndReturn(39999, i18nErrorMsg(39999, language))
        }
        SdkLog.i(msg = "下一步状态为手动支付或者查询，开始轮询支付状态")
        val manualPayLooper = ManualPayStatusLooper(
            coroutineScope,
            paymentSlipId,
            payId,
            paymentSlipAndManualStatusResult,
            paymentSlipHandler,
            language
        )
        return manualPayLooper.loop()
    }

    /**
     * 强关收银台
     */
    fun forceClose() {
        // Uses the same action path as a user close, so 30007 is reported only if no callback has
        // run yet.
        SdkLog.i(msg = "用户请求强制关闭")
        launchMainWhenStarted {
            viewModel.action.value = PayActionCloseCashierDesk(CloseType.ForceClose)
        }
    }

    /**
     * Order matters: the request coroutine is queued with launchWhenCreated first. Setting STARTED
     * then passes through CREATED and releases it, along with the state collector and the action
     * observer.
     */
    fun request() {
        isBeforeManualPayState = true
        launchRequest()

        SdkLog.i(msg = "registry.observerCount ${registry.observerCount}")

        registry.currentState = Lifecycle.State.STARTED
    }

    internal fun destroy() {
        // DESTROYED cancels lifecycleScope and, through the shared Job, every coroutine in
        // coroutineScope.
        registry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Runs the initial pay request and any QUERY polling under the workflow timeout. A null result
     * means an error, final status or timeout was already handled, so the manual screen is not
     * shown.
     */
    private fun launchRequest(): Job {
        return owner.lifecycleScope.launchWhenCreated {
            val result = handleWithWorkflowTimeout(isBeforeStateManual = true) {
                launchLoopAndHandlePayResult()
            }

            result ?: return@launchWhenCreated

            SdkLog.i(msg = "拉起支付完毕，进入手动支付界面")

            handleEnterManualPayState(result)

            // Set only after the manual state is emitted, so errors up to here show as
            // PayStateError and later ones as PayStateFail.
            isBeforeManualPayState = false
        }
    }

    private suspend fun launchPayRequest(): CoResult<PayResult> {
        SdkLog.i(msg = "拉起支付开始")
        return payPaymentSlips(paymentSlipId, hidePrice, auth, language)
    }

    /**
     * @return 可以进入手动支付页面时返回 PayResult，否则返回 null
     */
    private suspend fun launchLoopAndHandlePayResult(isBackPayStateManual: Boolean = false): PayResult? {
        // The step checked here is the one PaymentSlipHandler returned. A null pair ends the flow.
        val (nextStep, paymentResult) = launchAndHandlePayResult(isBackPayStateManual) ?: return null
        return when (nextStep) {
            "QUERY" -> {
                if (isBackPayStateManual) {
                    SdkLog.i(msg = "返回手动支付列表界面，轮询支付列表状态")
                } else {
                    SdkLog.i(msg = "支付中，进入支付限时无限轮询")
                }
                if (!isBackPayStateManual) {
                    // When refreshing the manual list no querying screen is emitted, so a Fail
                    // shown by backToPayStateManual stays up until the list returns.
                    emitPayState(PayStateQuerying)
                }
                loopQueryingAndHandlePayResult(paymentResult)
            }
            "MANUAL_PAY" -> {
                SdkLog.i(msg = "当前下一步为手动支付页面")
                paymentResult
            }
            else -> {
                // Any other step yields null and the manual screen is not entered.
                null
            }
        }
    }

    /**
     * 轮询支付结果并处理轮询对应的失败
     * @return null 说明轮询失败后的事宜由本函数内部处理了，或者最终下一步不是手动支付
     */
    private suspend fun loopQueryingAndHandlePayResult(initialPayResult: PayResult): PayResult? {
        // Polling has no count limit of its own. Every caller wraps it in
        // handleWithWorkflowTimeout, and the delay is where the timeout cancels it.
        if (initialPayResult.nextStep != "QUERY") {
            return initialPayResult
        }
        SdkLog.i(msg = "开始轮询支付结果")
        var payResult = initialPayResult
        var nextStep: String = initialPayResult.nextStep
        while (nextStep == "QUERY") {
            delay(RequestConstants.QUERY_INTERVAL_DURATION.inWholeMilliseconds)
            val coResult = launchQueryRequest()
            // handleCoResult has already emitted the error and scheduled Complete, so returning
            // null needs no further handling.
            val queriedPayResult = handleCoResult(coResult, isBeforeManualPayState) ?: return null
            nextStep = paymentSlipHandler.handlePaymentSlip(
                queriedPayResult.nextStep, queriedPayResult.paymentSlip.status, isBeforeManualPayState
            ) ?: return null
            payResult = queriedPayResult
        }
        // The loop exits when the handler's step is no longer QUERY, but the raw nextStep of the
        // last response must be MANUAL_PAY. Any other value fails require and becomes null.
        return runCatching {
            require(payResult.nextStep == "MANUAL_PAY")
            payResult
        }.getOrNull()
    }

    private suspend fun launchQueryRequest(): CoResult<PayResult> {
        return queryPaymentSlips(paymentSlipId, hidePrice)
    }

    /**
     * Success gives the data. Error starts the fail or error flow, including the delayed Complete,
     * then returns null.
     */
    private suspend fun <T> handleCoResult(coResult: CoResult<T>, isBeforeManualState: Boolean = false): T? {
        return when (coResult) {
            is CoResult.Error -> {
                handleCoResultError(coResult, isBeforeManualState)
                null
            }
            is CoResult.Success -> coResult.data
        }
    }

    private suspend fun handleCoResultError(coResult: CoResult.Error, isBeforeManualState: Boolean) {
        SdkLog.i(msg = "请求错误, errorCode=${coResult.errorCode()}，是否为拉取支付接口=$isBeforeManualState")
        emitFailOrErrorStateThenComplete(coResult.errorCode(), coResult.errorMsg(language), isEmitError = isBeforeManualState)
    }

    /**
     * Optionally shows the failure, which the collector also uploads. It then re-queries the slip
     * and re-enters the manual screen.
     */
    private fun backToPayStateManual(errorCode: Int, errorMessage: String = i18nErrorMsg(errorCode, language), isShowFail: Boolean): Job {
        return coroutineScope.launch {
            if (isShowFail) {
                emitPayState(PayStateFail(errorCode, errorMessage))
            }
            handleRefreshManualPayDetail()
        }
    }

    private suspend fun handleRefreshManualPayDetail() {
        SdkLog.i(msg = "刷新手动支付单")

        // On expiry this timeout shows Fail rather than Error. It uses queryPaymentSlips rather
        // than repeating the pay request.
        val result = handleWithWorkflowTimeout(isBeforeStateManual = false) {
            launchLoopAndHandlePayResult(isBackPayStateManual = true)
        }
        result ?: return

        handleEnterManualPayState(result)
    }

    private fun handleEnterManualPayState(result: PayResult) {
        // Shows the router on the main thread and publishes the manual state with the latest
        // payment detail.
        launchMainWhenStarted {
            router.show()
        }
        emitPayState(PayStateManual(paymentDetail = result.paymentDetail))
    }

    private suspend fun emitSuccessThenComplete(isDelay: Boolean) {
        // Example: a success found during the first request completes at once. One found after the
        // manual screen leaves PayStateSuccess up for AUTO_CLOSE_DURATION first.
        emitPayState(PayStateSuccess)
        // Reported here, as a failure is: the state flow keeps only the latest state, so with no
        // delay the collector sees Complete alone.
        invokeSuccess(0)
        if (isDelay) {
            delay(RequestConstants.AUTO_CLOSE_DURATION.inWholeMilliseconds)
        }
        emitPayState(PayStateComplete)
    }

    private suspend fun emitFailOrErrorStateThenComplete(errorCode: Int, errorMessage: String = i18nErrorMsg(errorCode, language), isEmitError: Boolean) {
        // Before the manual screen, the router is shown here, since otherwise only
        // handleEnterManualPayState shows it, and the Error state is used. Later, a Fail state
        // appears over the manual screen.
        if (isEmitError) {
            launchMainWhenStarted {
                router.show()
            }
            emitPayState(PayStateError(errorCode, errorMessage))
        } else {
            emitPayState(PayStateFail(errorCode, errorMessage))
        }
        invokeFail(errorCode, errorMessage)
        // The fail callback has already gone out. The screen stays for AUTO_CLOSE_DURATION, then
        // Complete closes it. This wait runs in coroutineScope, outside any workflow timeout.
        coroutineScope.launch {
            delay(RequestConstants.AUTO_CLOSE_DURATION.inWholeMilliseconds)
            // 这里统一切换到收尾状态
            emitPayState(PayStateComplete)
        }
    }

    private suspend fun handleWorkflowTimeout(isBeforeManualState: Boolean = false) {
        SdkLog.i(msg = "请求超时, timeout=${timeout.inWholeSeconds}秒")
        // Timeouts report 30000 through the same fail or error path.
        emitFailOrErrorStateThenComplete(30000, isEmitError = isBeforeManualState)
    }

    /**
     * @param isBackPayStateManual true 的时候是回到手动支付列表请求列表，false 的时候是拉取支付接口
     */
    private suspend fun launchAndHandlePayResult(isBackPayStateManual: Boolean): Pair<String, PayResult>? {
        // false runs the pay request with auth and language; true only re-queries the slip.
        val payResultCoResult = if (!isBackPayStateManual) {
            launchPayRequest()
        } else {
            launchQueryRequest()
        }

        SdkLog.i(msg = "拉起支付或者查询完毕，处理当前结果")

        val payResult = handleCoResult(payResultCoResult, isBeforeManualPayState)
        payResult ?: return null

        SdkLog.i(msg = "当前结果处理完毕，处理下一步")

        val nextStep = payResult.nextStep
        val paymentStatus = payResult.paymentSlip.status
        // The handler gets both nextStep and status. Its result replaces nextStep in the returned
        // pair, and null means it already handled the slip.
        val result = paymentSlipHandler.handlePaymentSlip(nextStep, paymentStatus, isBeforeManualPayState)

        return result?.run {
            this to payResult
        }
    }

    /**
     * Returns the block's value, or null once a timeout was reported; a null from the block looks
     * the same. Only TimeoutCancellationException is handled. Other exceptions, including plain
     * cancellation from destroy(), are rethrown, so the coroutine still cancels.
     */
    private suspend fun <T> handleWithWorkflowTimeout(isBeforeStateManual: Boolean, block: suspend () -> T): T? {
        val result = runCatching {
            withTimeout(timeout.inWholeMilliseconds) {
                block()
            }
        }
        val exception = result.exceptionOrNull() ?: return result.getOrNull()
        if (exception !is TimeoutCancellationException) {
            throw exception
        }
        handleWorkflowTimeout(isBeforeStateManual)
        return null
    }

    private suspend fun payPaymentSlips(paymentSlipId: String, hidePrice: Boolean, auth: RequestAuthentication, language: String): CoResult<PayResult> {
        return repository.pay(paymentSlipId, hidePrice, auth, language)
    }

    private suspend fun queryPaymentSlips(paymentSlipId: String, hidePrice: Boolean): CoResult<PayResult> {
        // Passes themeName, which the pay request does not.
        return repository.queryPayResult(paymentSlipId, hidePrice, themeName)
    }

    private suspend fun queryManualPay(paymentSlipId: String, payId: String): CoResult<PaymentAndManualPayStatusResult> {
        return repository.queryPaymentAndManualPayStatus(paymentSlipId, payId)
    }

    private suspend fun payWithWechat(paymentMethodId: String, code: String): CoResult<ManualPayEmptyResult> {
        // The three POS calls share one shape: the slip, the chosen method id and the scanned
        // code.
        return repository.payWithWechatPos(paymentSlipId, paymentMethodId, code)
    }

    private suspend fun payWithAli(paymentMethodId: String, code: String): CoResult<ManualPayEmptyResult> {
        return repository.payWithAliPos(paymentSlipId, paymentMethodId, code)
    }

    private suspend fun payWithWallet(paymentMethodId: String, code: String): CoResult<ManualPayEmptyResult> {
        return repository.payWithWalletPos(paymentSlipId, paymentMethodId, code)
    }

    private fun uploadMerchantError(errorCode: Int, errorMsg: String) {
        // Sent with the ssoToken from auth and the slip id. Used for Error and Fail states and for
        // close-dialog failures.
        StatisticsRepository.uploadMerchantError(auth.ssoToken, paymentSlipId, errorCode, errorMsg)
    }

}
