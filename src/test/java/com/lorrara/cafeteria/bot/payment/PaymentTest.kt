/*
 * Drives the kiosk app from its running state through ordering into the payment screen, then
 * checks what each payment outcome leaves behind: the order's status and payer on the canteen
 * server, the printed ticket, the bill screen, toasts, dialogs and the timers that return to Home.
 * Every test starts with toPayment, which walks Home, the menu and both confirm taps. Later steps
 * feed scanned codes through r.type and wait with r.until, while pass moves the main looper's
 * clock so that time-driven screens can be checked at exact seconds. texts flattens a view tree
 * into its strings so that a whole screen can be compared as one list.
 */
package com.lorrara.cafeteria.bot.payment

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.Running
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.order.OrderController
import com.lorrara.stubserver.Canteen
import com.msprintsdk.UsbPrinterDevice
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Payment in the default mode, from the program's start: Home tap, a dish, the order placed, then
 * the payment screen against the stand-in canteen server.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Running and its
     * own canteen reference.
     */
    private val r = Running(loggedIn = true)
    private val canteen = r.server.canteen

    /**
     * Walks the tree depth-first in child order: a TextView adds its text, a ViewGroup adds its
     * children's lists joined in order, and any other view adds nothing. Visibility is not
     * checked, so hidden TextViews still count and an empty one adds an empty string.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Advances the main looper's clock by the given seconds and runs each task that falls due in
     * that span, so the 20 s bill timer and the 40 s idle timer fire with no real waiting.
     */
    private fun pass(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * single() throws unless exactly one order exists, so each test must place one order and only
     * one.
     */
    private val order get() = canteen.orders.values.single()

    /** Home tap -> ordering -> [dish] tapped -> confirm (opens the cart) -> confirm: the payment screen. */
    private fun toPayment(dish: String): PaymentController {
        // Home is tapped only while it is on top, so a later round can't click the order screen by
        // mistake.
        r.until(20) { if (r.top is HomeController) r.top.view!!.performClick(); r.top is OrderController }
        // Scrolls the menu 100 px each round until a bound row shows the dish, since RecyclerView
        // binds only the rows on screen. If the menu is missing, let yields null, the check is
        // false and the loop keeps going instead of failing.
        r.until { r.top.view!!.findViewById<RecyclerView>(R.id.menu)?.let { it.scrollBy(0, 100); dish in texts(it) } == true }
        val list = r.top.view!!.findViewById<RecyclerView>(R.id.menu)
        (0 until list.childCount).map { list.getChildAt(it) }.first { dish in texts(it) }.performClick()
        // The first confirm opens the cart. pass(1) gives it time to open, and the second confirm,
        // on the cart, places the order.
        r.view<View>(R.id.confirm).performClick()
        pass(1)
        r.view<View>(R.id.confirm).performClick()
        r.until { r.top is PaymentController }
        return r.top as PaymentController
    }

    /**
     * Waits until a dialog shows and returns its content text. getLatestDialog sees only the
     * newest dialog, so an older one still open is ignored.
     */
    private fun dialogText(): String {
        r.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text.toString()
    }

    private fun dialogTap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun scannedCodePaysAfterPollingPrintsTheTicketShowsTheBillAndFinishesAfter20s() {
        val payment = toPayment("牛肉面")
        assertEquals(listOf("", "", "18.0", " 美餐卡 | 支付宝 | 微信 ", "取消支付"), texts(payment.view!!))
        val start = System.currentTimeMillis()
        r.type("109876543210987654") // an account whose payment the stub reports USR_PAYING first
        r.until { payment.view!!.findViewById<View>(R.id.payLoading).isShown }
        r.type("1234567890") // a second code while paying starts no second payment
        r.until { r.top is PaymentResultController }
        // Only the status queries settle a USR_PAYING payment: polled (1 s apart) until it did.
        assertTrue(System.currentTimeMillis() - start >= 1000)
        assertEquals(Canteen.PAID, order.status)
        assertEquals("慢付用户", order.payer.name)
        val ticket = UsbPrinterDevice.of(r.usbPrinter.deviceName).tickets.single()
        assertTrue(ticket, Regex("牛肉面 +1 +18.0").containsMatchIn(ticket))
        assertTrue(ticket, ticket.contains("订单号码：${order.id}"))
        // The bill screen fills in after it appears, so the test waits until it has more than four
        // texts before comparing the whole list.
        r.until { texts(r.top.view!!).size > 4 }
        assertEquals(listOf("支付成功，请取走小票", "牛肉面", "1份", "18.0", "合计", "18.0", "实付", "18.0", "完成"), texts(r.top.view!!))
        // At 19 s the bill is still up. Two more seconds cross the 20 s mark, and Home follows.
        pass(19)
        assertTrue(r.top is PaymentResultController)
        pass(2)
        r.until { r.top is HomeController }
    }

    @Test
    fun codeRefusedAtPayOrWhilePollingShowsItsErrorAndAnotherCodeThenPays() {
        // Code 1111111111 pays from this account. payingPolls = 1 makes its payment report paying
        // once before the status query decides it.
        r.server.checkout.addAccount("余额少", "WECHAT_PAY", 100, 0, "1111111111").payingPolls = 1
        val payment = toPayment("牛肉面")
        r.type("5555555555")
        r.until { r.toast == "无效的付款码" }
        // After a refusal the cancel button is still shown: the screen waits for another code and
        // the order stays unpaid.
        assertTrue(payment.view!!.findViewById<View>(R.id.cancelPayment).isShown)
        r.type("1111111111") // USR_PAYING, then the status query finds the balance short
        r.until { r.toast == "余额不足" }
        assertTrue(payment.view!!.findViewById<View>(R.id.cancelPayment).isShown)
        assertEquals(Canteen.UNPAID, order.status)
        // The code that pays in the other tests now pays this same order.
        r.type("1234567890")
        r.until { r.top is PaymentResultController }
        assertEquals("张三", order.payer.name)
    }

    @Test
    fun cancelDialogResumesOrCancelsTheOrderAndReturnsHome() {
        val payment = toPayment("牛肉面")
        payment.view!!.findViewById<View>(R.id.cancelPayment).performClick()
        pass(1)
        // One second after the dialog opens, its countdown reads 14s.
        assertEquals("是否取消订单并返回点餐页? (14s)", dialogText())
        dialogTap(R.id.cancel)
        pass(20) // the dialog's timer stopped; the 40 s idle timer started again
        assertTrue(r.top is PaymentController)
        assertEquals(Canteen.UNPAID, order.status)
        payment.view!!.findViewById<View>(R.id.cancelPayment).performClick()
        dialogText()
        // Confirming cancels the order on the server and leads back to Home.
        dialogTap(R.id.ok)
        r.until { r.top is HomeController && order.status == Canteen.CANCELLED }
    }

    @Test
    fun idleFor40sPromptsThenCancelsTheOrderAfter16s() {
        toPayment("牛肉面")
        pass(40)
        assertEquals("15 秒后将自动取消订单并回到首页", dialogText())
        // 15 s after the prompt it is still on top. The cancel and the return to Home follow, 16 s
        // in all.
        pass(15)
        assertTrue(r.top is CancelPaymentDialog)
        r.until { r.top is HomeController && order.status == Canteen.CANCELLED }
    }

    @Test
    fun printerFaultAfterPayingShowsItsTextAndTheBill() {
        toPayment("牛肉面")
        // The status is set before the code is scanned, so the fault shows up only when the ticket
        // would print.
        UsbPrinterDevice.of(r.usbPrinter.deviceName).setStatus(4, 0x12 or 0x60) // paper end
        r.type("1234567890")
        r.until { r.top is PaymentResultController }
        assertEquals("对不起，由于打印机出现故障暂时无法打印小票，请记住您的取餐码。\n 打印机故障「打印机缺纸」", r.toast)
        assertEquals(Canteen.PAID, order.status)
        // The order is paid though nothing was printed: the payment goes through whatever the
        // printer's state.
        assertTrue(UsbPrinterDevice.of(r.usbPrinter.deviceName).tickets.isEmpty())
        r.view<View>(R.id.done).performClick()
        r.until { r.top is HomeController }
    }

    /** A dish with a member price: the card's discounted price and the others' full price side by side. */
    @Test
    fun discountedOrderShowsTheCardPriceBesideTheFullPrice() {
        val payment = toPayment("豆浆")
        val v = payment.view!!
        // With a member price, the single price view is hidden and the two price groups show
        // instead.
        assertEquals(View.GONE, v.findViewById<View>(R.id.priceView).visibility)
        assertEquals(listOf("2.5", "美餐卡", "3.0", " 支付宝 | 微信 "), texts(v.findViewById(R.id.discountPriceView)) + texts(v.findViewById(R.id.normalPriceView)))
        r.type("1234567890")
        r.until { r.top is PaymentResultController }
        // The card paid the member price. The 2.5 shown is stored as 250, in hundredths.
        assertEquals(250, order.pay)
    }
}
