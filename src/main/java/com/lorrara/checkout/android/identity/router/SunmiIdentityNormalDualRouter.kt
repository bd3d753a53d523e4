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

/**
 * Dual-screen variant: one internal router drives the main screen, the other a presentation on a
 * second display. Both are rebuilt on every show and dropped on dismiss.
 */
internal object SunmiIdentityNormalDualRouter :
    IdentityRouter<SunmiIdentityNormalDualUiDependency>() {

    /**
     * Null outside a show/dismiss cycle, so the safe calls make a dismiss before any show do
     * nothing.
     */
    private var sunmiNormalMainControllerRouter: SunmiNormalMainControllerRouter? = null
    private var sunmiNormalVicePresentationRouter: SunmiNormalVicePresentationRouter? = null

    /**
     * Overwrites the shared CheckoutWrapper styles, main first, then vice.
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
        // The pages must exist before the show calls below, or the safe calls would skip silently.
        createPages(
            appCompatActivity,
            callerLifecycleOwner,
            uiDependency.mainRouter,
            uiDependency.presentationDisplay
        )

        sunmiNormalMainControllerRouter?.show()
        sunmiNormalVicePresentationRouter?.show()
    }

    /**
     * Both routers are dismissed before their references are cleared, so the instances still exist
     * when dismiss runs.
     */
    override fun executeDismiss(uiDependency: SunmiIdentityNormalDualUiDependency) {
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
        // Read again on every page build; only the presentation router receives it.
        val deviceName = CheckoutWrapper.getDeviceInfo().deviceName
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
     * notice1 and notice2 are not passed, so the main screen keeps the Typography defaults for
     * them.
     */
    private fun setupMainTypography() {
        CheckoutWrapper.typography = Typography(
            title = TextStyle(size = 40f, weight = FontWeight.BOLD),
            subtitle = TextStyle(size = 34f, weight = FontWeight.REGULAR),
            content = TextStyle(size = 32f, weight = FontWeight.REGULAR),
            actionButton1 = TextStyle(size = 24f, weight = FontWeight.BOLD),
            actionButton2 = TextStyle(size = 24f, weight = FontWeight.REGULAR),
            micro = TextStyle(size = 14f, weight = FontWeight.REGULAR),
        )
    }

    /**
     * Smaller scale for the presentation display, e.g. title 28 against 40 on the main screen.
     */
    private fun setupViceTypography() {
        CheckoutWrapper.viceTypography = Typography(
            title = TextStyle(size = 28f, weight = FontWeight.BOLD),
            subtitle = TextStyle(size = 22f, weight = FontWeight.REGULAR),
            content = TextStyle(size = 20f, weight = FontWeight.REGULAR),
            actionButton1 = TextStyle(size = 16f, weight = FontWeight.BOLD),
            actionButton2 = TextStyle(size = 16f, weight = FontWeight.REGULAR),
            notice1 = TextStyle(size = 14f, weight = FontWeight.BOLD),
            notice2 = TextStyle(size = 14f, weight = FontWeight.REGULAR),
            micro = TextStyle(size = 14f, weight = FontWeight.REGULAR),
        )
    }
}
