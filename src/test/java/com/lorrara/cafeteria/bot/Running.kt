package com.lorrara.cafeteria.bot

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
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.lorrara.android.kkit.updater.UpdaterProvider
import com.lorrara.stubserver.StubServer
import com.msprintsdk.UsbPrinterDevice
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
