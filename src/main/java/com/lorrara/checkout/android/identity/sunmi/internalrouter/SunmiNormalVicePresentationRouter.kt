/*
 * Router that shows the Sunmi customer-facing screen as an Android Presentation on the given
 * display, and keeps the presentation it last opened so that dismiss and isShow act on it. The
 * view model comes from a provider scoped to the host activity, so the presentation and the
 * activity share PayViewModel state.
 */
package com.lorrara.checkout.android.identity.sunmi.internalrouter

import android.app.Activity
import android.app.Presentation
import android.view.Display

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.lorrara.checkout.android.identity.sunmi.page.SunmiViceScreenPresentation
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.DeviceName
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

internal class SunmiNormalVicePresentationRouter(
    private val activity: AppCompatActivity,
    private val display: Display,
    private val deviceName: DeviceName
) : Router {

    private val viewModelProvider: ViewModelProvider = ViewModelProvider(activity)

    private var currentPresentation: Presentation? = null

    override fun show(requestType: RequestType) {
        SunmiViceScreenPresentation(
            hostActivity = activity,
            display = display,
            deviceName = deviceName
        ).also {
            // Stored before show so that dismiss and isShow can see it; a second show replaces
            // this reference without dismissing the earlier presentation.
            currentPresentation = it
        }.show()
    }

    override fun dismiss(requestType: RequestType) {
        currentPresentation?.dismiss()
        // Cleared so isShow reports false and a repeated dismiss does nothing.
        currentPresentation = null
    }

    override fun isShow(requestType: RequestType): Boolean {
        return currentPresentation != null
    }

    override val lifecycle: Lifecycle get() = activity.lifecycle

    override fun provide(): PayViewModel = viewModelProvider[PayViewModel::class.java]

    override fun getActivity(): Activity = activity

    override fun openBrowser(link: String) {
    }
}
