/*
 * Drives CheckoutIdentitySDK.requestIdentity through VendorMachineIdentityRouter on the host
 * activity, and records each success, fail and complete callback as a string in calls. setUp
 * resets StubServer and starts the host, whose root controller registers the router on its
 * checkout child router. It then inits the identity SDK, which loads its codes in the background,
 * so each test first polls until a request stops failing with 30006.
 */
package com.lorrara.checkout.android.identity

import android.app.Application
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.checkout.android.identity.model.IdentityInfo
import com.lorrara.checkout.android.identity.model.SourceType
import com.lorrara.checkout.android.identity.router.VendorMachineIdentityRouter
import com.lorrara.checkout.android.merchant.CheckoutHostActivity
import com.lorrara.checkout.android.merchant.startVendorMachineCheckout
import com.lorrara.checkout.android.merchant.waitUntil
import com.lorrara.checkout.sdk.IdentityRequestAuthentication
import com.lorrara.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** CheckoutIdentitySDK as the vending machine app uses it: codes from the stand-in checkout server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VendorMachineIdentityTest {
    private lateinit var activity: CheckoutHostActivity
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        StubServer.reset()
        activity = startVendorMachineCheckout()
        CheckoutIdentitySDK.init("3001", "cafeteria", IdentityRequestAuthentication("token"))
    }

    /**
     * Every request reads with Reader10H10D; the success line carries codeType and sourceType, so
     * a test can tell an identity kind from a payment kind.
     */
    private fun request(code: String) = CheckoutIdentitySDK.requestIdentity(VendorMachineIdentityRouter, code, Reader.Reader10H10D,
        success = { calls += "success ${it.codeType} ${it.sourceType}" },
        fail = { calls += "fail ${it.errorCode}" },
        complete = { calls += "complete" })

    @Test
    fun initFetchesTheCodesAndOneOrNoMatchAnswersAtOnce() {
        // The codes load in the background; until then every request fails with 30006.
        waitUntil("the identity codes") { calls.clear(); request("LR00000001"); calls.none { it == "fail 30006" } }
        // A single match answers with success alone and no complete call, unlike a pick from the
        // selection.
        assertEquals(listOf("success MEMBER_CODE IDENTITY"), calls)
        calls.clear()
        request("LR0000000X")
        assertEquals(listOf("fail 30005"), calls)
    }

    @Test
    fun severalMatchesShowTheSelectionAndATapPicksOne() {
        waitUntil("the identity codes") { calls.clear(); request("LR00000001"); calls.none { it == "fail 30006" } }
        calls.clear()
        // A WeChat-format code that is also a one-pass card.
        request("151234567890123456")
        // Lambdas, not values, so each poll looks the controller and its list up again.
        val screen = { activity.host.checkoutRouter.getControllerWithTag("VendorMachineIdentityController") }
        val list = { screen()?.view?.findViewById<RecyclerView>(R.id.paymentMethodSelectList) }
        // Two rows, one per matching kind; the first child of row 1 takes the click and picks the
        // ONE_PASS payment kind.
        waitUntil("the selection") { list()?.childCount == 2 }
        (list()!!.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        waitUntil("the choice") { calls.isNotEmpty() }
        assertEquals(listOf("success ONE_PASS PAYMENT", "complete"), calls)
        // After the pick the selection controller leaves checkoutRouter, so its tag lookup turns
        // null.
        waitUntil("the selection to close") { screen() == null }
    }
}
