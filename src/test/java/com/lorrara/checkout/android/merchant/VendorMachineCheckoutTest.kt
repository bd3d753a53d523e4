package com.lorrara.checkout.android.merchant

import android.app.Application
import android.view.View
import com.lorrara.checkout.android.merchant.router.VendorMachineRouter
import com.lorrara.checkout.android.merchant.vendormachine.VendorMachineController
import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.stubserver.Checkout
import com.lorrara.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * requestPayment on VendorMachineRouter for a slip the stand-in checkout server made: the member
 * card of an account short of money leaves the slip to manual pay, where a scanned payment code
 * pays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VendorMachineCheckoutTest {
    private lateinit var server: StubServer
    private lateinit var activity: CheckoutHostActivity
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        server = StubServer.reset()
        activity = startVendorMachineCheckout()
    }

    private val screen get() = activity.host.checkoutRouter.getControllerWithTag("VendorMachineCheckoutController") as VendorMachineController?

    /** Asks for the slip's payment and waits for the manual pay screen with its payment buttons. */
    private fun payToManualScreen(): Checkout.Slip {
        // 李四's card (300 in cash) for 1000: the slip goes on to manual pay.
        val slip = server.checkout.createSlip("3001", "order-1", 1000, "EMPLOYEE_CARD", "2345678901", 1)
        val auth = RequestAuthentication("token", slip.mchId, slip.nonce, slip.timestamp, slip.signature, slip.token)
        CheckoutSDK.requestPayment(VendorMachineRouter, slip.id, auth,
            success = { code, _ -> calls += "success $code" },
            fail = { code, _ -> calls += "fail $code" },
            complete = { code, _ -> calls += "complete $code" })
        waitUntil("the manual pay screen") { (screen?.binding?.paymentMethodList?.adapter?.itemCount ?: 0) > 0 }
        return slip
    }

    private fun statusText() = screen!!.binding.statusText.text.toString()

    @Test
    fun scannedPaymentCodePays() {
        val slip = payToManualScreen()
        VendorMachineRouter.onKeyboardInput("134567890123456789")
        waitUntil("success") { "success 0" in calls }
        assertEquals(activity.getString(com.lorrara.checkout.android.R.string.error_msg_success), statusText())
        assertEquals("SUCCESS" to "微信用户", slip.status to slip.payer.name)
        waitUntil("the screen to close") { screen == null }
        assertEquals(listOf("success 0", "complete 0"), calls)
    }

    @Test
    fun refusedCodeShowsTheErrorAndReturnsToManualPay() {
        payToManualScreen()
        val states = mutableListOf<PayState>()
        VendorMachineRouter.provide().state.observeForever { states += it }
        // A WeChat code the server knows no account for.
        VendorMachineRouter.onKeyboardInput("131111111111111111")
        waitUntil("manual pay again") { states.lastOrNull() is PayStateManual && states.any { it is PayStateFail } }
        val fail = states.filterIsInstance<PayStateFail>().single()
        assertEquals(fail.errorCode.toString(), screen!!.binding.errorCodeText.text.toString())
        assertEquals(fail.errorMsg, statusText())
        assertEquals(View.VISIBLE, screen!!.binding.manualPayDetailGroup.visibility)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun manualPayIsPolledUntilItSettles() {
        val slip = payToManualScreen()
        // This account's payments stay PAYING for two status queries.
        VendorMachineRouter.onKeyboardInput("109876543210987654")
        waitUntil("paying") { statusText() == "支付中" }
        waitUntil("success") { "success 0" in calls }
        assertEquals("SUCCESS" to "慢付用户", slip.status to slip.payer.name)
    }

    @Test
    fun closingByTheUserFails() {
        val slip = payToManualScreen()
        screen!!.binding.dialogClose.performClick()
        waitUntil("complete") { calls.any { it.startsWith("complete") } }
        assertEquals(listOf("fail 30004", "complete 30004"), calls)
        waitUntil("the screen to close") { screen == null }
        assertEquals("NEW", slip.status)
    }
}
