/*
 * Contract for a host that shows checkout UI and supplies its lifecycle.
 */
package com.lorrara.checkout.sdk

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

interface Router : LifecycleOwner, ViewModelProvider {

    /**
     * show, dismiss and isShow default to PAY when no type is passed.
     */
    fun show(requestType: RequestType = RequestType.PAY)

    fun dismiss(requestType: RequestType = RequestType.PAY)

    fun isShow(requestType: RequestType = RequestType.PAY): Boolean

    fun getActivity(): Activity

    fun openBrowser(link: String)
}
