/*
 * Hosts the app's single screen. On start it goes full screen, gets its fields injected, attaches
 * a Conductor router with HomeController as the root, checks for an update and switches off all
 * alarm lamps. It registers itself with KeyboardHelper so typed codes reach onKeyboardInput, and
 * it removes itself in onDestroy. Every key event is first offered to the helper.
 */
package com.lorrara.cafeteria.bot

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import com.lorrara.android.cafeteria.alarmlamp.AlarmLampManager
import com.lorrara.android.cafeteria.logger.MCLogger
import com.lorrara.android.cafeteria.utils.KeyboardHelper
import com.lorrara.android.cafeteria.utils.KeyboardListener
import com.lorrara.android.kkit.updater.Updater
import com.lorrara.android.kkit.updater.installApk
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.ResourcesHelper
import com.lorrara.cafeteria.bot.common.ToastHelper
import com.lorrara.cafeteria.bot.home.HomeController
import javax.inject.Inject

/**
 * Checked case-insensitively as a substring of keyboard input, so extra characters around it still
 * match; a match opens system settings.
 */
private const val ADMIN_CODE = "meicancafeteria"
/**
 * Checked the same way, but only after ADMIN_CODE fails to match, so input containing both codes
 * opens settings.
 */
private const val SCANNER_CODE = "meicanscanner"

class Home : AppCompatActivity(), KeyboardListener {

    @Inject
    lateinit var prefHelper: PrefHelper

    @Inject
    lateinit var resourcesHelper: ResourcesHelper

    @Inject
    lateinit var toastHelper: ToastHelper

    @Inject
    lateinit var keyboardHelper: KeyboardHelper

    @Inject
    lateinit var alarmLampManager: AlarmLampManager

    @Inject
    lateinit var mcLogger: MCLogger

    private var router: Router? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemUI()
        setContentView(R.layout.activity_home)

        // Must run before the injected fields are used below; if App.from or its component is
        // null, nothing is injected and the next line throws because keyboardHelper is an unset
        // lateinit.
        App.from(applicationContext)?.appComponent?.inject(this)

        keyboardHelper.addKeyboardListener(this)

        val container = findViewById<FrameLayout>(R.id.container)
        router = Conductor.attachRouter(this, container, savedInstanceState).apply {
            // A recreated activity gets its saved back stack back; only a first start sets Home.
            if (!hasRootController()) setRoot(RouterTransaction.with(HomeController()))
        }

        checkUpdate()
        alarmLampManager.closeAllLamp()
    }

    private fun checkUpdate() {
        Updater.check(
            Updater.Task(
                lifecycleOwner = this,
                prefix = "CafeteriaVM",
                appName = "com.lorrara.cafeteria.vm",
                callback = { version, apkUri ->
                    mcLogger.i("update found > ${version?.versionName}")
                    apkUri?.let { uri ->
                        Snackbar.make(
                            findViewById<FrameLayout>(R.id.container),
                            resourcesHelper.getString(R.string.updater_message),
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .setAction(resourcesHelper.getString(R.string.updater_button)) {
                                // Install starts only when the user taps the snackbar action, and
                                // the snackbar stays shown until then.
                                applicationContext.installApk(uri)
                            }
                            .show()
                    }
                },
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper.removeKeyboardListener(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The helper always sees the event, but the event is consumed only when the helper handles
        // it and login status is true; otherwise normal dispatch runs.
        return if (keyboardHelper.dispatchKeyEvent(event) && prefHelper.getLoginStatus()) {
            true
        } else super.dispatchKeyEvent(event)
    }

    private fun hideSystemUI() {
        // The immersive flags hide the status and navigation bars, and the layout flags let
        // content draw under them so it does not shift when the bars reappear.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onBackPressed() {
        // super is never called, so Back only goes through the router and never finishes the
        // activity by default.
        router?.handleBack()
    }

    override fun onKeyboardInput(code: String): Boolean {
        if (code.contains(ADMIN_CODE, ignoreCase = true)) {
            startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
        } else if (code.contains(SCANNER_CODE, ignoreCase = true)) {
            toastHelper.showToastAndHide(this, "扫码器已经配置成功。")
        }
        // Returns false on every path, including after a matched code.
        return false
    }

    /**
     * Code calls and NFC input get no handling here.
     */
    override fun onCodeCalled(code: String): Boolean = false

    override fun onNfcInput(code: String): Boolean = false

}
