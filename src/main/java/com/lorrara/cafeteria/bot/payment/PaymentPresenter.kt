/*
 * Runs the payment state machine for one order. doAction passes each Action to the current State's
 * consumeAction, stores a changed state in the LiveData and starts the side effects for that
 * action and state. Pay actions take one of two pipelines, chosen by orderPresenter.payModeFlow: a
 * direct service.pay call that polls while the payment is pending, or a checkout chain of identity
 * lookup, payment slip, SDK payment, slip sync and ticket fetch. Both pipelines end in the same
 * subscriber, which sends Success and then tries to print the ticket. A 40-second countdown
 * started at construction times the order out, a 20-second timer after Success sends Finish, and
 * destroy stops both timers and the subscriptions.
 */
package com.lorrara.cafeteria.bot.payment

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.cafeteria.printer.base.PrintResult
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.lorrara.android.cafeteria.printer.ticket.UserTicketPrinter
import com.lorrara.android.cafeteria.printer.ticket.data.TicketData
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.order.Action
import com.lorrara.cafeteria.bot.order.Error
import com.lorrara.cafeteria.bot.order.OrderPresenter
import com.lorrara.cafeteria.bot.order.Ordered
import com.lorrara.cafeteria.bot.order.Paying
import com.lorrara.cafeteria.bot.order.State
import com.lorrara.cafeteria.bot.order.Success
import com.lorrara.cafeteria.bot.order.Timeout
import com.lorrara.cafeteria.bot.repo.Service
import com.lorrara.cafeteria.bot.repo.data.CheckoutPaymentResult
import com.lorrara.cafeteria.bot.repo.data.PayMode
import com.lorrara.cafeteria.bot.repo.data.PayRequest
import com.lorrara.cafeteria.bot.repo.data.PayResponse
import com.lorrara.cafeteria.bot.repo.data.PaymentSlipData
import com.lorrara.cafeteria.bot.repo.data.PaymentSlipRequest
import com.lorrara.cafeteria.bot.repo.data.SyncPaymentSlipRequest
import com.lorrara.cafeteria.bot.repo.data.toCode
import com.lorrara.checkout.android.identity.CheckoutIdentitySDK
import com.lorrara.checkout.android.identity.Reader
import com.lorrara.checkout.android.identity.decode
import com.lorrara.checkout.android.identity.model.IdentityInfo
import com.lorrara.checkout.android.identity.model.SourceType
import com.lorrara.checkout.android.identity.router.VendorMachineIdentityRouter
import com.lorrara.checkout.android.merchant.router.VendorMachineRouter
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.RequestAuthentication
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

const val READER_MODE_10H = "10H"

const val READER_MODE_10H10D = "10H10D"

class PaymentPresenter @Inject constructor(
    private val service: Service,
    private val orderPresenter: OrderPresenter,
    private val ticketPrinter: UserTicketPrinter,
    private val prefHelper: PrefHelper,
    internal val mcLogger: MCLogger
) {
    /**
     * Starts at Ordered. In this file, only doAction assigns it, and only when consumeAction
     * returns a state that is not equal to the current one. LiveData.setValue must run on the main
     * thread, and the Rx chains observe on the main thread before calling doAction.
     */
    val state = MutableLiveData<State>(Ordered())

    /**
     * countdownTimer is the 40-second order timeout and autoTimer the 20-second wait after
     * Success. subscription holds the pay pipeline in flight, which each new pay call unsubscribes
     * first.
     */
    private var countdownTimer: CountDownTimer? = null
    private var autoTimer: CountDownTimer? = null
    private var subscription: Subscription? = null
    private var cancelSubscription: Subscription? = null

    init {
        // The countdown begins when the presenter is constructed, not when the screen is shown.
        startCountdown()
    }

    /**
     * A fresh subscriber is built for each pipeline, because an RxJava 1 Subscriber stays unusable
     * once it has been unsubscribed.
     */
    private fun obtainPaySubscriber(): Subscriber<TicketData> {
        return object : Subscriber<TicketData>() {
            override fun onCompleted() {
            }

            /**
             * Every error in either pipeline ends here, including the exceptions thrown for non-OK
             * results. A null message falls back to the default failure text.
             */
            override fun onError(e: Throwable) {
                mcLogger.e(e)
                doAction(Action.Failure(Error.NormalError(e.message ?: "支付失败")))
            }

            override fun onNext(ticketData: TicketData) {
                handleTicketData(ticketData)
            }

            /**
             * Success is dispatched before printing, so the state changes and autoFinish starts
             * even if printing then fails. A printer problem arrives as a second action, a Failure
             * with a PrinterError.
             */
            private fun handleTicketData(ticketData: TicketData) {
                doAction(Action.Success(ticketData))
                // onNext runs on the main thread, so the status check and print() also run there.
                // print() is skipped whenever the status is not Normal.
                val printerStatus = ticketPrinter.status
                if (printerStatus != PrinterStatus.Normal) {
                    doAction(
                        Action.Failure(
                            Error.PrinterError(
                                "对不起，由于打印机出现故障暂时无法打印小票，请记住您的取餐码。\n 打印机故障「${printerStatus.desc}」"
                            )
                        )
                    )
                } else {
                    val printResult = ticketPrinter.print(ticketData)
                    if (printResult != PrintResult.Success) {
                        doAction(
                            Action.Failure(
                                Error.PrinterError(
                                    "对不起，由于打印机出现故障暂时无法打印小票，请记住您的取餐码。\n 打印机故障「${printResult.desc}」"
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A pay mode that is neither Default nor Checkout, including null, starts no request.
     */
    private fun pay(action: Action.Pay) {
        when (orderPresenter.payModeFlow.value) {
            PayMode.Default -> payWithDefault(action)
            PayMode.Checkout -> payWithCheckout(action)
            else -> Unit
        }
    }

    private fun payWithDefault(intent: Action.Pay) {
        // The previous pipeline is cancelled, so only one payment request runs at a time.
        subscription?.unsubscribe()
        mcLogger.i("code=${intent.code}, mode=${intent.reader}")
        subscription = service.pay(
            PayRequest(
                orderNo = intent.orderId,
                cent = intent.totalPrice,
                authCode = intent.code,
                reader = intent.reader.type
            )
        )
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                if (RESULT_OK == response.resultCode && response.data.payStatus == PAY_STATUS_SUCCESS) {
                    // "OK" with payStatus 3 emits the ticket at once. "OK" with any other
                    // payStatus is neither of the first two cases, so it throws with the result
                    // description.
                    Observable.just(response.data)
                } else if (CODE_PAYING == response.resultCode) {
                    queryOrderStatus(intent.orderId)
                } else {
                    throw IllegalStateException(response.resultDescription)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(obtainPaySubscriber())
    }

    /**
     * Polls the order while the server reports USR_PAYING. The retry rule below treats any
     * IllegalStateException as "still paying" and resubscribes one second later, with no limit,
     * until another status arrives or the subscription is cancelled. Any other error goes on to
     * onError.
     */
    private fun queryOrderStatus(orderId: Long): Observable<TicketData> {
        return service.queryOrderStatus(orderId)
            .flatMap { response ->
                if (RESULT_OK == response.resultCode && response.data.payStatus == PAY_STATUS_SUCCESS) {
                    Observable.just(response.data)
                } else if (CODE_PAYING == response.resultCode) {
                    // 重试
                    throw IllegalStateException()
                } else {
                    throw IllegalArgumentException(response.resultDescription)
                }
            }.retryWhen { errorObservable ->
                errorObservable.flatMap { throwable ->
                    if (throwable is IllegalStateException) {
                        // Emitting an item from this inner observable is what triggers the
                        // resubscription, and the delay spaces the polls one second apart.
                        Observable.just<Unit>(null).delay(1, TimeUnit.SECONDS)
                    } else {
                        Observable.error<Any>(throwable)
                    }
                }
            }
    }

    /**
     * The five steps run in order, each starting only after the previous one emits. An error at
     * any step skips the remaining steps and reaches the subscriber's onError.
     */
    private fun payWithCheckout(intent: Action.Pay) {
        val orderId = intent.orderId
        mcLogger.i("payWithCheckout")
        subscription?.unsubscribe()
        // The raw code and reader go to the identity SDK, and the following steps use the decoded
        // code, codeType and sourceType it returns.
        subscription = newPaymentIdentityRequest(intent.code, intent.reader)
            .subscribeOn(Schedulers.io())
            .flatMap { identityInfo ->
                mcLogger.i("newPaymentSlipRequest")
                newPaymentSlipRequest(
                    orderId = orderId,
                    totalPrice = intent.totalPrice,
                    codeType = identityInfo.codeType,
                    code = identityInfo.decodedCode,
                    sourceType = identityInfo.sourceType
                )
            }
            .flatMap { paymentSlipData ->
                mcLogger.i("newCheckoutPayment")
                newCheckoutPayment(paymentSlipData)
            }
            .flatMap { paymentSlipId ->
                mcLogger.i("syncCheckoutPaymentSlip")
                // This step never fails the chain, so the ticket is fetched even if the slip sync
                // fails.
                syncCheckoutPaymentSlip(paymentSlipId, orderId)
            }
            .flatMap {
                mcLogger.i("getTicketInfo")
                getTicketInfo(orderId)
            }
            .map { response ->
                if (RESULT_OK != response.resultCode) {
                    // The ticket response is checked here rather than in getTicketInfo.
                    throw IllegalArgumentException(response.resultDescription)
                }
                response.data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(obtainPaySubscriber())
    }

    /**
     * Wraps the callback API of the identity SDK. A failure becomes an IllegalArgumentException
     * whose message has the form "message(errorCode)".
     */
    private fun newPaymentIdentityRequest(code: String, reader: Reader): Observable<IdentityInfo> {
        return Observable.create { emitter ->
            CheckoutIdentitySDK.requestIdentity(VendorMachineIdentityRouter, code, reader,
                success = {
                    emitter.onNext(it)
                },
                fail = {
                    emitter.onError(IllegalArgumentException("${it.message}(${it.errorCode})"))
                },
                complete = {
                    emitter.onCompleted()
                }
            )
        }
    }

    private fun newPaymentSlipRequest(
        orderId: Long,
        totalPrice: Int,
        codeType: String,
        code: String,
        sourceType: SourceType
    ): Observable<PaymentSlipData> {
        // A non-OK result becomes an error carrying the result description, and an OK result emits
        // the slip data.
        return service.createPaymentSlip(
            PaymentSlipRequest(
                orderNo = orderId,
                totalOrderAmount = totalPrice,
                codeType = codeType,
                code = code,
                sourceTypeCode = sourceType.toCode(),
            )
        ).map { response ->
            if (RESULT_OK != response.resultCode) {
                throw IllegalArgumentException(response.resultDescription)
            }
            response.data
        }
    }

    /**
     * The success and fail callbacks only record a result. complete then emits the slip id or an
     * error, followed by onCompleted. If complete fires before either of the other callbacks,
     * nothing is recorded, so only onCompleted goes out and the chain ends without a ticket or an
     * error.
     */
    private fun newCheckoutPayment(paymentSlipData: PaymentSlipData): Observable<String> {
        return Observable.create({ emitter ->
            var checkoutPaymentResult: CheckoutPaymentResult? = null
            // The request is signed with the stored access token and with the merchant, nonce,
            // timestamp, signature and token values from the payment slip.
            CheckoutSDK.requestPayment(
                router = VendorMachineRouter,
                paymentSlipId = paymentSlipData.slipID,
                auth = RequestAuthentication(
                    ssoToken = prefHelper.getAccessToken(),
                    merchantId = paymentSlipData.mchID,
                    nonceStr = paymentSlipData.nonceStr,
                    timestamp = paymentSlipData.timestamp,
                    signature = paymentSlipData.signature,
                    paymentSlipToken = paymentSlipData.paymentSlipToken
                ),
                success = { code, message ->
                    mcLogger.i("Checkout Success")
                    checkoutPaymentResult = CheckoutPaymentResult.Success(code, message)
                },
                fail = { code, message ->
                    mcLogger.i("Checkout Fail code=$code, message=$message")
                    checkoutPaymentResult = CheckoutPaymentResult.Fail(code, message)
                },
                complete = { _, _ ->
                    checkoutPaymentResult?.also {
                        if (it is CheckoutPaymentResult.Success) {
                            emitter.onNext(paymentSlipData.slipID)
                        } else {
                            emitter.onError(IllegalArgumentException("${it.message}(${it.code})"))
                        }
                    }
                    mcLogger.i("Checkout Complete")
                    emitter.onCompleted()
                }
            )
        }, Emitter.BackpressureMode.LATEST)
    }

    private fun syncCheckoutPaymentSlip(paymentSlipId: String, orderId: Long): Observable<Unit> {
        // The sync result is only logged. A non-OK response logs null, and any error is replaced
        // by a single Unit.
        return service.syncCheckoutPaymentSlip(
            SyncPaymentSlipRequest(orderId.toString(), paymentSlipId)
        ).map { response ->
            val syncPaymentSlipData = if (RESULT_OK == response.resultCode) {
                response.data
            } else {
                null
            }
            mcLogger.i("sync checkout payment slip result: $syncPaymentSlipData")
        }.onErrorResumeNext { e ->
            mcLogger.e(e)
            Observable.just(Unit)
        }
    }

    private fun getTicketInfo(orderId: Long): Observable<PayResponse> {
        return service.queryTicketData(orderId)
    }

    /**
     * Cancelling first keeps at most one countdown running. 40 * 1000 gives 40,000 ms, checked
     * every 1,000 ms. The tick does nothing, and the finish sends an automatic Timeout(true).
     */
    @Synchronized
    fun startCountdown() {
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer((40 * 1000).toLong(), 1000) {
            override fun onFinish() {
                doAction(Action.Timeout(true))
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * Cancels both timers. This is used when the order reaches Timeout, before the 20-second
     * auto-finish timer starts, and in destroy.
     */
    private fun stopCountdown() {
        autoTimer?.cancel()
        countdownTimer?.cancel()
    }

    private fun autoFinish() {
        stopCountdown()
        // stopCountdown above ensures the 40-second timeout cannot fire after a payment has
        // succeeded. After 20,000 ms, Finish is sent.
        autoTimer = object : CountDownTimer((20 * 1000).toLong(), 1000) {
            override fun onFinish() {
                doAction(Action.Finish)
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * The result of the cancel request and any error are both ignored. The state has already
     * changed in doAction, or in the cancel prompt that PaymentController answers with this call.
     */
    fun cancel(intent: Action.Cancel) {
        cancelSubscription = service.cancelOrder(intent.orderId)
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                if (RESULT_OK == response.resultCode) {
                    Observable.just(true)
                } else {
                    Observable.just(false)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    /**
     * doAction calls this before its equality check. A Pay that arrives while the state is Paying
     * is decoded for its reader and forwarded to the checkout router, even when the state stays
     * the same.
     */
    private fun handleCheckoutKeyboardInput(oldState: State, action: Action) {
        if (oldState is Paying && action is Action.Pay) {
            VendorMachineRouter.onKeyboardInput(action.reader.decode(action.code))
        }
    }

    /**
     * Stops the requests and timers but does not reset state, so later doAction calls still work
     * on the last state.
     */
    fun destroy() {
        subscription?.unsubscribe()
        cancelSubscription?.unsubscribe()
        stopCountdown()
    }

    /**
     * The order of steps matters. The new state is published before pay() or cancel() starts, so
     * observers update first. If consumeAction returns an equal state, nothing else happens, for
     * example no second payment request. The timers are then set by the new state: Success starts
     * the auto-finish, Ordered restarts the 40-second countdown, and Timeout stops both.
     */
    fun doAction(action: Action) {
        val oldState = state.value ?: return
        val newState = oldState.consumeAction(action)
        mcLogger.i("doAction: $action, newState=$newState, oldState=$oldState")
        handleCheckoutKeyboardInput(oldState, action)
        if (newState == oldState) return
        state.value = newState
        if (action is Action.Pay) {
            pay(action)
        } else if (action is Action.Cancel) {
            cancel(action)
        }

        when (newState) {
            is Success -> autoFinish()
            is Ordered -> startCountdown()
            is Timeout -> stopCountdown()
            else -> Unit
        }
    }

    companion object {
        /**
         * resultCode is compared as a string with "OK", and a paid order must also report
         * payStatus 3.
         */
        private const val RESULT_OK = "OK"
        const val PAY_STATUS_SUCCESS = 3
        const val CODE_PAYING = "USR_PAYING"
        const val OK = 0
    }

}
