package com.lorrara.checkout.android.merchant

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.lorrara.checkout.android.identity.router.VendorMachineIdentityRouter
import com.lorrara.checkout.android.identity.vendormachine.VendorMachineIdentityUiDependency
import com.lorrara.checkout.android.merchant.router.VendorMachineRouter
import com.lorrara.checkout.android.merchant.vendormachine.VendorMachineUiDependency
import com.lorrara.checkout.sdk.CallerType
import com.lorrara.checkout.sdk.CheckoutSDK
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.ConfigAuthentication
import com.lorrara.checkout.sdk.DeviceInfo
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.UserType
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A plain activity with a Conductor router. Its root controller registers the vendor-machine
 * checkout and identity routers on a child router, as the app's PaymentController does; a second
 * child router stands for a secondary screen.
 */
class CheckoutHostActivity : AppCompatActivity() {
    lateinit var router: Router
    val host = HostController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        router = Conductor.attachRouter(this, container, savedInstanceState)
        router.setRoot(RouterTransaction.with(host))
    }
}

class HostController : LifecycleController() {
    lateinit var checkoutRouter: Router
    lateinit var viceRouter: Router

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        LinearLayout(container.context).apply {
            repeat(2) { addView(FrameLayout(context).apply { id = View.generateViewId() }, LinearLayout.LayoutParams(0, -1, 1f)) }
        }

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (::checkoutRouter.isInitialized) return
        checkoutRouter = getChildRouter((view as ViewGroup).getChildAt(0) as ViewGroup)
        viceRouter = getChildRouter(view.getChildAt(1) as ViewGroup)
        VendorMachineRouter.register(activity as AppCompatActivity, this, VendorMachineUiDependency(checkoutRouter))
        VendorMachineIdentityRouter.register(activity as AppCompatActivity, this, VendorMachineIdentityUiDependency(checkoutRouter))
    }
}

/** CheckoutSDK set up as the vending machine app does, and its host activity started. */
fun startVendorMachineCheckout(deviceName: DeviceName = DeviceName.VENDOR_MACHINE): CheckoutHostActivity {
    // CheckoutSDK drops a payment asked for within 500 ms of the one before (an earlier test's).
    Thread.sleep(500)
    CheckoutSDK.init(
        RuntimeEnvironment.getApplication(),
        CheckoutSdkParam(DeviceInfo("vm-1", deviceName, "0.18.1"), ConfigAuthentication("client", "secret", CallerType.OTHER, UserType.CAFETERIA))
    )
    return Robolectric.buildActivity(CheckoutHostActivity::class.java).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Runs the main looper (and lets the SDK's network calls run) until [done] holds. */
fun waitUntil(what: String, seconds: Long = 15, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        idle()
        Thread.sleep(20)
    }
}
