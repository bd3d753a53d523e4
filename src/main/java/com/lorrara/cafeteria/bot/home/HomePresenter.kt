/*
 * Handles startup for a singleton home screen. It first registers the device with the backend
 * until the server reports it ready. Then, if the user is logged in, it loads the cafeteria and
 * its shops and exposes them through public fields. Both network steps are Rx chains held in one
 * CompositeSubscription, and any error leads to another attempt after five seconds. A successful
 * shop load sets up Sentry, may initialize the checkout and identity SDKs, and starts a coroutine
 * countdown that emits a refresh event on a shared flow. init() clears the loaded data and cancels
 * any pending countdown before starting again.
 */
package com.lorrara.cafeteria.bot.home

import android.content.Context
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.SentryConfig
import com.lorrara.cafeteria.bot.common.TimeUtils
import com.lorrara.cafeteria.bot.repo.Service
import com.lorrara.cafeteria.bot.repo.data.Cafeteria
import com.lorrara.cafeteria.bot.repo.data.InitRequest
import com.lorrara.cafeteria.bot.repo.data.Shop
import com.lorrara.checkout.android.identity.CheckoutIdentitySDK
import com.lorrara.checkout.sdk.CallerType
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.ConfigAuthentication
import com.lorrara.checkout.sdk.DeviceInfo
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.ServerEnvironment
import com.lorrara.checkout.sdk.UserType
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

@Singleton
class HomePresenter @Inject constructor(
    private val context: Context,
    private val prefHelper: PrefHelper,
    private val service: Service,
    private val environmentBean: EnvironmentBean,
    private val sentryConfig: SentryConfig,
    private val mcLogger: MCLogger,
) {

    companion object {
        /**
         * One extra second added to the countdown computed in countdownMidnight().
         */
        private val MIDNIGHT_DELAY = 1.toDuration(DurationUnit.SECONDS)
        private const val CHECKOUT_TIMEOUT = 60
    }

    private val compositeSubscription = CompositeSubscription()

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private var countdownMidnightJob: Job? = null

    /**
     * This flow has no replay and no buffer: emit suspends until every current collector takes the
     * event, and an event emitted with no collector is dropped.
     */
    private val _refreshShopsEventFlow = MutableSharedFlow<RefreshShopsEvent>()
    val refreshShopsEventFlow = _refreshShopsEventFlow.asSharedFlow()


    /**
     * These fields are written on an Rx io thread by refreshShops() and cleared by resetData();
     * isDataReady becomes true only after an OK response with a non-null cafeteria.
     */
    var shops: List<Shop>? = null
    var isDataReady: Boolean = false
    var cafeteria: Cafeteria? = null

    fun init() {
        resetData()

        // Once the server has confirmed the device, registration is skipped on later calls and
        // only the shop load runs.
        if (prefHelper.isReady) {
            if (prefHelper.getLoginStatus()) {
                refreshShops()
            }
            return
        }

        compositeSubscription.add(
            Observable.just("")
                .flatMap {
                    // The request is built inside flatMap, so each retry reads the current uuid
                    // and code from prefHelper, including a uuid replaced after DUPLICATE_DEVICE.
                    service.init(
                        InitRequest(
                            type = prefHelper.deviceType,
                            uuid = prefHelper.uuid,
                            subIP = getIpAddress(),
                            code = prefHelper.code
                        )
                    )
                }
                .map {
                    when (it.resultCode) {
                        "OK" -> {
                            // The returned code is saved even when the server says the device is
                            // not ready, so the next attempt sends it back.
                            prefHelper.code = it.data.code
                            if (!it.data.ready) {
                                throw IllegalStateException("init error")
                            }
                            prefHelper.isReady = true
                            true
                        }
                        "DUPLICATE_DEVICE" -> {
                            // A clashing device id is replaced with a random UUID before throwing,
                            // so the retry registers under the new id.
                            prefHelper.uuid = UUID.randomUUID().toString()
                            throw IllegalStateException("init error")
                        }
                        else -> throw IllegalStateException("init error")
                    }
                }
                .retryWhen { t ->
                    t.flatMap { Observable.timer(5, TimeUnit.SECONDS) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The login check runs on the main thread after registration succeeds; an
                    // unregistered device registers whether or not anyone is logged in.
                    if (prefHelper.getLoginStatus()) {
                        refreshShops()
                    }
                }, {
                    mcLogger.i("初始化失败 $it")
                })
        )
    }

    private fun resetData() {
        resetCountdownMidnightJob()
        shops = null
        cafeteria = null
        isDataReady = false
    }

    fun sendRefreshShopsEvent() {
        // The emit runs in its own coroutine, so callers do not suspend while emit waits for
        // collectors.
        coroutineScope.launch {
            _refreshShopsEventFlow.emit(RefreshShopsEvent)
        }
    }

    private fun refreshShops() {
        compositeSubscription.add(
            Observable.just("")
                .flatMap {
                    service.plansAndShops()
                }
                .map {
                    // A non-OK result clears isDataReady, and an OK result without a cafeteria
                    // throws; both errors reach retryWhen, which resubscribes five seconds later,
                    // so the request repeats until it succeeds.
                    if (it.resultCode == "OK") {
                        val cafeteria = it.data.cafeteria
                        if (cafeteria != null) {
                            prefHelper.setCafeteriaId(cafeteria.id)
                            prefHelper.setCafeteriaName(cafeteria.name)
                            mcLogger.d("refresh plan and shops response -> $it")
                            this@HomePresenter.cafeteria = cafeteria
                            shops = it.data.shops
                            isDataReady = true
                            sentryConfig.setupSentryConfig()
                            // Each successful load restarts the countdown, and countdownMidnight()
                            // cancels the previous job first, so at most one countdown is pending.
                            countdownMidnight()
                            // The checkout SDKs are initialized only when settings exist and
                            // checkoutMode is true; null settings count as off.
                            if (cafeteria.settings?.checkoutMode == true) {
                                initCheckout(cafeteria.snowflakeID)
                            }
                        } else throw IllegalStateException("cafeteria id is null")
                    } else {
                        isDataReady = false
                        throw IllegalStateException("error")
                    }
                }
                .retryWhen { t ->
                    t.delay(5, TimeUnit.SECONDS)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({}, {
                    mcLogger.e("refresh shops error [${it}]")
                })
        )
    }

    /**
     * Sets up the checkout SDK before the identity SDK. The identity SDK gets the cafeteria's
     * snowflake id as its merchant id and the stored access token.
     */
    private fun initCheckout(cafeteriaSnowflakeId: Long) {
        initCheckoutSdk()
        initCheckoutIdentity(cafeteriaSnowflakeId)
    }

    private fun initCheckoutSdk() {
        val deviceInfo = DeviceInfo(
            deviceId = prefHelper.uuid,
            deviceName = DeviceName.VENDOR_MACHINE,
            deviceVersion = "0.18.1"
        )
        val serverAuthentication = ConfigAuthentication(
            clientId = environmentBean.clientId,
            clientSecret = environmentBean.clientSecret,
            callerType = CallerType.OTHER,
            userType = UserType.CAFETERIA
        )
        val sdkParam = CheckoutSdkParam(
            deviceInfo = deviceInfo,
            configAuthentication = serverAuthentication,
            environment = findAvailableCheckoutEnvironment(),
            timeout = CHECKOUT_TIMEOUT
        )
        CheckoutSDK.init(context, sdkParam)
    }

    private fun findAvailableCheckoutEnvironment(): ServerEnvironment {
        return ServerEnvironment.RELEASE
    }

    private fun initCheckoutIdentity(cafeteriaSnowflakeId: Long) {
        CheckoutIdentitySDK.init(
            merchantId = cafeteriaSnowflakeId.toString(),
            merchantType = "cafeteria",
            identityConfigAuthentication = IdentityRequestAuthentication(ssoToken = prefHelper.getAccessToken())
        )
    }

    /**
     * Returns the first non-loopback address whose text has no colon, which excludes IPv6 forms,
     * scanning interfaces in enumeration order; if an exception occurs, it is logged and an empty
     * string is sent instead.
     */
    private fun getIpAddress(): String {
        try {
            val interfaces = Collections
                .list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                val addresses = Collections
                    .list(networkInterface.inetAddresses)
                for (address in addresses) {
                    if (!address.isLoopbackAddress) {
                        val host = address.hostAddress
                        if (host.indexOf(':') < 0) {
                            return host
                        }
                    }
                }
            }
        } catch (e: Exception) {
            mcLogger.e("getIpAddress error " + e.message)
        }
        return ""
    }

    // Waits until shortly after the next day begins, then asks for a shop refresh.
    private fun countdownMidnight() {
        resetCountdownMidnightJob()
        // The delay is one day plus MIDNIGHT_DELAY in seconds, minus TimeUtils.currentSeconds().
        // For example, a value of 3600 gives 86400 + 1 - 3600 = 82801 seconds, about 23 hours. A
        // negative result makes delay return at once.
        countdownMidnightJob = coroutineScope.launch {
            (1.toDuration(DurationUnit.DAYS).inWholeSeconds + MIDNIGHT_DELAY.inWholeSeconds
            - TimeUtils.currentSeconds())
                .run {
                    this.toDuration(DurationUnit.SECONDS)
                }
                .run {
                    delay(this.inWholeMilliseconds)
                    // The countdown is not rescheduled here; only a later successful
                    // refreshShops() starts another.
                    sendRefreshShopsEvent()
                }
        }
    }

    private fun resetCountdownMidnightJob() {
        // Cancelling and clearing the reference lets resetData() and countdownMidnight() run
        // repeatedly without leaving an older countdown running.
        countdownMidnightJob?.cancel()
        countdownMidnightJob = null
    }
}
