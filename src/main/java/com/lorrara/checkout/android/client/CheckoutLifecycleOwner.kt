/*
 * Base for a checkout page with its own lifecycle, separate from the router's and moved only by
 * moveToState. Coroutines from launch, launchWhenCreated and launchOnIO run under a child job of
 * this lifecycle's scope, so reaching DESTROYED cancels them and fires the destroy listener.
 * onResume needs both the router and the page to be resumed. Showing, dismissing and dialogs go to
 * the router with this page's requestType.
 */
package com.lorrara.checkout.android.client

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenCreated
import com.lorrara.checkout.android.compoenent.ActivityRouter
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 收银台页面基类
 */
abstract class CheckoutLifecycleOwner constructor(
    private val router: ActivityRouter,
    private val requestType: RequestType
) : LifecycleOwner {

    private val registry = LifecycleRegistry(router)
    /**
     * Uncaught failures are logged before being rethrown, so the crash is recorded before the
     * rethrow propagates.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        SdkLog.e("CashierDeskCrash", "In ExceptionHandler", exception)
        // 重新抛出前一定要在这里打点日志
        throw exception
    }
    /**
     * Only one listener is kept; a later call to listenWhenDestroyed replaces the earlier one.
     */
    private var destroyListener: (() -> Unit)? = null

    /**
     * The job is never completed explicitly, so its completion handler runs when the parent
     * lifecycle scope is cancelled on DESTROYED; the listener is cleared so it runs once.
     */
    private val job = SupervisorJob(registry.coroutineScope.coroutineContext[Job]).apply {
        invokeOnCompletion {
            SdkLog.info("等待destroyed")
            destroyListener?.invoke()
            destroyListener = null
        }
    }
    private val scope =
        CoroutineScope(registry.coroutineScope.coroutineContext + exceptionHandler + job)

    /**
     * Relies on scope being initialised above; moving this block earlier would launch on a null
     * scope.
     */
    init {
        /**
         * 当router还处在创建或者被销毁时要一直等待，如果被挂起了就不要响应
         * 一定要联合CheckoutLifecycleOwner的State
         */
        launch {
            router.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                SdkLog.info("依赖Activity的状态为${router.lifecycle.currentState}。收银台页面的状态：${lifecycle.currentState}")
                // The block restarts on each router resume, but if this page is below RESUMED at
                // that moment, onResume is skipped until the router resumes again.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    onResume()
                }
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = registry

    fun listenWhenDestroyed(function: () -> Unit) {
        destroyListener = function
    }

    abstract fun callback(block: (Int, String) -> Unit)

    abstract suspend fun onResume()

    protected fun launchWhenCreated(launchBlock: suspend CoroutineScope.() -> Unit) =
        scope.launch {
            lifecycle.whenCreated(launchBlock)
        }

    protected fun launch(launchBlock: suspend CoroutineScope.() -> Unit) =
        scope.launch(block = launchBlock)

    protected fun launchOnIO(launchBlock: suspend CoroutineScope.() -> Unit) =
        scope.launch(Dispatchers.IO, block = launchBlock)

    fun moveToState(state: Lifecycle.State) {
        registry.currentState = state
    }

    /**
     * 请求启动
     */
    open fun requestLaunch() {

    }

    /**
     * 强制关闭页面
     */
    open fun forceClose() {

    }

    fun show() {
        router.show(requestType)
    }

    fun dismiss() {
        router.dismiss(requestType)
    }

    fun isShow(): Boolean {
        return router.isShow(requestType)
    }

    fun activity(): Activity = router.activity

    fun viewModel(): PayViewModel = router.provide()

    /**
     * 错误弹窗
     */
    suspend fun showError(errorCode: Int, errorMsg: String) =
        router.showError(this, errorCode, errorMsg)

    suspend fun showConfirm(title: String) =
        router.showConfirm(this, title)

}
