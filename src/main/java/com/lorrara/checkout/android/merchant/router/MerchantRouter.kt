/*
 * Base class for merchant checkout routers. It holds one registration (an activity, the caller's
 * lifecycle owner and a UI dependency of the subclass's type) and turns the SDK's show and dismiss
 * requests into subclass hooks. register() stores the three values and attaches an observer, so
 * the caller's onDestroy runs dispose(). show() checks the registration, applies typography, calls
 * executeShow and sets the showing flag; dismiss() calls executeDismiss and clears it. That flag
 * is the shared state behind isShow() and the exposed StateFlow, and every member that needs the
 * registration throws IllegalStateException until register() has run.
 */
package com.lorrara.checkout.android.merchant.router

import android.app.Activity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.PayActionReceiveScanCode
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Calling Sequence：
 * 1. call register() when view created
 * 2. call show() when business scenario start
 * 3. call dismiss() when business scenario end
 * 4. call dispose() when fragment or activity onDestroy()
 *    Or lifecycleObserver will call dispose() when onDestroy()
 */
@Suppress("EXPERIMENTAL_API_USAGE")
sealed class MerchantRouter<UiDependency> : Router {

    /**
     * Set to true only after executeShow returns without throwing, so a failed show leaves it
     * false and a later show() tries again.
     */
    private val _isShowing = MutableStateFlow(false)
    private val isShowing: StateFlow<Boolean> = _isShowing

    private var activity: AppCompatActivity? = null
    private var callerLifecycleOwner: LifecycleOwner? = null
    private var uiDependency: UiDependency? = null

    /**
     * Ties teardown to the caller: when its lifecycle is destroyed, the registration is released
     * without the caller calling dispose() itself.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            dispose()
        }
    }

    fun isShowing(): StateFlow<Boolean> = isShowing

    fun register(
        activity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: UiDependency,
    ) {
        // The lifecycle getter returns callerLifecycleOwner.lifecycle, so registering the router
        // as its own owner would make that getter call itself endlessly.
        if (callerLifecycleOwner == this) {
            throw IllegalArgumentException("callerLifecycleOwner cannot be the same as this")
        }

        // Clears any earlier registration first. It dismisses what the old dependency showed and
        // detaches the observer from the old owner, so re-registering never leaves an observer on
        // a stale lifecycle.
        dispose()
        this.activity = activity
        this.callerLifecycleOwner = callerLifecycleOwner
        this.uiDependency = uiDependency
        observeLifecycle()
    }

    /**
     * Every step is null-guarded, so calling this again with nothing registered does nothing.
     */
    fun dispose() {
        // Runs before the fields are cleared, because executeDismiss needs the dependency and a
        // subclass may read lifecycle, which throws once callerLifecycleOwner is null. It calls
        // executeDismiss whenever a dependency is set, even if nothing is showing.
        dismissInternal()
        activity = null
        // Must come before callerLifecycleOwner is nulled, since the observer is removed through
        // that owner's lifecycle.
        removeLifecycleObserver()
        callerLifecycleOwner = null
        uiDependency = null
    }

    abstract fun setupTypography()

    abstract fun executeShow(
        appCompatActivity: AppCompatActivity,
        callerLifecycleOwner: LifecycleOwner,
        uiDependency: UiDependency,
    )

    abstract fun executeDismiss(uiDependency: UiDependency)

    fun onKeyboardInput(code: String) {
        // provide() throws while nothing is registered, and runCatching turns that into dropping
        // the scanned code instead of crashing.
        val model = runCatching {
            provide()
        }.getOrNull() ?: return
        // lifecycleScope resolves through the lifecycle override, so the action update is tied to
        // the caller's lifecycle and waits until it is at least CREATED.
        lifecycleScope.launchWhenCreated {
            model.action.value = PayActionReceiveScanCode(code)
        }
    }

    private fun observeLifecycle() {
        callerLifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
    }

    private fun removeLifecycleObserver() {
        callerLifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
    }

    private fun showInternal() {
        // Throws before any UI work if register() has not run, so typography is only changed when
        // a show can go ahead.
        checkParams { appCompatActivity, callerLifecycleOwner, uiDependency ->
            setupTypography()
            executeShow(appCompatActivity, callerLifecycleOwner, uiDependency)
            _isShowing.value = true
        }
    }

    private fun dismissInternal() {
        uiDependency?.let {
            executeDismiss(it)
            _isShowing.value = false
        }
    }

    /**
     * Reads each registered field into a local so the block gets non-null arguments. It checks
     * activity, then owner, then dependency, and throws the message for the first one that is
     * missing.
     */
    private fun checkParams(
        successBlock: (
            appCompatActivity: AppCompatActivity,
            callerLifecycleOwner: LifecycleOwner,
            uiDependency: UiDependency,
        ) -> Unit
    ) {
        val appCompatActivity = activity
            ?: throw IllegalStateException(FAIL_ACTIVITY_TEXT)
        val callerLifecycleOwner = callerLifecycleOwner
            ?: throw IllegalStateException(FAIL_CALLER_LIFECYCLE_OWNER_TEXT)
        successBlock.invoke(
            appCompatActivity,
            callerLifecycleOwner,
            uiDependency ?: throw IllegalStateException(FAIL_UI_DEPENDENCY_NULL),
        )
    }

    /**
     * requestType is ignored. A second show() while showing returns early, so pages are not pushed
     * twice.
     */
    override fun show(requestType: RequestType) {
        if (_isShowing.value) {
            return
        }
        showInternal()
    }

    /**
     * Returns early when nothing is showing, so this path runs executeDismiss once per show;
     * dispose() can still call it directly.
     */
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
        return activity
            ?: throw IllegalStateException(FAIL_ACTIVITY_TEXT)
    }

    override val lifecycle: Lifecycle get() {
        return callerLifecycleOwner?.lifecycle
            ?: throw IllegalStateException(FAIL_CALLER_LIFECYCLE_OWNER_TEXT)
    }

    override fun openBrowser(link: String) {
        // empty
    }

    /**
     * viewModels binds to the activity's ViewModelStore, so repeated calls return the same
     * PayViewModel while that activity lives.
     */
    override fun provide(): PayViewModel {
        return activity?.viewModels<PayViewModel>()?.value
            ?: throw IllegalStateException(FAIL_ACTIVITY_TEXT)
    }

    companion object {
        private const val FAIL_ACTIVITY_TEXT =
            "Activity is null, please call register() first"
        private const val FAIL_CALLER_LIFECYCLE_OWNER_TEXT =
            "Caller lifecycle owner is null, please call register() first"
        private const val FAIL_UI_DEPENDENCY_NULL =
            "Ui dependency is null, please call register() first"
    }
}
