/*
 * Shows and hides the main-screen payment controller on a Conductor router, so the SDK can drive
 * checkout UI through its Router interface. show pushes a tagged controller, and dismiss later
 * finds it by that tag. Lifecycle checks follow the caller's owner, not the activity.
 */
package com.lorrara.checkout.android.merchant.sunmi.internalrouter

import android.app.Activity

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.lorrara.checkout.android.merchant.sunmi.page.SunmiNormalMainScreenPaymentController
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

internal class SunmiNormalMainControllerRouter(
  private val activity: AppCompatActivity,
  private val callerLifecycleOwner: LifecycleOwner,
  private val router: com.bluelinelabs.conductor.Router,
  private val deviceName: DeviceName
) : Router {

  companion object {
    private const val CONTROLLER_TAG = "SunmiCheckoutController"
  }

  override val lifecycle: Lifecycle
      get() = callerLifecycleOwner.lifecycle

  /**
   * Resolves the activity-scoped PayViewModel on every call. The activity's ViewModelStore returns
   * the same instance each time.
   */
  override fun provide(): PayViewModel = activity.viewModels<PayViewModel>().value

  override fun getActivity(): Activity = activity

  override fun show(requestType: RequestType) {
    val controller =
      SunmiNormalMainScreenPaymentController(
        deviceName
      )
    // The push handler keeps the previous view attached (removesFromViewOnPush false), and the pop
    // handler removes it.
    val transaction = RouterTransaction.with(controller)
      .tag(CONTROLLER_TAG)
      .pushChangeHandler(
        HorizontalChangeHandler(false)
      )
      .popChangeHandler(
        HorizontalChangeHandler(true)
      )
    router.pushController(transaction)
  }

  /**
   * Pops only when the caller is at least CREATED and a controller with the tag exists. Otherwise
   * the call does nothing.
   */
  override fun dismiss(requestType: RequestType) {
    val controller = router.getControllerWithTag(CONTROLLER_TAG)
    lifecycle.run {
      if (currentState.isAtLeast(Lifecycle.State.CREATED) && controller != null) {
        router.popController(controller)
      }
    }
  }

  /**
   * Reports true for every request type, whatever show or dismiss did.
   */
  override fun isShow(requestType: RequestType): Boolean {
    return true
  }

  override fun openBrowser(link: String) {
  }
}
