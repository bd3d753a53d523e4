/*
 * Router that shows the Sunmi main-screen payment page by pushing a tagged Conductor controller
 * with horizontal slide transitions, and dismisses it by popping the controller with that tag. The
 * caller's lifecycle gates dismissal. The pay view model is scoped to the activity, so the
 * controllers share one instance.
 */
package com.lorrara.checkout.android.identity.sunmi.internalrouter

import android.app.Activity

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.lorrara.checkout.android.identity.sunmi.page.SunmiMainScreenPaymentController
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

internal class SunmiNormalMainControllerRouter(
    private val activity: AppCompatActivity,
    private val callerLifecycleOwner: LifecycleOwner,
    private val router: com.bluelinelabs.conductor.Router
) : Router {

    companion object {

        private const val CONTROLLER_TAG = "SunmiIdentityController"
    }

    override fun show(requestType: RequestType) {
        router.pushController(
            RouterTransaction.with(SunmiMainScreenPaymentController())
                .tag(CONTROLLER_TAG)
                .pushChangeHandler(HorizontalChangeHandler(false))
                .popChangeHandler(HorizontalChangeHandler(true))
        )
    }

    override fun dismiss(requestType: RequestType) {
        // Pops only when a controller with the tag exists and the caller's lifecycle is at least
        // CREATED; otherwise dismiss does nothing.
        router.getControllerWithTag(CONTROLLER_TAG)
            ?.takeIf { lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
            ?.let(router::popController)
    }

    override val lifecycle: Lifecycle get() = callerLifecycleOwner.lifecycle

    override fun provide(): PayViewModel = activity.viewModels<PayViewModel>().value

    override fun getActivity(): Activity = activity

    override fun isShow(requestType: RequestType): Boolean {
        // Returns true for every request type, whether or not a controller was pushed.
        return true
    }

    override fun openBrowser(link: String) {
    }
}
