/*
 * Runs the SDK's client jobs (payment, recharge, refund) through CheckoutSDK's public calls. A
 * plain activity hosts the dialogs, and the checkout backend comes from StubServer. Each job
 * reports through the success, fail and complete lambdas, which append lines to results. Tests
 * drive the dialogs by finding their views and tapping them, waiting in runUntil, which moves the
 * looper's clock and gives real time to the network. They then compare results and the backend's
 * slip and account state.
 */
package com.lorrara.checkout.android.client

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.ui.fragments.McErrorDialogFragment
import com.lorrara.checkout.android.ui.fragments.McPayCellDialogFragment
import com.lorrara.checkout.android.ui.fragments.McPayPaymentDialogFragment
import com.lorrara.checkout.android.ui.fragments.McRechargeDialogFragment
import com.lorrara.checkout.android.ui.fragments.McRefundDialogFragment
import com.lorrara.checkout.sdk.CallerType
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.ConfigAuthentication
import com.lorrara.checkout.sdk.DeviceInfo
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.UserType
import com.lorrara.stubserver.Checkout
import com.lorrara.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The SDK's client jobs (device MOBILE) through CheckoutSDK's public calls, hosted by a plain
 * activity, against the stand-in checkout backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientCheckoutTest {
    private lateinit var checkout: Checkout
    private lateinit var activity: AppCompatActivity
    /**
     * Each callback appends one line. A finished job calls success or fail and then complete, so
     * the tests wait for two lines.
     */
    private val results = mutableListOf<String>()
    private val success = { code: Int, msg: String -> results += "success $code $msg"; Unit }
    private val fail = { code: Int, msg: String -> results += "fail $code $msg"; Unit }
    private val complete = { code: Int, _: String -> results += "complete $code"; Unit }

    @Before
    fun setUp() {
        checkout = StubServer.reset().checkout
        CheckoutSDK.init(
            RuntimeEnvironment.getApplication(),
            CheckoutSdkParam(
                DeviceInfo("phone-1", DeviceName.MOBILE, "1.0"),
                ConfigAuthentication("client", "secret", CallerType.USER, UserType.LORRARA_USER)
            )
        )
        // A plain activity brought through its lifecycle. Its fragment manager hosts the SDK's
        // dialogs.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** Runs the main looper, its clock and the network until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // The wait is capped at 20 s of real time. On timeout, check throws with results in the
        // message.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; results $results" }
            // Each round moves the looper's clock 100 ms and sleeps 10 ms of real time so that
            // network replies can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Waits for the dialog of type T to show. */
    private inline fun <reified T : DialogFragment> shown(): T {
        runUntil { activity.supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        // Returns the first fragment of type T in the manager's list once one of that type is
        // showing.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * Looks the view up in the dialog's window. It throws if there is no dialog or no view with
     * that id.
     */
    private fun <V : View> DialogFragment.view(id: Int): V = requireDialog().findViewById<V>(id)!!

    private fun DialogFragment.text(id: Int) = view<TextView>(id).text.toString()

    /** Taps the index-th payment method of the sheet that lists them. */
    private fun pickPayment(index: Int) {
        val methods = shown<McPayPaymentDialogFragment>().view<RecyclerView>(R.id.rvPayments)
        // The rows are bound after the sheet appears. Waiting for more than index children avoids
        // tapping a row that doesn't exist yet.
        runUntil { methods.childCount > index }
        methods.getChildAt(index).performClick()
    }

    /**
     * Combines the caller's token with the slip's merchant id, nonce, timestamp, signature and
     * token.
     */
    private fun auth(slip: Checkout.Slip, token: String) =
        RequestAuthentication(token, slip.mchId, slip.nonce, slip.timestamp, slip.signature, slip.token)

    /** A slip that 李四's card can't pay, so it waits on the cashier desk for manual pay. */
    private fun requestManualPay(): Checkout.Slip {
        // The last argument is 1 here and 0 in aFailedPaymentShowsTheErrorDialog. That is the only
        // difference between this slip, which goes to the desk, and that one, which fails.
        val slip = checkout.createSlip("mch-1", "order-1", 6000, "EMPLOYEE_CARD", "2345678901", 1)
        // Starts the SDK's payment flow on the activity. The outcome arrives only through the
        // three callbacks.
        CheckoutSDK.requestPayment(activity, slip.id, auth(slip, "token-zhangsan"), success = success, fail = fail, complete = complete)
        return slip
    }

    @Test
    fun payOnTheCashierDeskWithTheWallet() {
        val slip = requestManualPay()
        val desk = shown<McPayCellDialogFragment>()
        // The pay button appears once the desk has loaded the slip.
        runUntil { desk.view<View>(R.id.btnPay).isShown }
        // Three methods: the pay button opens the sheet; the wallet (一卡通) pays with 张三's SSO token.
        desk.view<View>(R.id.btnPay).performClick()
        pickPayment(2)
        runUntil { results.size == 2 }
        assertEquals(listOf("success 0 成功", "complete 0"), results)
        assertEquals("SUCCESS" to 1000L, slip.status to checkout.account("token-zhangsan").cash)
    }

    @Test
    fun aFailedPaymentShowsTheErrorDialog() {
        // The card's own balance is short and a payment code doesn't fall back to manual pay.
        val slip = checkout.createSlip("mch-1", "order-2", 6000, "EMPLOYEE_CARD", "2345678901", 0)
        CheckoutSDK.requestPayment(activity, slip.id, auth(slip, "token-lisi"), success = success, fail = fail, complete = complete)
        val error = shown<McErrorDialogFragment>()
        // The error dialog shows the message and, as its tip, the code itself.
        assertEquals("支付失败" to "31000", error.text(R.id.dialogTvError) to error.text(R.id.dialogErrorTip))
        runUntil { results.size == 2 }
        assertEquals(listOf("fail 31000 支付失败", "complete 31000"), results)
    }

    @Test
    fun forceCloseClosesAnOpenDesk() {
        requestManualPay()
        val desk = shown<McPayCellDialogFragment>()
        // Closing the PAY job from outside dismisses the desk and reports 30007 through fail and
        // complete.
        CheckoutSDK.forceClose(RequestType.PAY)
        runUntil { results.size == 2 }
        assertEquals(listOf("fail 30007 支付已关闭", "complete 30007"), results)
        assertFalse(desk.isAdded)
    }

    @Test
    fun rechargeWithoutThePaymentAppFails() {
        val account = checkout.account("token-zhangsan")
        CheckoutSDK.requestRecharge(activity, account.id, RequestAuthentication("token-zhangsan"), success = success, fail = fail, complete = complete)
        val center = shown<McRechargeDialogFragment>()
        // Waits until the limit has loaded, because the input is checked against it.
        runUntil { center.text(R.id.ctvUpperLimitAmount) == "¥1950.00" }
        val input = center.view<EditText>(R.id.etInput)
        val button = center.view<View>(R.id.btnPay)
        // Over the limit the code's own check keeps the button off.
        input.setText("1950.01")
        // The check runs on each setText, so the button's state can be read right away.
        assertFalse(button.isEnabled)
        input.setText("50.00")
        button.performClick()
        // WeChat isn't installed here: the slip is made, then the code's failure path shows 30003.
        pickPayment(0)
        runUntil { center.view<View>(R.id.tvSmallTip).isShown }
        assertEquals("无法申请付款" to "30003", center.text(R.id.ctvTip) to center.text(R.id.tvSmallTip))
        runUntil { checkout.statistics.isNotEmpty() }
        // The attempt is also reported as a statistics event whose payload carries the account id.
        assertEquals(account.id, checkout.statistics[0].getAsJsonObject("payload")["accountId"].asString)
        // Closing the center ends the job as cancelled, with 30004.
        center.view<View>(R.id.dialogClose).performClick()
        runUntil { results.size == 2 }
        assertEquals(listOf("fail 30004 支付已取消", "complete 30004"), results)
    }

    @Test
    fun refundPartOfTheBalance() {
        val account = checkout.account("token-zhangsan")
        CheckoutSDK.requestRefund(activity, account.id, RequestAuthentication("token-zhangsan"), success = success, fail = fail, complete = complete)
        val center = shown<McRefundDialogFragment>()
        runUntil { center.text(R.id.ctvUpperLimitAmount) == "¥50.00" }
        val input = center.view<EditText>(R.id.etInput)
        input.setText("50.01")
        assertFalse(center.view<View>(R.id.btnPay).isEnabled)
        input.setText("20.00")
        center.view<View>(R.id.btnPay).performClick()
        runUntil { center.view<View>(R.id.tvSuccessTip).isShown }
        assertEquals("退款成功", center.text(R.id.tvSuccessTip))
        // 3000 is 30.00 in hundredths, what is left after refunding 20.00 of the 50.00 shown as
        // the limit.
        assertEquals(3000L, account.cash)
        // After the success tip, the same button ends the job with success and complete.
        center.view<View>(R.id.btnPay).performClick()
        runUntil { results.size == 2 }
        assertEquals(listOf("success 0 成功", "complete 0"), results)
    }
}
