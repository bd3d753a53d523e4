/*
 * Shows and dismisses the identity screen on a Sunmi device that has a single display, using only
 * the main page router built on the caller's Conductor `Router`. `executeShow` creates that page
 * router and shows it. `executeDismiss` dismisses it and clears the reference kept in this
 * singleton. `setupTypography` still writes both the main and the vice style sets to
 * `CheckoutWrapper`, with the same values as the dual-display router.
 */
package com.lorrara.checkout.android.identity.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.bluelinelabs.conductor.Router
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.sunmi.internalrouter.SunmiNormalMainControllerRouter
import com.lorrara.checkout.android.identity.sunmi.uidependency.SunmiIdentityNormalSingleUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object SunmiIdentityNormalSingleRouter :
    IdentityRouter<SunmiIdentityNormalSingleUiDependency>() {

    /**
     * This field is null before the first show and after each dismiss, so a dismiss with no prior
     * show only nulls an already-null field.
     */
    private var sunmiNormalMainControllerRouter: SunmiNormalMainControllerRouter? = null

    override fun setupTypography() {
        setupMainTypography()
        // `viceTypography` is assigned here even though this router opens no vice page.
        setupViceTypography()
    }

    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: SunmiIdentityNormalSingleUiDependency,
    ) {
        // A new page router is created on every show, replacing any earlier reference.
        createPages(
            appCompatActivity,
            callerLifecycleOwner,
            uiDependency.mainRouter,
        )

        sunmiNormalMainControllerRouter?.show()
    }

    override fun executeDismiss(uiDependency: SunmiIdentityNormalSingleUiDependency) {
        // Dismiss runs before the reference is cleared. In the reverse order the `?.` call would
        // skip it.
        sunmiNormalMainControllerRouter?.dismiss()
        destroyPages()
    }

    private fun createPages(
        activity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        mainRouter: Router,
    ) {
        sunmiNormalMainControllerRouter =
            SunmiNormalMainControllerRouter(activity, callerLifecycleOwner, mainRouter)
    }

    /**
     * Dropping the reference lets the next show start from a freshly built page router.
     */
    private fun destroyPages() {
        sunmiNormalMainControllerRouter = null
    }

    /**
     * footnoteSemiBold and footnoteRegular are not passed, so the Typography defaults apply to
     * them.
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
