package com.lorrara.cafeteria.bot

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.order.OrderController
import com.lorrara.cafeteria.bot.payment.PaymentController
import com.lorrara.cafeteria.bot.payment.PaymentResultController
import com.lorrara.stubserver.Canteen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Payment in the cafeteria's checkout mode, through the payment SDK's vendor-machine routers. */
@RunWith(RobolectricTestRunner::class)
class CheckoutPaymentTest {

    @Test
    fun aCardShortOfMoneyGoesOnOnTheVendorMachineScreenWhereAWechatCodePays() {
        val run = Running(loggedIn = true, setUp = { it.canteen.checkoutMode = true })
        run.until { (run.top as? HomeController)?.presenter?.isDataReady == true }
        run.top.view!!.performClick()
        run.until { run.top is OrderController }
        // The first dish of the menu, 牛肉面; confirm opens the cart, then places the order.
        run.until { run.view<RecyclerView>(R.id.menu)?.findViewById<View>(R.id.info_area) != null }
        (run.view<RecyclerView>(R.id.menu).findViewById<View>(R.id.info_area).parent as View).performClick()
        run.view<TextView>(R.id.confirm).performClick()
        run.until { run.view<TextView>(R.id.confirm).text == run.app.getString(R.string.pay) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        run.view<TextView>(R.id.confirm).performClick()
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
