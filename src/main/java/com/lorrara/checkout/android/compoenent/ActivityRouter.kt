/*
 * Implements the SDK Router on one FragmentActivity: show creates the recharge, refund or pay
 * dialog fragment and keeps a reference to it, dismiss closes it and clears that reference, and
 * isShow checks whether the reference is set. provide returns a PayViewModel held in the
 * activity's ViewModelStore. showConfirm and showError suspend the caller until a dialog posts a
 * fragment result under the "confirm" key. Each registers its listener first and shows its dialog
 * only once the activity is resumed. The isErrorDialogShowing flag keeps showError from showing a
 * second error dialog while one is pending.
 */
package com.lorrara.checkout.android.compoenent

import android.app.Activity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.openWebBrowser
import com.lorrara.checkout.android.ui.fragments.BaseDialogFragment
import com.lorrara.checkout.android.ui.fragments.McConfirmDialogFragment
import com.lorrara.checkout.android.ui.fragments.McRechargeDialogFragment
import com.lorrara.checkout.android.ui.fragments.McRefundDialogFragment
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ActivityRouter(internal val activity: FragmentActivity) : Router {

    /**
     * show sets each reference and dismiss clears it. isShow only tests for non-null, so a dialog
     * closed another way still counts as shown until dismiss is called for its type.
     */
    private var payCellDF: AppCompatDialogFragment? = null
    private var rechargeDF: AppCompatDialogFragment? = null
    private var refundDF: AppCompatDialogFragment? = null

    /**
     * Set while showError's dialog is pending and cleared when a result arrives. While it is true,
     * showError returns true and shows nothing.
     */
    internal var isErrorDialogShowing = false

    override fun show(requestType: RequestType) {
        when (requestType) {
            RequestType.RECHARGE -> {
                val fragment = McRechargeDialogFragment().also {
                    it.show(activity.supportFragmentManager, "recharge")
                }
                rechargeDF = fragment
            }
            RequestType.REFUND -> {
                val fragment = McRefundDialogFragment().also {
                    it.show(activity.supportFragmentManager, "refund")
                }
                refundDF = fragment
            }
            RequestType.PAY -> {
                // makeCells may return null, which leaves payCellDF null, so isShow(PAY) then
                // reports false.
                payCellDF = BaseDialogFragment.makeCells()?.also {
                    it.show(activity.supportFragmentManager, "dialog")
                }
            }
            else -> Unit
        }
    }

    override fun dismiss(requestType: RequestType) {
        // Cleared for every request type, including types with no branch below, before any
        // fragment is dismissed.
        CheckoutWrapper.isCashierDeskShow = false
        when (requestType) {
            RequestType.RECHARGE -> {
                rechargeDF?.dismiss()
                rechargeDF = null
            }
            RequestType.REFUND -> {
                refundDF?.dismiss()
                refundDF = null
            }
            RequestType.PAY -> {
                payCellDF?.dismiss()
                payCellDF = null
            }
            else -> Unit
        }
    }

    override fun isShow(requestType: RequestType): Boolean {
        return when (requestType) {
            RequestType.RECHARGE -> rechargeDF != null
            RequestType.REFUND -> refundDF != null
            else -> payCellDF != null
        }
    }

    override fun openBrowser(link: String) {
        activity.openWebBrowser(link)
    }

    override fun getActivity(): Activity = activity

    override val lifecycle: Lifecycle get() = activity.lifecycle

    /**
     * Built on the first provide() call from the activity's ViewModelStore and default factory, so
     * all callers through this router share one activity-scoped instance.
     */
    private val payViewModelDelegate = lazy {
        ViewModelLazy(
            PayViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        ).value
    }

    private val payViewModel: PayViewModel get() = payViewModelDelegate.value

    override fun provide(): PayViewModel = payViewModel

    suspend fun showConfirm(owner: LifecycleOwner, title: String) = suspendCoroutine<Boolean> {
        // Registered before the dialog is shown and bound to owner's lifecycle. FragmentManager
        // keeps one listener per key, so this replaces any listener showError set on "confirm".
        activity.supportFragmentManager.setFragmentResultListener(
            "confirm",
            owner,
            FragmentResultListener { requestKey, result ->
                try {
                    when (requestKey) {
                        "confirm" -> {
                            // A missing confirmResult entry reads as false.
                            it.resume(result.getBoolean("confirmResult"))
                        }
                        else -> {
                            it.resume(false)
                        }
                    }
                } catch (throwable: Throwable) {
                    // Resuming the same continuation twice throws, and this logs that instead of
                    // letting it escape the listener.
                    SdkLog.e(msg = "show confirm", t = throwable)
                }
            },
        )
        SdkLog.info("show confirm require resume")
        // The dialog waits until the activity reaches RESUMED, and the caller stays suspended
        // until a result arrives.
        activity.lifecycleScope.launchWhenResumed {
            SdkLog.info("show confirm when resume")
            McConfirmDialogFragment().apply {
                arguments = bundleOf(
                    "confirm" to title
                )
            }.show(activity.supportFragmentManager, "confirm")
        }
    }

    suspend fun showError(owner: LifecycleOwner, errorCode: Int, errorMsg: String): Boolean {
        // Example: while a first error dialog is pending, a second call returns true at once and
        // shows nothing.
        if (isErrorDialogShowing) {
            return true
        }
        isErrorDialogShowing = true
        return suspendCoroutine {
            activity.supportFragmentManager.setFragmentResultListener(
                "confirm",
                owner,
                FragmentResultListener { requestKey, _ ->
                    try {
                        // Any result posted under "confirm" counts as true, whatever its bundle
                        // holds.
                        it.resume(requestKey == "confirm")
                    } catch (throwable: Throwable) {
                        SdkLog.e(msg = "show error", t = throwable)
                    }
                    // Cleared after every result, even when resume threw, so a later showError can
                    // show a dialog again.
                    isErrorDialogShowing = false
                },
            )
            SdkLog.info("show error require resume")
            activity.lifecycleScope.launchWhenResumed {
                SdkLog.info("show error when resume")
                BaseDialogFragment.makeError(errorCode.toString(), errorMsg).run {
                    show(this@ActivityRouter.activity.supportFragmentManager, "error")
                }
                // Already set before the listener is registered, so an error raised before the
                // activity resumes returns at once.
                isErrorDialogShowing = true
            }
        }
    }

}
