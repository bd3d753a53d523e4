/*
 * Singleton IdentityRouter that shows the identity screen on two Conductor routers at once, the
 * main one and the vice one, and removes it from both on dismiss. Showing first installs a fixed
 * typography set in CheckoutWrapper, then pushes a SmartTableController onto each router under one
 * shared tag. Dismissing looks up that tag on each router and pops whatever it finds.
 */
package com.lorrara.checkout.android.identity.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.identity.smarttable.SmartTableController
import com.lorrara.checkout.android.identity.smarttable.SmartTableIdentityUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography

internal object SmartTableIdentityRouter :
    IdentityRouter<SmartTableIdentityUiDependency>() {

    private const val CONTROLLER_TAG = "SmartTableIdentityController"

    /**
     * Overwrites the shared CheckoutWrapper.typography on every show, before any controller is
     * pushed.
     */
    override fun setupTypography() {
        CheckoutWrapper.typography = Typography(
            title1 = TextStyle(
                textSize = 28f,
                fontWeight = FontWeight.REGULAR,
            ),
            title2 = TextStyle(
                textSize = 24f,
                fontWeight = FontWeight.BOLD,
            ),
            title3 = TextStyle(
                textSize = 20f,
                fontWeight = FontWeight.BOLD
            ),
            bodySemiBold = TextStyle(
                textSize = 16f,
                fontWeight = FontWeight.BOLD
            ),
            bodyRegular = TextStyle(
                textSize = 16f,
                fontWeight = FontWeight.REGULAR
            )
        )
    }

    override fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: SmartTableIdentityUiDependency
    ) {
        // The main screen goes first, then the vice screen; each gets its own controller instance,
        // built with its isMainScreen flag.
        uiDependency.show(true)
        uiDependency.show(false)
    }

    private fun SmartTableIdentityUiDependency.show(isMainScreen: Boolean) {
        val conductorRouter = obtainConductorRouter(isMainScreen)
        val controller = SmartTableController(isMainScreen)
        // Fades in on push and out on pop; the tag is what popIdentityController searches for.
        val transaction = RouterTransaction.with(controller)
            .tag(CONTROLLER_TAG)
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true))
        conductorRouter.pushController(transaction)
    }

    private fun SmartTableIdentityUiDependency.obtainConductorRouter(isMainScreen: Boolean): Router {
        return if (isMainScreen) {
            mainRouter
        } else {
            viceRouter
        }
    }

    override fun executeDismiss(uiDependency: SmartTableIdentityUiDependency) {
        uiDependency.mainRouter.popIdentityController()
        uiDependency.viceRouter.popIdentityController()
    }

    private fun Router.popIdentityController() {
        // Does nothing when no controller with the tag is on this router. The pop happens only
        // while the caller lifecycle is at least CREATED, so a dispose triggered from the caller's
        // onDestroy, when the state is already DESTROYED, skips it. lifecycle throws if no caller
        // is registered.
        getControllerWithTag(CONTROLLER_TAG)?.apply {
            if (this@SmartTableIdentityRouter.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                popController(this)
            }
        }
    }
}
