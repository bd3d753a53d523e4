/*
 * Shows and dismisses the identity screens on a Sunmi device with two displays by pairing a main
 * page router, driven by a Conductor `Router`, with a vice page router drawn on a `Display`.
 * `executeShow` builds both page routers in `createPages` and then shows them. `executeDismiss`
 * dismisses both and then drops them in `destroyPages`. Because this is a singleton `object`, the
 * two nullable fields carry state from one show to the next dismiss. `setupTypography` writes two
 * separate style sets to `CheckoutWrapper`, one for each screen.
 */
package com.lorrara.checkout.android.identity.router

import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.bluelinelabs.conductor.Router
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.sunmi.internalrouter.SunmiNormalMainControllerRouter
import com.lorrara.checkout.android.identity.sunmi.internalrouter.SunmiNormalVicePresentationRouter
import com.lorrara.checkout.android.identity.sunmi.uidependency.SunmiIdentityNormalDualUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object SunmiIdentityNormalDualRouter :
    IdentityRouter<SunmiIdentityNormalDualUiDependency>() {

    /**
     * Both fields are null until `createPages` runs and again after `destroyPages`. The `?.` calls
     * in show and dismiss therefore do nothing while a field is null.
     */
    private var sunmiNormalMainControllerRouter: SunmiNormalMainControllerRouter? = null
    private var sunmiNormalVicePresentationRouter: SunmiNormalVicePresentationRouter? = null

    /**
     * Each helper assigns a different `CheckoutWrapper` property (`typography` or
     * `viceTypography`), so the two calls do not overwrite each other.
     */
    override fun setupTypography() {
        setupMainTypography()
        setupViceTypography()
    }

    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: SunmiIdentityNormalDualUiDependency,
    ) {
        // New page routers are built on every show, and they replace any references kept from an
        // earlier show.
        createPages(
            appCompatActivity,
            callerLifecycleOwner,
            uiDependency.mainRouter,
            uiDependency.presentationDisplay
        )

        // The main page is shown before the vice page.
        sunmiNormalMainControllerRouter?.show()
        sunmiNormalVicePresentationRouter?.show()
    }

    override fun executeDismiss(uiDependency: SunmiIdentityNormalDualUiDependency) {
        // Both pages are dismissed while the references still exist. Nulling them first would turn
        // these `?.` calls into no-ops.
        sunmiNormalMainControllerRouter?.dismiss()
        sunmiNormalVicePresentationRouter?.dismiss()
        destroyPages()
    }

    private fun createPages(
        activity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        mainRouter: Router,
        presentationDisplay: Display
    ) {
        // The device name is read from `CheckoutWrapper` each time pages are created, and only the
        // vice presentation router receives it.
        val deviceName = CheckoutWrapper.deviceInfo.deviceName
        sunmiNormalMainControllerRouter =
            SunmiNormalMainControllerRouter(activity, callerLifecycleOwner, mainRouter)
        sunmiNormalVicePresentationRouter =
            SunmiNormalVicePresentationRouter(activity, presentationDisplay, deviceName)
    }

    private fun destroyPages() {
        sunmiNormalMainControllerRouter = null
        sunmiNormalVicePresentationRouter = null
    }

    /**
     * footnoteSemiBold and footnoteRegular are not passed, so the main screen keeps the Typography
     * defaults for them.
     */
    private fun setupMainTypography() {
        CheckoutWrapper.typography = Typography(
            title1 = TextStyle(textSize = 40f, fontWeight = FontWeight.BOLD),
            title2 = TextStyle(textSize = 34f, fontWeight = FontWeight.REGULAR),
            title3 = TextStyle(textSize = 32f, fontWeight = FontWeight.REGULAR),
            bodySemiBold = TextStyle(textSize = 24f, fontWeight = FontWeight.BOLD),
            bodyRegular = TextStyle(textSize = 24f, fontWeight = FontWeight.REGULAR),
            caption = TextStyle(textSize = 14f, fontWeight = FontWeight.REGULAR),
        )
    }

    /**
     * The vice style set passes all eight styles, unlike the main set, so no `Typography` defaults
     * apply here. Its sizes are smaller, for example title1 is 28f against 40f on the main screen.
     */
    private fun setupViceTypography() {
        CheckoutWrapper.viceTypography = Typography(
            title1 = TextStyle(textSize = 28f, fontWeight = FontWeight.BOLD),
            title2 = TextStyle(textSize = 22f, fontWeight = FontWeight.REGULAR),
            title3 = TextStyle(textSize = 20f, fontWeight = FontWeight.REGULAR),
            bodySemiBold = TextStyle(textSize = 16f, fontWeight = FontWeight.BOLD),
            bodyRegular = TextStyle(textSize = 16f, fontWeight = FontWeight.REGULAR),
            footnoteSemiBold = TextStyle(textSize = 14f, fontWeight = FontWeight.BOLD),
            footnoteRegular = TextStyle(textSize = 14f, fontWeight = FontWeight.REGULAR),
            caption = TextStyle(textSize = 14f, fontWeight = FontWeight.REGULAR),
        )
    }
}
