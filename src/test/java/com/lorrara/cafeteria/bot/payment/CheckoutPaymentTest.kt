package com.lorrara.cafeteria.bot.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.Running
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.order.Ordered
import com.lorrara.cafeteria.bot.order.OrderController
import com.lorrara.checkout.android.identity.R as IdentityR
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

    /** Taps Home, adds 牛肉面 from the menu and places the order: PaymentController shows. */
    private fun payment(): PaymentController {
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
        return run.top as PaymentController
    }

    private fun checkoutScreen(payment: Controller, tag: String) =
        payment.getChildRouter(payment.view!!.findViewById(R.id.checkoutContainer)).getControllerWithTag(tag)

    /** Scans [code] (again while the SDK's identity codes still load, which fails with 30006). */
    private fun scan(payment: PaymentController, code: String) {
        run.type(code)
        run.until { payment.presenter.state.value !is Ordered || (payment.presenter.state.value as Ordered).error?.cause?.endsWith("(30006)") != true }
    }

    @Test
    fun cardOfTwoKindsPicksOneOnTheIdentityScreenPaysAndPrintsTheTicket() {
        val payment = payment()
        // 9876543210 is both an employee card and a one-pass card: the identity screen asks which.
        scan(payment, "9876543210")
        val list = { checkoutScreen(payment, "VendorMachineIdentityController")?.view?.findViewById<RecyclerView>(IdentityR.id.paymentMethodSelectList) }
        run.until { list()?.childCount == 2 }
        (list()!!.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        // The slip is paid on the vendor-machine screen, synced and the ticket printed.
        run.until(20) { run.top is PaymentResultController }
        val slip = run.server.checkout.slips.values.single()
        assertEquals(listOf("ONE_PASS", "9876543210", "SUCCESS", "一卡通用户"), listOf(slip.codeType, slip.code, slip.status, slip.payer.name))
        assertEquals(slip.id, order.slipId)
        assertEquals(order.pay.toLong(), slip.paidCash)
        assertTrue(UsbPrinterDevice.of(run.usbPrinter.deviceName).tickets.single().contains("牛肉面"))
    }
}
