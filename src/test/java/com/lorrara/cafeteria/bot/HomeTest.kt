/*
 * Drives Home end to end. Each test starts a fresh Running against reset servers, waits with until
 * for the screen or the state it expects, then checks the top controller, the views, prefHelper or
 * the server's canteen data.
 */
package com.lorrara.cafeteria.bot

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.bluelinelabs.conductor.Conductor
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.lorrara.android.kkit.updater.Updater
import com.lorrara.cafeteria.bot.home.HomeController
import com.lorrara.cafeteria.bot.home.LoginController
import com.lorrara.cafeteria.bot.order.OrderController
import com.msprintsdk.UsbPrinterDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home from the program's start: registration, the tap's checks, login, typed codes, updates. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** Home outlives the test: the updater's download receiver must not reach the next one. */
    @After
    fun tearDown() = Updater.clean()

    @Test
    fun startRegistersTheDeviceAndLoadsTheCafeteria() {
        // Started logged in, the top controller is Home itself.
        val run = Running(loggedIn = true)
        val presenter = (run.top as HomeController).presenter
        run.until { presenter.isDataReady }
        val prefs = run.app.prefHelper
        // getValue throws unless the server holds a device under the uuid that prefs keep, so this
        // shows registration used that uuid.
        val device = run.server.canteen.devices.getValue(prefs.uuid)
        assertTrue(prefs.isReady && device.ready)
        assertEquals(device.code, prefs.code)
        // Comparing pairs checks the cafeteria's id and name in one assert.
        assertEquals(run.server.canteen.cafeteriaId to run.server.canteen.cafeteriaName, prefs.getCafeteriaId() to prefs.getCafeteriaName())
        assertEquals(listOf("A", "B"), presenter.shops!!.map { it.alphabet })
    }

    /** The program started logged out, with a tap on Home that opened Login. */
    private fun loginOpened() = Running().also { run ->
        run.until { run.app.prefHelper.isReady }
        // A tap on the root view of Home's controller while logged out leads to LoginController.
        run.top.view!!.performClick()
        run.until { run.top is LoginController }
    }

    @Test
    fun tapWithoutLoginOpensLoginWhichKeepsTheOperatorsTokens() {
        val run = loginOpened()
        fun login(password: String) {
            run.view<EditText>(R.id.username).setText("operator")
            run.view<EditText>(R.id.password).setText(password)
            run.view<View>(R.id.start).performClick()
        }
        login("wrong")
        // A wrong password only shows the toast; the top controller stays on Login.
        run.until { run.toast == "用户名或密码错误" }
        assertTrue(run.top is LoginController)
        login("secret")
        run.until { run.top is HomeController }
        val prefs = run.app.prefHelper
        // After login both the login flag and a non-empty access token must be kept.
        assertTrue(prefs.getLoginStatus() && prefs.getAccessToken().isNotEmpty())
    }

    @Test
    fun tapOpensOrderingOnlyWhileThePrinterIsNormal() {
        val run = Running(loggedIn = true)
        run.until { (run.top as HomeController).presenter.isDataReady }
        // The printer is looked up by the device name that Running attached over USB.
        val printer = UsbPrinterDevice.of(run.usbPrinter.deviceName)
        // With this status, a tap does not open ordering; it shows the error view, whose text ends
        // with the CoverOpened description.
        printer.setStatus(2, 0x16)
        run.top.view!!.performClick()
        val error = run.view<TextView>(R.id.printerError)
        assertTrue(error.isShown && error.text.endsWith("「 ${PrinterStatus.CoverOpened.desc} 」"))
        // With this status the next tap opens OrderController.
        printer.setStatus(2, 0x12)
        run.top.view!!.performClick()
        run.until { run.top is OrderController }
    }

    @Test
    fun aRecreatedHomeKeepsItsScreens() {
        val run = loginOpened()
        // Saves the running Home's state the way the system would before recreating it.
        val saved = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(run.home, it) }
        // A new Home is built from the saved bundle; its router must restore both Home and Login,
        // in order.
        val home = Robolectric.buildActivity(Home::class.java).setup(saved).get()
        val router = Conductor.attachRouter(home, home.findViewById(R.id.container), null)
        assertEquals(listOf(HomeController::class.java, LoginController::class.java), router.backstack.map { it.controller.javaClass })
    }

    @Test
    fun typedAdminCodeOpensSettingsAndScannerCodeIsConfirmed() {
        // Logged in, Home keeps the keys from its views (a logged-out Home lets Enter tap them).
        val run = Running(loggedIn = true)
        // type() sends each character as key presses, then Enter. This code must start the system
        // settings screen for a result.
        run.type("xMEICANcafeteria")
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(run.home).nextStartedActivityForResult.intent.action)
        // This code only confirms itself with the toast.
        run.type("meicanscanner")
        assertEquals("扫码器已经配置成功。", run.toast)
    }

    @Test
    fun aNewerVersionOnTheUpdaterIsOfferedOnceDownloaded() {
        val downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
        // Robolectric numbers downloads from 0, a device from 1; the updater takes 0 for none.
        downloads.enqueue(DownloadManager.Request(Uri.parse("https://updater.example/other")))
        // Published before Home starts: Home checks once, at start.
        val run = Running(setUp = {
            it.files.publish("com.lorrara.cafeteria.vm", "cafeteria", "9.0", 900, "CafeteriaVM-9.0.apk", byteArrayOf(1), "")
        })
        // Two requests: the one enqueued above and the updater's own, which therefore has id 1.
        run.until { shadowOf(downloads).requestCount == 2 }
        // The system's DownloadManager finishes the download it was given.
        shadowOf(shadowOf(downloads).getRequest(1)).status = DownloadManager.STATUS_SUCCESSFUL
        // The id sent with the completion broadcast must match the request marked successful just
        // above it.
        run.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L))
        // The snackbar's text view is null until the snackbar is shown, hence the null-safe call
        // before comparing it with the updater message.
        run.until {
            run.home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ==
                run.app.getString(R.string.updater_message)
        }
    }
}
