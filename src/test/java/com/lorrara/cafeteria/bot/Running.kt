package com.lorrara.cafeteria.bot

import android.app.Dialog
import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.order.OrderController
import com.lorrara.android.kkit.updater.UpdaterProvider
import com.lorrara.stubserver.StubServer
import com.msprintsdk.UsbPrinterDevice
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A vending machine's portrait screen, tall enough for a shop's whole menu. */
const val KIOSK = "w800dp-h1280dp"

/**
 * The program as Android starts it, against fresh stand-in servers: the manifest's provider, App
 * (Robolectric made it from the manifest) and the launcher Home; a USB printer attached unless
 * [printer] is false, and a former login kept when [loggedIn]. [setUp] prepares the servers first.
 */
class Running(loggedIn: Boolean = false, printer: Boolean = true, setUp: (StubServer) -> Unit = {}) {
    val server: StubServer = StubServer.reset().also(setUp)
    val app = RuntimeEnvironment.getApplication() as App
    val usbPrinter: UsbDevice = UsbDevice.Builder(
        "/dev/bus/usb/001/002", 1305, 8211, 0, 0, 0, "maker", "printer", "1.0",
        arrayOf<UsbConfiguration>(), "sn", false, false, false, false, false
    ).build(object : IUsbSerialReader.Stub() {
        override fun getSerial(packageName: String) = "sn"
    })
    val home: Home

    init {
        UsbPrinterDevice.reset()
        if (printer) shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(usbPrinter, true)
        app.prefHelper.setLoginStatus(loggedIn)
        Robolectric.setupContentProvider(UpdaterProvider::class.java, "com.lorrara.cafeteria.bot.updater")
        home = Robolectric.buildActivity(Home::class.java).setup().get()
    }

    val top: Controller
        get() = Conductor.attachRouter(home, home.findViewById<FrameLayout>(R.id.container), null).backstack.last().controller

    val toast: String
        get() = home.findViewById<TextView>(R.id.toast).text.toString()

    fun <T : View> view(id: Int): T = top.view!!.findViewById(id)

    /** Runs the main looper (its clock kept with the wall clock) until [done] holds. */
    fun until(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertTrue("not reached in $seconds s (top: ${top.javaClass.simpleName}, toast: $toast, orders: ${server.canteen.orders.size})", done())
    }

    /** Runs the main looper through [millis] of its clock at once (animations, timers). */
    fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The dialog shown last, once it shows. */
    fun dialog(): Dialog {
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** The rows of a list on screen, by the text of their [titleId] view. */
    fun rows(listId: Int, titleId: Int, root: View = home.window.decorView): Map<String, View> =
        root.findViewById<RecyclerView>(listId).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .mapNotNull { row -> row.findViewById<TextView>(titleId)?.let { it.text.toString() to row } }.toMap()
        }

    fun dish(name: String) = rows(R.id.menu, R.id.menuDishTitle).getValue(name)

    /** Taps Home once the cafeteria is loaded and waits for the menu of the first shop. */
    fun openOrdering(): OrderController {
        until { (top as HomeController).presenter.isDataReady }
        top.view!!.performClick()
        until { top is OrderController }
        until { rows(R.id.menu, R.id.menuDishTitle).isNotEmpty() }
        return top as OrderController
    }

    /** Confirm opens the cart first, then places the order (once the cart's animations end). */
    fun placeOrder() {
        pass(500)
        val confirm = home.findViewById<TextView>(R.id.confirm)
        val pay = home.getString(R.string.pay)
        if (confirm.text != pay) {
            confirm.performClick()
            until { confirm.text == pay }
            pass(500)
        }
        confirm.performClick()
    }

    /** Keys as a scanner or keyboard sends them to Home, Enter last. */
    fun type(text: String) {
        for (c in text) {
            val code = if (c.isDigit()) KeyEvent.KEYCODE_0 + (c - '0') else KeyEvent.KEYCODE_A + (c.lowercaseChar() - 'a')
            val meta = if (c.isUpperCase()) KeyEvent.META_SHIFT_ON else 0
            home.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta))
            home.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta))
        }
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }
}
