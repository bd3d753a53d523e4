/*
 * Shows checkout on a vending-machine screen by pushing one VendorMachineController, tagged with
 * CONTROLLER_TAG, onto the ui dependency's mainRouter. Dismiss looks the controller up by that tag
 * and pops it. setupTypography installs a single global type scale and sets no vice typography.
 */
package com.lorrara.checkout.android.merchant.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.vendormachine.VendorMachineController
import com.lorrara.checkout.android.merchant.vendormachine.VendorMachineUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object VendorMachineRouter : MerchantRouter<VendorMachineUiDependency>() {

    private const val CONTROLLER_TAG = "VendorMachineCheckoutController"

    override fun setupTypography() {
        // Eight positional styles with fractional sizes. Unlike the Sunmi scales, the second slot
        // (40 bold) is larger than the first (32 regular).
        CheckoutWrapper.typography = Typography(
                TextStyle(32f, FontWeight.REGULAR),
                TextStyle(40f, FontWeight.BOLD),
                TextStyle(26.66f, FontWeight.BOLD),
                TextStyle(21.33f, FontWeight.BOLD),
                TextStyle(21.33f, FontWeight.REGULAR),
                TextStyle(20f, FontWeight.BOLD),
                TextStyle(20f, FontWeight.REGULAR),
                TextStyle(18.66f, FontWeight.REGULAR)
        )
    }

    override fun executeShow(appCompatActivity: AppCompatActivity, callerLifecycleOwner: LifecycleOwner, uiDependency: VendorMachineUiDependency) {
        show(uiDependency)
    }

    private fun show(uiDependency: VendorMachineUiDependency) {
        uiDependency.run {
            val controller = VendorMachineController()
            // Each show pushes a new controller. Two shows without a dismiss leave two controllers
            // with the same tag, and each dismiss pops at most one.
            mainRouter.pushController(RouterTransaction.with(controller)
                    .tag(CONTROLLER_TAG)
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }
    }

    override fun executeDismiss(uiDependency: VendorMachineUiDependency) {
        popCheckoutController(uiDependency.mainRouter)
    }

    private fun popCheckoutController(router: Router) {
        // Null when no controller with this tag is on the router, so dismissing before a show or
        // dismissing twice does nothing.
        router.getControllerWithTag(CONTROLLER_TAG)?.run {
            // Only pop while this router object's own lifecycle is still alive
            if (this@VendorMachineRouter.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                router.popController(this)
            }
        }
    }
}
