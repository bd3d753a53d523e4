package com.lorrara.cafeteria.bot

import android.view.ViewGroup
import com.lorrara.cafeteria.bot.payment.PaymentController
import com.lorrara.cafeteria.bot.payment.PaymentResultController
import com.lorrara.stubserver.Canteen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Payment in the cafeteria's checkout mode, through the payment SDK's vendor-machine routers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = KIOSK)
class CheckoutPaymentTest {

    @Test
    fun aCardShortOfMoneyGoesOnOnTheVendorMachineScreenWhereAWechatCodePays() {
        val run = Running(loggedIn = true, setUp = { it.canteen.checkoutMode = true })
        run.openOrdering()
        run.dish("牛肉面").performClick()
        run.placeOrder()
        run.until { run.top is PaymentController }
        // 李四's card is one identity (employee card) but holds 3.0: the slip goes on to manual
        // pay, on the payment SDK's vendor-machine screen in the payment's checkout container.
        run.type("2345678901")
        run.until { run.view<ViewGroup>(R.id.checkoutContainer).childCount > 0 }
        run.type("134567890123456789")
        run.until { run.top is PaymentResultController }
        val slip = run.server.checkout.slips.values.single()
        assertEquals("SUCCESS" to "微信用户", slip.status to slip.payer.name)
        assertEquals(Canteen.PAID, run.server.canteen.orders.values.single().status)
    }
}
