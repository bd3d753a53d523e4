/*
 * Runs checkout on a single-screen Sunmi device by handing the work to a
 * SunmiNormalMainControllerRouter that is built on each show and dropped on each dismiss.
 * executeShow creates that inner router and then shows it, and executeDismiss dismisses it and
 * then clears the reference. setupTypography replaces the global CheckoutWrapper.typography with a
 * fixed type scale.
 */
package com.lorrara.checkout.android.merchant.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.bluelinelabs.conductor.Router
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.sunmi.internalrouter.SunmiNormalMainControllerRouter
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiNormalSingleUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography
import com.lorrara.checkout.sdk.DeviceName

internal object SunmiNormalSingleRouter : MerchantRouter<SunmiNormalSingleUiDependency>() {

    /**
     * Holds the inner router between show and dismiss. It is null before the first show and after
     * each dismiss, so a dismiss with no prior show does nothing.
     */
    private var sunmiNormalMainControllerRouter: SunmiNormalMainControllerRouter? = null

    override fun setupTypography() {
        setupMainTypography()
    }

    override fun executeShow(appCompatActivity: AppCompatActivity, callerLifecycleOwner: LifecycleOwner, uiDependency: SunmiNormalSingleUiDependency) {
        createPage(appCompatActivity, callerLifecycleOwner, uiDependency.mainRouter)
        // createPage has just assigned the field, so this call always reaches a fresh instance.
        sunmiNormalMainControllerRouter?.show()
    }

    override fun executeDismiss(uiDependency: SunmiNormalSingleUiDependency) {
        sunmiNormalMainControllerRouter?.dismiss()
        // Cleared only after dismiss, so the next show builds a new inner router bound to that
        // call's activity and lifecycle owner.
        destroyPage()
    }

    private fun createPage(activity: AppCompatActivity, callerLifecycleOwner: LifecycleOwner, mainRouter: Router) {
        sunmiNormalMainControllerRouter = SunmiNormalMainControllerRouter(activity, callerLifecycleOwner, mainRouter, DeviceName.SUNMI_NO_VICE_SCREEN)
    }

    private fun destroyPage() {
        sunmiNormalMainControllerRouter = null
    }

    private fun setupMainTypography() {
        // Five positional styles plus a named caption. Kotlin only allows the caption to be named
        // after the skipped slots if those slots have defaults, so the skipped slots keep
        // Typography's defaults.
        CheckoutWrapper.typography = Typography(
                TextStyle(40f, FontWeight.BOLD),
                TextStyle(34f, FontWeight.REGULAR),
                TextStyle(32f, FontWeight.REGULAR),
                TextStyle(24f, FontWeight.BOLD),
                TextStyle(24f, FontWeight.REGULAR),
                caption = TextStyle(14f, FontWeight.REGULAR)
        )
    }
}
