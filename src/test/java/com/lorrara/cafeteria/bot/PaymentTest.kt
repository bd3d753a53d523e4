package com.lorrara.cafeteria.bot

import android.view.View
import android.widget.TextView
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.payment.PaymentController
import com.lorrara.cafeteria.bot.payment.PaymentResultController
import com.msprintsdk.UsbPrinterDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Payment in the default mode, from an order of one 牛肉面 placed from Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = KIOSK)
class PaymentTest {
    private val run = Running(loggedIn = true)

    init {
        run.openOrdering()
        run.dish("牛肉面").performClick()
        run.placeOrder()
        run.until { run.top is PaymentController }
    }

    @Test
    fun aScannedCodePaysWhileTheBackendSaysPayingThenTheTicketPrintsAndTheBillShows() {
        // This WeChat code settles on the second status poll.
        run.type("109876543210987654")
        run.until { run.top is PaymentResultController }
        val ticket = UsbPrinterDevice.of(run.usbPrinter.deviceName).tickets.single()
        assertTrue(ticket, ticket.lines().any { it.contains("牛肉面") && it.endsWith("1  18.0") })
        val bill = run.rows(R.id.bills, R.id.title)
        assertEquals("1份", bill.getValue("牛肉面").findViewById<TextView>(R.id.count).text)
        assertEquals("18.0", run.view<TextView>(R.id.paidValue).text)
        run.view<View>(R.id.done).performClick()
        run.until { run.top is HomeController }
    }

    @Test
    fun aRefusedCodeShowsTheBackendsReason() {
        run.type("0000")
        run.until { run.toast == "无效的付款码" }
        assertTrue(run.top is PaymentController)
    }

    @Test
    fun cancelAsksFirstAndIdlingCancelsByItself() {
        run.view<View>(R.id.cancelPayment).performClick()
        run.dialog().findViewById<View>(R.id.cancel).performClick()
        run.until { run.top is PaymentController }
        // 40 s without a payment prompt the cancel, which gives up after 16 s more.
        run.pass(40_000)
        run.until { run.dialog().findViewById<TextView>(R.id.content).text.contains("自动取消订单") }
        run.pass(16_000)
        run.until { run.top is HomeController }
    }
}
