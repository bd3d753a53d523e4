/*
 * Calls the cafeteria backend through the Retrofit Service that AppModule provides to the app, and
 * calls the checkout side through CheckoutSDK's pay repository. The tests cover registration and
 * login, shops and menus, ordering against stock, code payment with status polling, and a payment
 * slip that goes to manual pay and is then synced back. setUp takes the server from
 * StubServer.reset and builds a new Service before each test. get() blocks on each RxJava call, so
 * every step finishes before the next one starts. placeOrder always orders the same dishes, and
 * the amounts checked later depend on that.
 */
package com.lorrara.cafeteria.bot.repo

import android.os.Looper
import com.lorrara.android.cafeteria.environment.EnvironmentConfig
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.AppModule
import com.lorrara.cafeteria.bot.home.HomePresenter
import com.lorrara.cafeteria.bot.repo.data.InitRequest
import com.lorrara.cafeteria.bot.repo.data.LoginRequest
import com.lorrara.cafeteria.bot.repo.data.OrderData
import com.lorrara.cafeteria.bot.repo.data.OrderDish
import com.lorrara.cafeteria.bot.repo.data.OrderRequest
import com.lorrara.cafeteria.bot.repo.data.PayMode
import com.lorrara.cafeteria.bot.repo.data.PayRequest
import com.lorrara.cafeteria.bot.repo.data.PaymentSlipRequest
import com.lorrara.cafeteria.bot.repo.data.SyncPaymentSlipRequest
import com.lorrara.cafeteria.bot.repo.data.WaitingNumberRequest
import com.lorrara.cafeteria.bot.repo.data.toCode
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.IdentityMatcher
import com.lorrara.checkout.android.identity.model.SourceType
import com.lorrara.checkout.sdk.CallerType
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.ConfigAuthentication
import com.lorrara.checkout.sdk.DeviceInfo
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.UserType
import com.lorrara.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable

/**
 * The cafeteria backend through the app's Service as AppModule builds it, and the checkout side of
 * its payment slips through the SDK's pay repository, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
class BackendsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var service: Service

    @Before
    fun setUp() {
        server = StubServer.reset()
        val module = AppModule(app)
        // Built the way the app builds it: Retrofit from the app's preferences, its logger and the
        // current environment.
        service = module.provideService(module.provideRetrofit(app.prefHelper, app.mcLogger, EnvironmentConfig.getEnvironment()))
    }

    /**
     * Blocks on the RxJava Observable and expects exactly one item. An error, an empty stream or a
     * stream with several items throws and fails the test.
     */
    private fun <T> Observable<T>.get(): T = toBlocking().single()

    /** Shop 1's all-day menu, by dish name, as OrderPresenter prepares it for the cart. */
    private fun dishes() = service.queryDishes(1, 11).get().data.sections!!.flatMap { it.dishes!! }
        .onEach { it.mealPlanID = 101; it.menuCalendarID = 11 }.associateBy { it.name }

    /**
     * Sends fixed order fields around the given dishes and returns the whole response, so callers
     * can check a refusal such as INVENTORY_INSUFFICIENT before reading data.
     */
    private fun order(vararg dishes: OrderDish) = service.placeOrder(OrderRequest("2024-01-01 12:00:00", 1, "星河食堂", dishes.toList())).get()

    /** Orders 炒饭 with 加肉 twice and one 豆浆. */
    private fun placeOrder(): OrderData {
        val dishes = dishes()
        val rice = dishes.getValue("炒饭")
        // 炒饭 must have exactly one spec group holding exactly one 加肉 item, or single() throws.
        val order = order(OrderDish(2, rice, listOf(rice.specs!!.single().items.single { it.name == "加肉" })), OrderDish(1, dishes.getValue("豆浆")))
        assertEquals("OK", order.resultCode)
        return order.data!!
    }

    @Test
    fun registrationLoginAndShops() {
        val prefs = app.prefHelper
        val uuid = prefs.uuid
        // Another device took this uuid first: the app registers again under a new one.
        service.init(InitRequest("VM", uuid, "", "another")).get()
        // A wrong password is refused with USER_ERR and gives no token.
        assertEquals("USER_ERR", service.login(LoginRequest("id", "secret", "token", "implicit", 2, "operator", "wrong")).get().resultCode)
        val token = service.login(LoginRequest("id", "secret", "token", "implicit", 2, "operator", "secret")).get().data
        // The token and the login flag are stored before HomePresenter is built, so the presenter
        // starts as a logged-in device.
        prefs.setAccessToken(token.accessToken).setLoginStatus(true)

        val home = HomePresenter(app, prefs, service, EnvironmentConfig.getEnvironment(), app.sentryConfig, app.mcLogger)
        home.init()
        // Idles the main looper every 20 ms, for up to 10 s of real time, because loading mixes
        // background calls with main-thread callbacks. If time runs out, the asserts below fail.
        val end = System.currentTimeMillis() + 10_000
        while (!home.isDataReady && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A new uuid shows that the device registered again.
        assertNotEquals(uuid, prefs.uuid)
        assertTrue(prefs.isReady && home.isDataReady)
        assertEquals(listOf("一号档口", "二号档口"), home.shops!!.map { it.name })
        // refreshMealPlan sets the shop's current plan. Its menu id 11 is the one queryDishes was
        // called with.
        val shop = home.shops!!.first().apply { refreshMealPlan() }
        assertTrue(shop.isOrdering())
        assertEquals(11, shop.currentPlan!!.menuID)
    }

    @Test
    fun orderStockPayWithACodeAndTicket() {
        val orderId = placeOrder().orderId
        // Only one 豆浆 is left of two.
        val short = order(OrderDish(2, dishes().getValue("豆浆")))
        assertEquals("INVENTORY_INSUFFICIENT", short.resultCode)
        assertEquals(listOf(1003), short.data!!.insufficient!!.map { it.id })

        // A code with no account is refused with USER_ERR. 4050 is the order's total, worked out
        // below.
        assertEquals("USER_ERR", service.pay(PayRequest(orderId, 4050, "0000", "8H")).get().resultCode)
        // This code's payment settles only on the second status poll.
        assertEquals("USR_PAYING", service.pay(PayRequest(orderId, 4050, "109876543210987654", "8H")).get().resultCode)
        // The first poll still reports paying. The second returns OK with the ticket.
        assertEquals("USR_PAYING", service.queryOrderStatus(orderId).get().resultCode)
        val ticket = service.queryOrderStatus(orderId).get()
        assertEquals("OK", ticket.resultCode)
        // (1500 + 400 member price of 加肉) x 2 + 250 member price of 豆浆.
        assertEquals(4050 to 3, ticket.data.pay to ticket.data.payStatus)
        assertEquals(listOf("A001"), ticket.data.ticketOrders.map { it.pickupCode })
        assertEquals(1, service.queryWaitingNumber(1, WaitingNumberRequest(listOf("8000000001"))).get().data.waitingNumbers.single().waitingNumber)
        // The order is paid by now, and cancelling it is refused.
        assertEquals("USER_ERR", service.cancelOrder(orderId).get().resultCode)
    }

    @Test
    fun paymentSlipPaidManuallyThroughTheSdkThenSynced() {
        // Set before ordering, so the order comes back in the checkout pay mode checked next.
        server.canteen.checkoutMode = true
        val order = placeOrder()
        val orderId = order.orderId
        assertEquals(PayMode.Checkout, PayMode.fromInt(order.paymentMode))
        // 李四's card is known but short of money: the slip goes on to manual pay.
        val slip = service.createPaymentSlip(PaymentSlipRequest(orderId, 4050, "EMPLOYEE_CARD", "2345678901", SourceType.IDENTITY.toCode())).get().data
        // Set up as a vendor machine, matching the VENDOR_MACHINE device passed for the supported
        // cards below.
        CheckoutSDK.init(app, CheckoutSdkParam(DeviceInfo("vm-1", DeviceName.VENDOR_MACHINE, "1.0"),
            ConfigAuthentication("client", "secret", CallerType.OTHER, UserType.LORRARA_USER)))
        val repository = CheckoutWrapper.payRepository
        // Built from the slip's merchant id, nonce, timestamp, signature and token, so the SDK
        // calls below act on this slip.
        val auth = RequestAuthentication("token", slip.mchID, slip.nonceStr, slip.timestamp, slip.signature, slip.paymentSlipToken)
        runBlocking {
            val cards = repository.getSupportedCards(slip.mchID, "VENDOR_MACHINE", IdentityRequestAuthentication("token"), "zh-CN").receive()!!
            // Given the merchant's supported cards, the matcher maps a scanned code to each kind
            // of card it could be: the first code to WeChat only, the second to both WeChat and
            // one-pass.
            val matcher = IdentityMatcher().apply { submit(cards) }
            assertEquals(listOf("WECHAT_PAY"), matcher.match("134567890123456789").map { it.paymentIdentity.type })
            assertEquals(listOf("WECHAT_PAY", "ONE_PASS"), matcher.match("151234567890123456").map { it.paymentIdentity.type })

            // The card can't cover the slip, so the server answers with next step MANUAL_PAY and
            // buttons for other methods.
            val paid = repository.pay(slip.slipID, false, auth, "zh-CN").receive()!!
            assertEquals("MANUAL_PAY", paid.nextStep)
            val wechat = paid.paymentDetail.paymentButtons.single { it.paymentMethodType == "WECHAT_PAY" }
            // Pays with the WeChat code on the WeChat button. The payId returned is what the
            // status query needs.
            val payId = repository.payWithWechatPos(slip.slipID, wechat.paymentMethodId, "134567890123456789").receive()!!.payId
            val status = repository.queryPaymentAndManualPayStatus(slip.slipID, payId).receive()!!
            assertEquals(listOf("FINISH", "SUCCESS", "SUCCESS"), listOf(status.paymentSlip.nextStep, status.paymentSlip.status, status.manualPay!!.status))
        }
        // The sync tells the cafeteria backend about the checkout result. After it, the ticket
        // shows the order paid, with the WeChat payer.
        assertEquals(1, service.syncCheckoutPaymentSlip(SyncPaymentSlipRequest(orderId.toString(), slip.slipID)).get().data.syncStatus)
        val ticket = service.queryTicketData(orderId).get().data
        assertEquals(3 to listOf("微信用户"), ticket.payStatus to ticket.accounts!!.map { it.name })
    }
}
