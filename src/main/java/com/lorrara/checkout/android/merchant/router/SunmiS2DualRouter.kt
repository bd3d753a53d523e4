/*
 * Shows checkout on both Sunmi S2 screens at once by pushing one SunmiS2ScreenController onto each
 * router in the ui dependency, the main screen first and then the vice screen. setupTypography
 * installs a large scale for the main screen and a smaller one for the vice screen. Dismiss finds
 * the controller on each router by the shared CONTROLLER_TAG and pops it, in the same
 * main-then-vice order. The tag is the only link between what show pushes and what dismiss
 * removes, so both must keep using it.
 */
package com.lorrara.checkout.android.merchant.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.sunmi.page.SunmiS2ScreenController
import com.lorrara.checkout.android.merchant.sunmi.uidependency.RouterConfig
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiS2DualUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object SunmiS2DualRouter : MerchantRouter<SunmiS2DualUiDependency>() {

    /**
     * Eight positional styles. viceTypography has the same shape at about half size: 48 becomes
     * 24, 36 becomes 18 and 22 becomes 11.
     */
    private val mainTypography = Typography(
            TextStyle(48f, FontWeight.BOLD),
            TextStyle(36f, FontWeight.REGULAR),
            TextStyle(32f, FontWeight.BOLD),
            TextStyle(24f, FontWeight.BOLD),
            TextStyle(24f, FontWeight.REGULAR),
            TextStyle(22f, FontWeight.BOLD),
            TextStyle(22f, FontWeight.REGULAR),
            TextStyle(22f, FontWeight.REGULAR)
    )

    private val viceTypography = Typography(
            TextStyle(24f, FontWeight.BOLD),
            TextStyle(18f, FontWeight.REGULAR),
            TextStyle(16f, FontWeight.BOLD),
            TextStyle(12f, FontWeight.BOLD),
            TextStyle(12f, FontWeight.REGULAR),
            TextStyle(11f, FontWeight.BOLD),
            TextStyle(11f, FontWeight.REGULAR),
            TextStyle(11f, FontWeight.REGULAR)
    )

    private const val CONTROLLER_TAG = "SunmiS2CheckoutDualRouter"

    override fun setupTypography() {
        CheckoutWrapper.typography = mainTypography
        CheckoutWrapper.viceTypography = viceTypography
    }

    override fun executeShow(appCompatActivity: AppCompatActivity, callerLifecycleOwner: LifecycleOwner, uiDependency: SunmiS2DualUiDependency) {
        // Main is pushed before vice. Each call reads its own RouterConfig, so the two screens get
        // separate controllers.
        show(uiDependency, true)
        show(uiDependency, false)
    }

    override fun executeDismiss(uiDependency: SunmiS2DualUiDependency) {
        popCheckoutController(uiDependency.mainRouterConfig.router)
        popCheckoutController(uiDependency.viceRouterConfig.router)
    }

    private fun show(uiDependency: SunmiS2DualUiDependency, isMainScreen: Boolean) {
        obtainRouterConfig(uiDependency, isMainScreen).run {
            // isPresentation comes from the RouterConfig receiver of run, not from this object.
            val controller = SunmiS2ScreenController(isMainScreen, isPresentation)
            // The transaction fades in on push and fades out on pop. The tag set here is what
            // popCheckoutController later looks up.
            router.pushController(RouterTransaction.with(controller)
                    .tag(CONTROLLER_TAG)
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }
    }

    private fun obtainRouterConfig(uiDependency: SunmiS2DualUiDependency, isMainScreen: Boolean): RouterConfig {
        // true picks mainRouterConfig and false picks viceRouterConfig. No other config is
        // reachable.
        return if (isMainScreen) {
            uiDependency.mainRouterConfig
        } else {
            uiDependency.viceRouterConfig
        }
    }

    private fun popCheckoutController(router: Router) {
        // getControllerWithTag yields null when no tagged controller is on that router, so a
        // repeated dismiss or a dismiss without a show skips the pop.
        router.getControllerWithTag(CONTROLLER_TAG)?.run {
            // Only pop while this router object's own lifecycle is still alive
            if (this@SunmiS2DualRouter.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // Below CREATED the controller is left on the stack, and that router keeps showing
                // it.
                router.popController(this)
            }
        }
    }
}
