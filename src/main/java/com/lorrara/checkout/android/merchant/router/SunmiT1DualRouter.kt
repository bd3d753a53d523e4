/*
 * Runs checkout on the main screen of a Sunmi T1 through a SunmiNormalMainControllerRouter, and
 * mirrors selected pay states onto the secondary display through the ui dependency. executeShow
 * clears any earlier observer, builds and shows the inner router, and then observes
 * PayViewModel.state with this object as the lifecycle owner. Each state change is mapped to a
 * title/content pair and passed to viceShowCheckoutBlock. executeDismiss tears this down in
 * reverse: it dismisses the inner router, unregisters the observer, and then removes the vice
 * block. PayViewModel is fetched through provide() on each registration and removal.
 */
package com.lorrara.checkout.android.merchant.router

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.bluelinelabs.conductor.Router
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.merchant.sunmi.internalrouter.SunmiNormalMainControllerRouter
import com.lorrara.checkout.android.merchant.sunmi.uidependency.SunmiT1DualUiDependency
import com.lorrara.checkout.android.ui.FontWeight
import com.lorrara.checkout.android.ui.TextStyle
import com.lorrara.checkout.android.ui.Typography
import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.DeviceName

internal object SunmiT1DualRouter : MerchantRouter<SunmiT1DualUiDependency>() {

    /**
     * Null before the first show and after each dismiss.
     */
    private var sunmiNormalMainControllerRouter: SunmiNormalMainControllerRouter? = null

    /**
     * Holds the observer registered by the latest show, so the next show or dismiss can unregister
     * it. At most one observer is tracked at a time.
     */
    private var stateObserver: Observer<PayState>? = null

    override fun setupTypography() {
        setupMainTypography()
    }

    override fun executeShow(appCompatActivity: AppCompatActivity, callerLifecycleOwner: LifecycleOwner, uiDependency: SunmiT1DualUiDependency) {
        // Drops an observer left by a show that was never dismissed. Without this, the earlier
        // observer stays registered and the field loses track of it.
        removeStateObserver()
        createPage(appCompatActivity, callerLifecycleOwner, uiDependency.mainRouter)
        sunmiNormalMainControllerRouter?.show()
        observePayState(uiDependency)
    }

    private fun obtainStateObserver(uiDependency: SunmiT1DualUiDependency): Observer<PayState> {
        // Error and Fail become (errorCode as text, errorMsg); for example, an errorCode of 5
        // becomes "5". Manual goes through obtainTitleAndContent. Every other state returns from
        // the lambda early, so the vice display stays as it was.
        return Observer { state ->
            when (state) {
                is PayStateError -> state.errorCode.toString() to state.errorMsg
                is PayStateFail -> state.errorCode.toString() to state.errorMsg
                is PayStateManual -> obtainTitleAndContent(state)
                else -> return@Observer
            }.also { pair ->
                uiDependency.viceShowCheckoutBlock(pair.first, pair.second)
            }
        }
    }

    private fun observePayState(uiDependency: SunmiT1DualUiDependency) {
        val pay: PayViewModel = provide()
        val observer = obtainStateObserver(uiDependency)
        // The object itself is passed as the LifecycleOwner, so delivery follows this router's own
        // lifecycle rather than the caller's.
        pay.state.observe(this, observer)
        stateObserver = observer
    }

    private fun obtainTitleAndContent(state: PayStateManual): Pair<String, String> {
        // Takes only the first bottom fixed detail. A null anywhere in the chain, or an empty
        // list, gives null.
        val cellInfo = state.paymentDetail?.mainDetail?.bottomFixedDetails?.getOrNull(0)
        return if (cellInfo != null) {
            val title = cellInfo.title.text
            val content = cellInfo.detail.text
            title to content
        } else {
            "" to ""
        }
    }

    override fun executeDismiss(uiDependency: SunmiT1DualUiDependency) {
        sunmiNormalMainControllerRouter?.dismiss()
        destroyPage()
        // Unregistered before the vice block is removed, so a late state change cannot show the
        // block again after dismiss.
        removeStateObserver()
        uiDependency.viceDismissCheckoutBlock()
    }

    private fun removeStateObserver() {
        val payViewModel: PayViewModel = provide()
        // Removes the observer only when one is stored. The field is cleared either way.
        stateObserver?.run { payViewModel.state.removeObserver(this) }
        stateObserver = null
    }

    private fun createPage(activity: AppCompatActivity, callerLifecycleOwner: LifecycleOwner, mainRouter: Router) {
        sunmiNormalMainControllerRouter = SunmiNormalMainControllerRouter(activity, callerLifecycleOwner, mainRouter, DeviceName.SUNMI_NO_VICE_SCREEN)
    }

    private fun destroyPage() {
        sunmiNormalMainControllerRouter = null
    }

    private fun setupMainTypography() {
        CheckoutWrapper.typography = Typography(
                TextStyle(40f, FontWeight.BOLD),
                TextStyle(34f, FontWeight.REGULAR),
                TextStyle(32f, FontWeight.REGULAR),
                TextStyle(24f, FontWeight.BOLD),
                TextStyle(24f, FontWeight.REGULAR),
                caption = TextStyle(14f, FontWeight.REGULAR)
        )
    }
}
