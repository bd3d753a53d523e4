package com.lorrara.cafeteria.bot.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.Running
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.order.Ordered
import com.lorrara.cafeteria.bot.order.OrderController
import com.lorrara.checkout.android.identity.R as IdentityR
import com.lorrara.checkout.android.merchant.vendormachine.VendorMachineController
import com.lorrara.stubserver.Canteen
import com.msprintsdk.UsbPrinterDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Payment in checkout mode, as the program reaches it: the cafeteria's checkoutMode makes Home's
 * presenter set up the payment SDK, and an order placed from the menu is paid through the SDK's
 * vendor-machine screens inside PaymentController.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp")
class CheckoutPaymentTest {
    private val run = Running(loggedIn = true) { it.canteen.checkoutMode = true }
    private val order get() = run.server.canteen.orders.values.single()

    private lateinit var payment: PaymentController

    /** Taps Home, adds 牛肉面 from the menu and places the order: PaymentController shows. */
    private fun placeOrder() {
        run.until { (run.top as? HomeController)?.presenter?.isDataReady == true }
        run.top.view!!.performClick()
        run.until { run.top is OrderController }
        val menu = { run.view<RecyclerView>(R.id.menu) }
        val dish = { (0 until menu().childCount).map { menu().getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.menuDishTitle)?.text == "牛肉面" } }
        run.until { dish() != null }
        dish()!!.performClick()
        // Confirm opens the cart first (a 400 ms slide), then places the order and hides itself.
        run.until {
            (run.top as? OrderController)?.view?.findViewById<View>(R.id.confirm)?.takeIf { it.isShown }?.performClick()
            run.top is PaymentController
        }
        payment = run.top as PaymentController
    }

    private fun checkoutScreen(tag: String) =
        payment.getChildRouter(payment.view!!.findViewById(R.id.checkoutContainer)).getControllerWithTag(tag)

    /** Scans [code] until [done]; until the SDK has loaded the merchant's codes a scan fails with 30006. */
    private fun scan(code: String, done: () -> Boolean) {
        run.type(code)
        run.until(20) {
            if ((payment.presenter.state.value as? Ordered)?.error?.cause?.endsWith("(30006)") == true) run.type(code)
            done()
        }
    }

    @Test
    fun cardOfTwoKindsPicksOneOnTheIdentityScreenPaysAndPrintsTheTicket() {
        placeOrder()
        // 9876543210 is both an employee card and a one-pass card: the identity screen asks which.
        val list = { checkoutScreen("VendorMachineIdentityController")?.view?.findViewById<RecyclerView>(IdentityR.id.paymentMethodSelectList) }
        scan("9876543210") { list()?.childCount == 2 }
        (list()!!.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        // The slip is paid on the vendor-machine screen, synced and the ticket printed.
        run.until(20) { run.top is PaymentResultController }
        val slip = run.server.checkout.slips.values.single()
        assertEquals(listOf("ONE_PASS", "9876543210", "SUCCESS", "一卡通用户"), listOf(slip.codeType, slip.code, slip.status, slip.payer.name))
        assertEquals(slip.id, order.slipId)
        assertEquals(order.pay.toLong(), slip.paidCash)
        assertTrue(UsbPrinterDevice.of(run.usbPrinter.deviceName).tickets.single().contains("牛肉面"))
    }

    @Test
    fun refusedCodesShowTheirOwnCodeAndLeaveTheOrderToPay() {
        placeOrder()
        // No code kind matches: the identity SDK refuses it, no slip is made.
        scan("12345") { run.toast.endsWith("(30005)") }
        assertTrue(run.server.checkout.slips.isEmpty())
        // A WeChat code the checkout server knows no account for: the slip is made, then refused.
        scan("131111111111111111") { run.toast == "unrecognized payment code(30005)" }
        assertEquals("NEW", run.server.checkout.slips.values.single().status)
        run.until { payment.presenter.state.value is Ordered && checkoutScreen("VendorMachineCheckoutController") == null }
        assertEquals(Canteen.UNPAID, order.status)
    }

    @Test
    fun whilePayingAScannedCodeGoesToTheManualPayScreen() {
        placeOrder()
        // 李四's card holds 300 for an order of 1800: the slip is left to manual pay.
        val screen = { checkoutScreen("VendorMachineCheckoutController") as VendorMachineController? }
        scan("2345678901") { (screen()?.binding?.paymentMethodList?.adapter?.itemCount ?: 0) > 0 }
        run.type("134567890123456789")
        run.until(20) { run.top is PaymentResultController }
        val slip = run.server.checkout.slips.values.single()
        assertEquals(listOf("EMPLOYEE_CARD", "SUCCESS", "微信用户"), listOf(slip.codeType, slip.status, slip.payer.name))
        assertEquals(Canteen.PAID, order.status)
    }
}
