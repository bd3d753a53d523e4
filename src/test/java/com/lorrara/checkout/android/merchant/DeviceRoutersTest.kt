/*
 * Runs one device per test, with each device's merchant router and identity router on the same
 * host activity. A test starts the host for a DeviceName and registers the device's checkout
 * router. The router's UI dependency is built on the host's child routers, an added display or
 * callbacks. Then paysThrough runs, and most tests go on to register the identity router and run
 * selectsThrough. Both helpers append to one calls list, so selectsThrough clears it before it
 * asserts. Each helper waits on a predicate the test supplies, because every device tags and
 * places its controllers differently.
 */
package com.lorrara.checkout.android.merchant

import android.app.Application
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.lorrara.checkout.android.identity.CheckoutIdentitySDK
import com.lorrara.checkout.android.identity.Reader
import com.lorrara.checkout.android.identity.router.SmartTableIdentityRouter
import com.lorrara.checkout.android.identity.router.SunmiIdentityNormalDualRouter
import com.lorrara.checkout.android.identity.router.SunmiIdentityNormalSingleRouter
import com.lorrara.checkout.android.identity.router.SunmiIdentityS2DualRouter
import com.lorrara.checkout.android.identity.smarttable.SmartTableIdentityUiDependency
import com.lorrara.checkout.android.identity.sunmi.page.SunmiViceScreenPresentation
import com.lorrara.checkout.android.identity.sunmi.uidependency.SunmiIdentityNormalDualUiDependency
import com.lorrara.checkout.android.identity.sunmi.uidependency.SunmiIdentityNormalSingleUiDependency
import com.lorrara.checkout.android.identity.sunmi.uidependency.SunmiIdentityS2DualUiDependency
import com.lorrara.checkout.android.merchant.router.MerchantRouter
import com.lorrara.checkout.android.merchant.router.SmartTableRouter
import com.lorrara.checkout.android.merchant.router.SunmiNormalDualRouter
import com.lorrara.checkout.android.merchant.router.SunmiNormalSingleRouter
import com.lorrara.checkout.android.merchant.router.SunmiS2DualRouter
import com.lorrara.checkout.android.merchant.router.SunmiT1DualRouter
import com.lorrara.checkout.android.merchant.smarttable.SmartTableUiDependency
import com.lorrara.checkout.android.merchant.sunmi.page.SunmiNormalViceScreenPresentation
import com.lorrara.checkout.android.merchant.sunmi.uidependency.RouterConfig
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiNormalDualUiDependency
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiNormalSingleUiDependency
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiS2DualUiDependency
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiT1DualUiDependency
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager
import com.lorrara.checkout.android.identity.sunmi.uidependency.RouterConfig as IdentityRouterConfig

/**
 * The other devices' routers: each shows its screens for a payment that a scanned code then pays,
 * and for an identity selection where a tap picks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceRoutersTest {
    private val calls = mutableListOf<String>()
    private lateinit var activity: CheckoutHostActivity
    /**
     * Getters, so they read the routers of whichever activity start made last.
     */
    private val main get() = activity.host.checkoutRouter
    private val vice get() = activity.host.viceRouter

    /**
     * The host it starts still registers the vending-machine routers itself; each test registers
     * its device's routers on top, on the same host.
     */
    private fun start(deviceName: DeviceName) {
        StubServer.reset()
        activity = startVendorMachineCheckout(deviceName)
    }

    /**
     * Each call adds a new 640×360 dp display and returns it, so sunmiNormalDual gives its payment
     * and identity routers different displays.
     */
    private fun secondDisplay(): Display =
        activity.getSystemService(DisplayManager::class.java).getDisplay(ShadowDisplayManager.addDisplay("w640dp-h360dp"))

    /**
     * True once a controller with this tag is on the router.
     */
    private fun Router.has(tag: String) = getControllerWithTag(tag) != null

    /** A slip left to manual pay is shown by [router]; a scanned WeChat code pays it. */
    private fun paysThrough(router: MerchantRouter<*>, shown: () -> Boolean) {
        // Amount 1000 on member card 2345678901, whose account lacks the money, so the slip goes
        // on to manual pay and router shows its screens.
        val slip = StubServer.start().checkout.createSlip("3001", "order-1", 1000, "EMPLOYEE_CARD", "2345678901", 1)
        // Authentication is built from the slip's own signed fields; each callback records its
        // result code.
        CheckoutSDK.requestPayment(router, slip.id, RequestAuthentication("token", slip.mchId, slip.nonce, slip.timestamp, slip.signature, slip.token),
            success = { code, _ -> calls += "success $code" }, fail = { code, _ -> calls += "fail $code" }, complete = { code, _ -> calls += "complete $code" })
        waitUntil("the screens") { shown() }
        // The scanned WeChat code arrives as keyboard input on the router and pays the slip.
        router.onKeyboardInput("134567890123456789")
        // Waits for two entries; a fail would count too, and the assertion then shows which came.
        waitUntil("the end") { calls.size == 2 }
        assertEquals(listOf("success 0", "complete 0"), calls)
        assertEquals("SUCCESS", slip.status)
    }

    /** A code of two kinds shows [router]'s selection; a tap in [list] picks the second kind. */
    private fun selectsThrough(router: com.lorrara.checkout.sdk.Router, list: () -> RecyclerView?) {
        // The identity SDK starts only after the payment run and loads its codes in the
        // background.
        CheckoutIdentitySDK.init("3001", "cafeteria", IdentityRequestAuthentication("token"))
        val request = { code: String ->
            CheckoutIdentitySDK.requestIdentity(router, code, Reader.Reader10H10D,
                success = { calls += "success ${it.codeType}" }, fail = { calls += "fail ${it.errorCode}" }, complete = { calls += "complete" })
        }
        // Until the codes load every request fails with 30006; clearing before each try keeps only
        // the last answer and also drops paysThrough's two entries.
        waitUntil("the identity codes") { calls.clear(); request("LR00000001"); calls.none { it == "fail 30006" } }
        calls.clear()
        // This 18-digit code matches two kinds, so the router shows a selection instead of
        // answering at once.
        request("151234567890123456")
        waitUntil("the selection") { list()?.childCount == 2 }
        (list()!!.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        // A pick from the selection brings success, then complete.
        waitUntil("the choice") { calls.size == 2 }
        assertEquals(listOf("success ONE_PASS", "complete"), calls)
    }

    /**
     * Null until the tagged controller exists and has made its view; devices name the list
     * paymentMethodSelectList or paymentSelectList.
     */
    private fun Router.list(tag: String, id: Int) = getControllerWithTag(tag)?.view?.findViewById<RecyclerView>(id)

    @Test
    fun smartTable() {
        start(DeviceName.SMART_TABLE)
        // Smart table puts a controller with the same tag on both main and vice, and the wait
        // needs both.
        SmartTableRouter.register(activity, activity.host, SmartTableUiDependency(main, vice))
        paysThrough(SmartTableRouter) { main.has("SmartTableCheckoutController") && vice.has("SmartTableCheckoutController") }
        SmartTableIdentityRouter.register(activity, activity.host, SmartTableIdentityUiDependency(main, vice))
        // Gives main's list only once vice's list exists too, so the wait covers both screens
        // while the tap lands on main.
        selectsThrough(SmartTableIdentityRouter) {
            vice.list("SmartTableIdentityController", com.lorrara.checkout.android.identity.R.id.paymentMethodSelectList)
                ?.let { main.list("SmartTableIdentityController", com.lorrara.checkout.android.identity.R.id.paymentMethodSelectList) }
        }
    }

    @Test
    fun sunmiNormalSingle() {
        start(DeviceName.SUNMI_NO_VICE_SCREEN)
        SunmiNormalSingleRouter.register(activity, activity.host, SunmiNormalSingleUiDependency(main))
        paysThrough(SunmiNormalSingleRouter) { main.has("SunmiCheckoutController") }
        SunmiIdentityNormalSingleRouter.register(activity, activity.host, SunmiIdentityNormalSingleUiDependency(main))
        selectsThrough(SunmiIdentityNormalSingleRouter) {
            main.list("SunmiIdentityController", com.lorrara.checkout.android.identity.R.id.paymentSelectList)
        }
    }

    @Test
    fun sunmiNormalDual() {
        start(DeviceName.SUNMI_NOT_WEIGHT)
        // Dual Sunmi shows its second screen as a Presentation on an added display, not on vice.
        SunmiNormalDualRouter.register(activity, activity.host, SunmiNormalDualUiDependency(main, secondDisplay()))
        paysThrough(SunmiNormalDualRouter) {
            // getLatestDialog is the dialog shown last; the check holds only while it is this
            // router's presentation and still showing.
            main.has("SunmiCheckoutController") && (ShadowDialog.getLatestDialog() as? SunmiNormalViceScreenPresentation)?.isShowing == true
        }
        SunmiIdentityNormalDualRouter.register(activity, activity.host, SunmiIdentityNormalDualUiDependency(main, secondDisplay()))
        // The same wait for the identity side, with the identity module's own presentation class.
        selectsThrough(SunmiIdentityNormalDualRouter) {
            (ShadowDialog.getLatestDialog() as? SunmiViceScreenPresentation)?.takeIf { it.isShowing }
                ?.let { main.list("SunmiIdentityController", com.lorrara.checkout.android.identity.R.id.paymentSelectList) }
        }
    }

    @Test
    fun sunmiS2Dual() {
        start(DeviceName.SUNMI_WEIGHT)
        // Both S2 screens sit on child routers, and only vice's RouterConfig gets true.
        SunmiS2DualRouter.register(activity, activity.host, SunmiS2DualUiDependency(RouterConfig(main), RouterConfig(vice, true)))
        paysThrough(SunmiS2DualRouter) { main.has("SunmiS2CheckoutDualRouter") && vice.has("SunmiS2CheckoutDualRouter") }
        SunmiIdentityS2DualRouter.register(activity, activity.host,
            SunmiIdentityS2DualUiDependency(IdentityRouterConfig(main, false), IdentityRouterConfig(vice, true)))
        selectsThrough(SunmiIdentityS2DualRouter) {
            vice.list("SunmiS2IdentityDualRouter", com.lorrara.checkout.android.identity.R.id.paymentMethodSelectList)
                ?.let { main.list("SunmiS2IdentityDualRouter", com.lorrara.checkout.android.identity.R.id.paymentMethodSelectList) }
        }
    }

    @Test
    fun sunmiT1Dual() {
        start(DeviceName.SUNMI_NOT_WEIGHT)
        // T1's customer display is reached only through the two callbacks, which this list
        // records.
        val viceShows = mutableListOf<String>()
        SunmiT1DualRouter.register(activity, activity.host,
            SunmiT1DualUiDependency(main, { title, content -> viceShows += "$title $content" }, { viceShows += "dismissed" }))
        // The assertion after compares distinct entries, so repeated shows of the same line count
        // once; the slip's 1000 reads there as 10.00.
        paysThrough(SunmiT1DualRouter) { main.has("SunmiCheckoutController") && viceShows.isNotEmpty() }
        // The customer display shows the still-to-pay line while the slip waits, then is dismissed.
        assertEquals(listOf("待支付 10.00", "dismissed"), viceShows.distinct())
    }
}
