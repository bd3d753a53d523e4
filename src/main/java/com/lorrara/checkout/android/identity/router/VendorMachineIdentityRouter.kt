/*
 * Shows and dismisses the vending-machine identity screen on a single Conductor router.
 * `executeShow` pushes a new `VendorMachineController` with a fixed tag and fade transitions.
 * `executeDismiss` finds that controller by the same tag and pops it. `setupTypography` sets only
 * the main style set.
 */
package com.lorrara.checkout.android.identity.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.vendormachine.VendorMachineController
import com.lorrara.checkout.android.identity.vendormachine.VendorMachineIdentityUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object VendorMachineIdentityRouter :
    IdentityRouter<VendorMachineIdentityUiDependency>() {

    /**
     * Push and pop both rely on this tag. It is how `popIdentityController` finds the controller
     * that `show` pushed.
     */
    private const val CONTROLLER_TAG = "VendorMachineIdentityController"

    /**
     * Only `CheckoutWrapper.typography` is assigned here, so `viceTypography` keeps whatever value
     * it already had. In this set, title2 at 40f is larger than title1 at 32f.
     */
    override fun setupTypography() {
        CheckoutWrapper.typography = Typography(
            title1 = TextStyle(
                textSize = 32f,
                fontWeight = FontWeight.REGULAR,
            ),
            title2 = TextStyle(
                textSize = 40f,
                fontWeight = FontWeight.BOLD,
            ),
            title3 = TextStyle(
                textSize = 26.66f,
                fontWeight = FontWeight.BOLD,
            ),
            bodySemiBold = TextStyle(
                textSize = 21.33f,
                fontWeight = FontWeight.BOLD,
            ),
            bodyRegular = TextStyle(
                textSize = 21.33f,
                fontWeight = FontWeight.REGULAR
            ),
            footnoteRegular = TextStyle(
                textSize = 20f,
                fontWeight = FontWeight.REGULAR,
            ),
            footnoteSemiBold = TextStyle(
                textSize = 20f,
                fontWeight = FontWeight.BOLD
            ),
            caption = TextStyle(
                textSize = 18.66f,
                fontWeight = FontWeight.REGULAR,
            ),
        )
    }

    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: VendorMachineIdentityUiDependency,
    ) {
      show(uiDependency)
    }

    /**
     * A new controller is pushed on every call. Calling it twice leaves two controllers with the
     * same tag on the router.
     */
    private fun show(uiDependency: VendorMachineIdentityUiDependency) {
        val router = uiDependency.mainRouter
        val controller = VendorMachineController()

        router.pushController(
            RouterTransaction.with(controller)
                .tag(CONTROLLER_TAG)
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    override fun executeDismiss(uiDependency: VendorMachineIdentityUiDependency) {
        popIdentityController(uiDependency.mainRouter)
    }

    /**
     * The controller is popped only if one is found by tag and the state of `lifecycle` is at
     * least CREATED. If none is found, nothing happens.
     */
    private fun popIdentityController(router: Router) {
        router.getControllerWithTag(CONTROLLER_TAG)?.takeIf {
            lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        }?.also {
            router.popController(it)
        }
    }
}
