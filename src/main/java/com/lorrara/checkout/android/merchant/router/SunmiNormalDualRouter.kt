/*
 * Shows the checkout on a dual-display device: the main screen through a controller router built
 * on the dependency's Conductor router, and the second screen through a presentation router on the
 * dependency's Display. Both page routers are created fresh on every show from the current
 * activity, caller owner and device name, kept in the two fields, and dropped after dismissal, so
 * a dismissed page is never reused. Each screen gets its own typography, with larger sizes on the
 * main screen than on the vice screen.
 */
package com.lorrara.checkout.android.merchant.router

import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.bluelinelabs.conductor.Router
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.sunmi.internalrouter.SunmiNormalMainControllerRouter
import com.lorrara.checkout.android.merchant.sunmi.internalrouter.SunmiNormalVicePresentationRouter
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiNormalDualUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

object SunmiNormalDualRouter : MerchantRouter<SunmiNormalDualUiDependency>() {

    /**
     * These are non-null only between executeShow and executeDismiss; because of the ?. calls, a
     * dismiss with no pages does nothing.
     */
    private var sunmiNormalMainControllerRouter: SunmiNormalMainControllerRouter? = null
    private var sunmiNormalVicePresentationRouter: SunmiNormalVicePresentationRouter? = null

    override fun setupTypography() {
        setupMainTypography()
        setupViceTypography()
    }

    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: SunmiNormalDualUiDependency
    ) {
        // Replaces any pages left from before, so each show builds new routers bound to the
        // activity and display passed in now.
        createPages(
            appCompatActivity,
            callerLifecycleOwner,
            uiDependency.mainRouter,
            uiDependency.presentationDisplay,
        )
        sunmiNormalMainControllerRouter?.show()
        sunmiNormalVicePresentationRouter?.show()
    }

    /**
     * The pages are dismissed before the references are dropped; clearing them first would make
     * both dismiss calls do nothing.
     */
    override fun executeDismiss(uiDependency: SunmiNormalDualUiDependency) {
        sunmiNormalMainControllerRouter?.dismiss()
        sunmiNormalVicePresentationRouter?.dismiss()
        destroyPages()
    }

    private fun createPages(
        activity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        mainRouter: Router,
        presentationDisplay: Display,
    ) {
        // Read once so both screens receive the same device name.
        val deviceName = CheckoutWrapper.deviceInfo.deviceName
        sunmiNormalMainControllerRouter = SunmiNormalMainControllerRouter(
            activity,
            callerLifecycleOwner,
            mainRouter,
            deviceName,
        )
        sunmiNormalVicePresentationRouter = SunmiNormalVicePresentationRouter(
            activity,
            presentationDisplay,
            deviceName,
        )
    }

    private fun destroyPages() {
        sunmiNormalMainControllerRouter = null
        sunmiNormalVicePresentationRouter = null
    }

    /**
     * Writes the shared CheckoutWrapper.typography, overwriting whatever another router such as
     * SmartTableRouter last set there; this set also adds a caption style.
     */
    private fun setupMainTypography() {
        CheckoutWrapper.typography = (
            Typography(
                title1 = TextStyle(40f, FontWeight.BOLD),
                title2 = TextStyle(34f, FontWeight.REGULAR),
                title3 = TextStyle(32f, FontWeight.REGULAR),
                bodySemiBold = TextStyle(24f, FontWeight.BOLD),
                bodyRegular = TextStyle(24f, FontWeight.REGULAR),
                caption = TextStyle(14f, FontWeight.REGULAR),
            )
        )
    }

    /**
     * The vice screen uses its own typography field with smaller sizes and footnote styles; for
     * example, title1 is 28 bold here against 40 on the main screen.
     */
    private fun setupViceTypography() {
        CheckoutWrapper.viceTypography = (
            Typography(
                title1 = TextStyle(28f, FontWeight.BOLD),
                title2 = TextStyle(22f, FontWeight.REGULAR),
                title3 = TextStyle(20f, FontWeight.REGULAR),
                bodySemiBold = TextStyle(16f, FontWeight.BOLD),
                bodyRegular = TextStyle(16f, FontWeight.REGULAR),
                footnoteSemiBold = TextStyle(14f, FontWeight.BOLD),
                footnoteRegular = TextStyle(14f, FontWeight.REGULAR),
                caption = TextStyle(14f, FontWeight.REGULAR),
            )
        )
    }
}
