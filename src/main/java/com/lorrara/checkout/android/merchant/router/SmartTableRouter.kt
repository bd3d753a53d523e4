/*
 * Shows the checkout on a two-screen table device. It pushes a SmartTableController onto each of
 * two Conductor routers taken from the UI dependency, the main screen first and then the vice
 * screen. Both pushes share one tag, and dismissal uses that tag to find and pop the controller on
 * each router. One typography set serves both screens.
 */
package com.lorrara.checkout.android.merchant.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.smarttable.SmartTableController
import com.lorrara.checkout.android.merchant.smarttable.SmartTableUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

object SmartTableRouter : MerchantRouter<SmartTableUiDependency>() {
    private const val CONTROLLER_TAG = "SmartTableCheckoutController"

    override fun setupTypography() {
        CheckoutWrapper.typography = (
            Typography(
                title1 = TextStyle(28f, FontWeight.REGULAR),
                title2 = TextStyle(24f, FontWeight.BOLD),
                title3 = TextStyle(20f, FontWeight.BOLD),
                bodySemiBold = TextStyle(16f, FontWeight.BOLD),
                bodyRegular = TextStyle(16f, FontWeight.REGULAR),
            )
        )
    }

    /**
     * If the main push throws, the vice screen is left unchanged and the base class keeps its
     * showing flag false.
     */
    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: SmartTableUiDependency
    ) {
        show(uiDependency, true)
        show(uiDependency, false)
    }

    /**
     * The boolean picks both the router and the controller's mode; for example, false pushes
     * SmartTableController(false) onto viceRouter.
     */
    private fun show(uiDependency: SmartTableUiDependency, isMainScreen: Boolean) {
        val conductorRouter = obtainConductorRouter(uiDependency, isMainScreen)
        val checkoutController = SmartTableController(isMainScreen)
        // The push fade keeps the view underneath in place (removesFromViewOnPush is false), and
        // the pop fade removes the checkout view.
        conductorRouter.pushController(
            RouterTransaction.with(checkoutController)
                .tag(CONTROLLER_TAG)
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    private fun obtainConductorRouter(uiDependency: SmartTableUiDependency, isMainScreen: Boolean): Router {
        return if (isMainScreen) {
            uiDependency.mainRouter
        } else {
            uiDependency.viceRouter
        }
    }

    override fun executeDismiss(uiDependency: SmartTableUiDependency) {
        popCheckoutController(uiDependency.mainRouter)
        popCheckoutController(uiDependency.viceRouter)
    }

    /**
     * A router that has no controller with the tag is left as it is.
     */
    private fun popCheckoutController(router: Router) {
        val controller = router.getControllerWithTag(CONTROLLER_TAG)
        // lifecycle throws once the caller owner is cleared, which is why dispose() dismisses
        // before clearing it. Popping is skipped when the caller's state is below CREATED.
        if (controller != null && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            router.popController(controller)
        }
    }
}
