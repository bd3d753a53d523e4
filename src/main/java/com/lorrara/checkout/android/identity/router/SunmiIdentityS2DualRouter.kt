/*
 * Shows and dismisses the identity screen on a Sunmi S2 device with two displays. It pushes one
 * `SunmiS2ScreenController` onto each of two Conductor routers, taken from the main and vice
 * `RouterConfig`s. Every push carries the same tag, and `executeDismiss` uses that tag to find and
 * pop the controller from each router. Each controller learns from its config whether it is the
 * presentation screen. `setupTypography` assigns two style sets that are built once when this
 * object is first used.
 */
package com.lorrara.checkout.android.identity.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.sunmi.page.SunmiS2ScreenController
import com.lorrara.checkout.android.identity.sunmi.uidependency.RouterConfig
import com.lorrara.checkout.android.identity.sunmi.uidependency.SunmiIdentityS2DualUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object SunmiIdentityS2DualRouter :
    IdentityRouter<SunmiIdentityS2DualUiDependency>() {

    /**
     * This tag is shared by both routers. The pop on each router therefore looks up
     * `getControllerWithTag` with this value, and it finds whichever tagged controller that router
     * holds.
     */
    private const val CONTROLLER_TAG = "SunmiS2IdentityDualRouter"

    override fun setupTypography() {
        // The same two `Typography` instances are assigned on every call, rather than newly built
        // ones.
        CheckoutWrapper.typography = mainTypography
        CheckoutWrapper.viceTypography = viceTypography
    }

    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: SunmiIdentityS2DualUiDependency,
    ) {
        // The main screen gets its controller before the vice screen does.
        show(uiDependency, true)
        show(uiDependency, false)
    }

    override fun executeDismiss(uiDependency: SunmiIdentityS2DualUiDependency) {
        // Each router is handled on its own, so a router without a tagged controller is skipped
        // while the other can still pop.
        popCheckoutController(uiDependency.mainRouterConfig.router)
        popCheckoutController(uiDependency.viceRouterConfig.router)
    }

    private fun show(uiDependency: SunmiIdentityS2DualUiDependency, isMainScreen: Boolean) {
        // `isMainScreen` chooses the config: true gives `mainRouterConfig` and false gives
        // `viceRouterConfig`.
        val config = obtainConductorRouterConfig(uiDependency, isMainScreen)
        val sunmiS2DualController =
            SunmiS2ScreenController(isPresentation = config.isPresentation)
        // `FadeChangeHandler(false)` on push keeps the view underneath attached while the fade
        // runs. `FadeChangeHandler(true)` on pop removes the view.
        config.router.pushController(RouterTransaction.with(sunmiS2DualController)
            .tag(CONTROLLER_TAG)
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true)))
    }

    private fun obtainConductorRouterConfig(
        uiDependency: SunmiIdentityS2DualUiDependency,
        isMainScreen: Boolean,
    ): RouterConfig {
        return if (isMainScreen) uiDependency.mainRouterConfig else uiDependency.viceRouterConfig
    }

    private fun popCheckoutController(router: Router) {
        // A pop happens only when a controller with the tag exists and the state of `lifecycle` is
        // at least CREATED. Otherwise the call does nothing.
        router.getControllerWithTag(CONTROLLER_TAG)?.takeIf {
            lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        }?.also {
            router.popController(it)
        }
    }

    /**
     * In the main style set, footnoteSemiBold, footnoteRegular and caption all share 22f. In the
     * vice set below, the matching styles share 11f.
     */
    private val mainTypography = Typography(
        title1 = TextStyle(
            textSize = 48f,
            fontWeight = FontWeight.BOLD,
        ),
        title2 = TextStyle(
            textSize = 36f,
            fontWeight = FontWeight.REGULAR,
        ),
        title3 = TextStyle(
            textSize = 32f,
            fontWeight = FontWeight.BOLD,
        ),
        bodySemiBold = TextStyle(
            textSize = 24f,
            fontWeight = FontWeight.BOLD,
        ),
        bodyRegular = TextStyle(
            textSize = 24f,
            fontWeight = FontWeight.REGULAR,
        ),
        footnoteSemiBold = TextStyle(
            textSize = 22f,
            fontWeight = FontWeight.BOLD,
        ),
        footnoteRegular = TextStyle(
            textSize = 22f,
            fontWeight = FontWeight.REGULAR,
        ),
        caption = TextStyle(
            textSize = 22f,
            fontWeight = FontWeight.REGULAR,
        ),
    )

    private val viceTypography = Typography(
        title1 = TextStyle(
            textSize = 24f,
            fontWeight = FontWeight.BOLD,
        ),
        title2 = TextStyle(
            textSize = 18f,
            fontWeight = FontWeight.REGULAR,
        ),
        title3 = TextStyle(
            textSize = 16f,
            fontWeight = FontWeight.BOLD,
        ),
        bodySemiBold = TextStyle(
            textSize = 12f,
            fontWeight = FontWeight.BOLD,
        ),
        bodyRegular = TextStyle(
            textSize = 12f,
            fontWeight = FontWeight.REGULAR,
        ),
        footnoteSemiBold = TextStyle(
            textSize = 11f,
            fontWeight = FontWeight.BOLD,
        ),
        footnoteRegular = TextStyle(
            textSize = 11f,
            fontWeight = FontWeight.REGULAR,
        ),
        caption = TextStyle(
            textSize = 11f,
            fontWeight = FontWeight.REGULAR,
        ),
    )
}
