/*
 * Shows the payment UI on a second display as an Android Presentation that shares the activity's
 * PayViewModel. isShow is true between show and dismiss.
 */
package com.lorrara.checkout.android.merchant.sunmi.internalrouter

import android.app.Activity
import android.app.Presentation
import android.view.Display

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.lorrara.checkout.android.merchant.sunmi.page.SunmiNormalViceScreenPresentation
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

internal class SunmiNormalVicePresentationRouter(
  private val activity: AppCompatActivity,
  private val display: Display,
  private val deviceName: DeviceName
) : Router {

  override val lifecycle: Lifecycle
      get() = activity.lifecycle

  /**
   * Resolved lazily on first use, so the activity must be attached by then.
   */
  private val payViewModel by activity.viewModels<PayViewModel>()
  override fun provide(): PayViewModel = payViewModel

  override fun getActivity(): Activity =activity

  private var currentPresentation: Presentation? = null

  override fun show(requestType: RequestType) {
    // Only the SUNMI_WEIGHT device gets the weight variant.
    val isWeightDevice = deviceName == DeviceName.SUNMI_WEIGHT
    currentPresentation =
      SunmiNormalViceScreenPresentation(activity, display, payViewModel, deviceName, isWeightDevice)
    currentPresentation?.show()
  }

  override fun dismiss(requestType: RequestType) {
    // When nothing is showing, the call returns early. Otherwise it dismisses the presentation and
    // clears the reference, so isShow turns false.
    currentPresentation?.dismiss() ?: return
    currentPresentation = null
  }

  override fun isShow(requestType: RequestType): Boolean {
    return currentPresentation != null
  }

  override fun openBrowser(link: String) {
  }
}
