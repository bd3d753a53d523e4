/*
 * Base router that holds an Activity, a caller LifecycleOwner and a UI dependency between
 * register() and dispose(), and turns show and dismiss requests into calls to the subclass.
 * register() must come first, because show() goes through checkParams, which throws
 * IllegalStateException when any of the three is missing. isShowing becomes true after
 * setupTypography and executeShow run, and false after executeDismiss, so a repeated show or
 * dismiss does nothing. An observer on the caller's lifecycle disposes everything when the caller
 * is destroyed.
 */
package com.lorrara.checkout.android.identity.router

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal sealed class IdentityRouter<UiDependency> : Router {
    private var activity: AppCompatActivity? = null
    private var callerLifecycleOwner: LifecycleOwner? = null
    private var uiDependency: UiDependency? = null
    private val _isShowing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isShowing: StateFlow<Boolean> = _isShowing

    /**
     * Registers the Activity, the caller lifecycle owner and the Ui dependency,
     * then observes the caller lifecycle to dispose on destroy.
     */
    fun register(
        activity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: UiDependency
    ) {
        // Rejects the router itself as the caller, since its own lifecycle property only hands
        // back the registered caller's lifecycle.
        if (callerLifecycleOwner == this) {
            throw IllegalArgumentException("callerLifecycleOwner cannot be the same as this")
        }

        // Tears down any earlier registration first: it dismisses that UI and removes the observer
        // from the old owner, so registering again leaves no stale observer or visible UI behind.
        dispose()

        this.activity = activity
        this.callerLifecycleOwner = callerLifecycleOwner
        this.uiDependency = uiDependency

        observeLifecycle()
    }

    /**
     * Order matters here. dismissInternal needs uiDependency, and subclasses may read lifecycle
     * while dismissing; removeLifecycleObserver needs callerLifecycleOwner. So these fields are
     * cleared only afterwards.
     */
    fun dispose() {
        dismissInternal()

        activity = null
        removeLifecycleObserver()
        callerLifecycleOwner = null
        uiDependency = null
    }

    /**
     * Calls dispose when the caller is destroyed, which also removes this observer from that
     * lifecycle.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            dispose()
        }
    }

    private fun observeLifecycle() {
        callerLifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
    }

    private fun removeLifecycleObserver() {
        callerLifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
    }

    private fun showInternal() {
        checkParams { appCompatActivity, callerLifecycleOwner, uiDependency ->
            setupTypography()
            executeShow(appCompatActivity, callerLifecycleOwner, uiDependency)
            // Set only after executeShow returns, so an exception there leaves the flag false.
            _isShowing.value = true
        }
    }

    private fun dismissInternal() {
        // With no dependency registered, nothing is dismissed and _isShowing keeps its current
        // value.
        uiDependency?.let {
            executeDismiss(it)
            _isShowing.value = false
        }
    }

    abstract fun setupTypography()

    abstract fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: UiDependency
    )

    abstract fun executeDismiss(uiDependency: UiDependency)

    private fun checkParams(
        successBlock: (
            activity: AppCompatActivity,
            callerLifecycleOwner: LifecycleOwner,
            uiDependency: UiDependency,
        ) -> Unit
    ) {
        val activity = activity ?: run {
            throw IllegalStateException(FAIL_ACTIVITY_TEXT)
        }
        val callerLifecycleOwner = callerLifecycleOwner ?: run {
            throw IllegalStateException(FAIL_CALLER_LIFECYCLE_OWNER_TEXT)
        }
        val uiDependencyTemp = uiDependency ?: throw IllegalStateException(FAIL_UI_DEPENDENCY_NULL)

        successBlock(activity, callerLifecycleOwner, uiDependencyTemp)
    }

    /**
     * requestType is not used; a show while already showing returns at once.
     */
    override fun show(requestType: RequestType) {
        if (_isShowing.value) {
            return
        }
        showInternal()
    }

    override fun dismiss(requestType: RequestType) {
        SdkLog.i(msg = "dismiss")
        if (!_isShowing.value) {
            return
        }
        dismissInternal()
    }

    override fun isShow(requestType: RequestType): Boolean {
        return _isShowing.value
    }

    override fun getActivity(): Activity {
        return activity ?: run {
            throw IllegalStateException(FAIL_ACTIVITY_TEXT)
        }
    }

    /**
     * Reports the caller's lifecycle, not the Activity's, and throws before register().
     */
    override val lifecycle: Lifecycle get() {
        return callerLifecycleOwner?.lifecycle ?: throw IllegalStateException(
            FAIL_CALLER_LIFECYCLE_OWNER_TEXT
        )
    }

    override fun openBrowser(link: String) {
        // Not implemented
    }

    /**
     * Resolves PayViewModel from the registered Activity's ViewModelStore with its default
     * factory, so repeated calls for the same Activity get the same instance.
     */
    override fun provide(): PayViewModel {
        return (activity ?: run {
            throw IllegalStateException(FAIL_ACTIVITY_TEXT)
        }).run {
            ViewModelLazy(
                viewModelClass = PayViewModel::class,
                storeProducer = { viewModelStore },
                factoryProducer = { defaultViewModelProviderFactory }
            )
        }.value
    }

    companion object {
        private const val FAIL_ACTIVITY_TEXT = "Activity is null, please call register() first"
        private const val FAIL_CALLER_LIFECYCLE_OWNER_TEXT =
            "Caller lifecycle owner is null, please call register() first"
        private const val FAIL_UI_DEPENDENCY_NULL =
            "Ui dependency is null, please call register() first"
    }
}
