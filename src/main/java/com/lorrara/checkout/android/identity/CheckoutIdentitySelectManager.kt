/*
 * Runs a payment-identity selection dialog shown through the Router, and acts as its own
 * LifecycleOwner. The init block gets an activity-scoped PayIdentityViewModel, starts forwarding
 * each distinct state from a private state flow into the ViewModel's identityState, observes
 * identityAction, and then moves to CREATED. launchUi waits for CREATED, resets the ViewModel,
 * emits the Select state, moves to STARTED and shows the router. Actions either change the
 * selected index or fire a callback and emit Complete, which dismisses the router and destroys the
 * lifecycle.
 */
package com.lorrara.checkout.android.identity

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.identity.Constants.LOG_TAG
import com.lorrara.checkout.android.identity.model.PayIdentityActionCloseByUser
import com.lorrara.checkout.android.identity.model.PayIdentityActionInit
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelectPaymentChange
import com.lorrara.checkout.android.identity.model.PayIdentityActionSelected
import com.lorrara.checkout.android.identity.model.PayIdentityState
import com.lorrara.checkout.android.identity.model.PayIdentityStateComplete
import com.lorrara.checkout.android.identity.model.PayIdentityStateInit
import com.lorrara.checkout.android.identity.model.PayIdentityStateSelect
import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.sdk.Router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class CheckoutIdentitySelectManager(
    private val router: Router,
    private val supportPaymentIdentities: List<PaymentIdentityWithSourceType>,
    private val onIdentitySelect: (item: PaymentIdentityWithSourceType) -> Unit,
    private val onUserClose: () -> Unit
) : LifecycleOwner {
    private lateinit var payIdentityViewModel: PayIdentityViewModel

    /**
     * lifecycleScope and the action observer both follow this registry, so reaching DESTROYED
     * cancels the coroutines and detaches the observer.
     */
    private val lifecycleRegistry = LifecycleRegistry(router)

    /**
     * The dialog state lives here, and the ViewModel's identityState only mirrors what is emitted.
     */
    private val payIdentityStateFlow: MutableStateFlow<PayIdentityState> =
        MutableStateFlow(PayIdentityStateInit)


    init {
        lifecycleScope.launch {

            // The cast throws ClassCastException if the router's activity is not a
            // ComponentActivity.
            val viewModelStoreOwner = router.getActivity() as ComponentActivity

            payIdentityViewModel = ViewModelLazy(
                PayIdentityViewModel::class,
                { viewModelStoreOwner.viewModelStore },
                { viewModelStoreOwner.defaultViewModelProviderFactory }
            )
                .value

            // Collection does not return while the lifecycle lives, so it runs in a child
            // coroutine and lets listenAction and the CREATED step go on.
            launch {
                listenStateFlowCollect()
            }

            listenAction()

            // This is set last so the launchWhenCreated block in launchUi cannot read
            // payIdentityViewModel before it is assigned.
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

    }

    /**
     * 监听状态变化的协程
     */
    private suspend fun listenStateFlowCollect() {
        // The comparator logs each transition and drops a state equal to the previous one, such as
        // a Select copy with an unchanged selectedIndex.
        payIdentityStateFlow.distinctUntilChanged { old, new ->
            val isSame = old == new
            SdkLog.i(LOG_TAG, "状态转换，new=$new, old=$old")
            isSame
        }
            .collect { state ->
                payIdentityViewModel.identityState.postValue(state)
                handleFinalState(state)
            }
    }

    /**
     * 处理最终状态，即Complete状态
     */
    private fun handleFinalState(state: PayIdentityState) {
        val isComplete = state == PayIdentityStateComplete
        if (isComplete) {
            router.dismiss()
            // Destroying the lifecycle ends this collector and the action observer.
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    private fun listenAction() {
        // LiveData delivers actions only while this owner is at least STARTED, that is after
        // launchUi.
        payIdentityViewModel.identityAction.observe(this) { action ->
            when (action) {
                PayIdentityActionCloseByUser -> {
                    SdkLog.i(LOG_TAG, "用户手动关闭了对话框")
                    onUserClose.invoke()
                    emitState(PayIdentityStateComplete)
                }
                is PayIdentityActionSelectPaymentChange -> {
                    SdkLog.i(LOG_TAG, "用户正在选择支付方式 index::${action.index}, isSelecting::${action.isSelecting}")
                    selectPaymentChanged(action.index, action.isSelecting)
                }
                is PayIdentityActionSelected -> {
                    SdkLog.i(
                        LOG_TAG, "用户选择了支付方式::${action.selectedIdentityWithSourceType}"
                    )
                    // 选中
                    onIdentitySelect.invoke(action.selectedIdentityWithSourceType)
                    emitState(PayIdentityStateComplete)
                }
                else -> {
                }
            }
        }
    }

    private fun selectPaymentChanged(index: Int, isSelecting: Boolean) {
        // Nothing happens unless the dialog is in the Select state. For example, index 2 with
        // isSelecting true sets selectedIndex to 2, and with false sets it to NO_POSITION (-1).
        when (val lastState = payIdentityStateFlow.value) {
            is PayIdentityStateSelect -> {
                // 生成新状态
                val newState = lastState.copy(
                    selectedIndex = if (!isSelecting) {
                        Constants.NO_POSITION
                    }
                    else {
                        index
                    }
                )
                // 发射
                emitState(newState)
            }
            else -> {
            }
        }
    }

    private fun emitState(newState: PayIdentityState) {
        payIdentityStateFlow.tryEmit(newState)
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    fun launchUi() {
        lifecycleScope.launchWhenCreated {
            SdkLog.i(LOG_TAG, "显示身份识别对话框")
            initViewModelState()
            payIdentityStateFlow.tryEmit(
                PayIdentityStateSelect(supportPaymentIdentities)
            )
            // STARTED activates the action observer, and the router is shown only after the Select
            // state exists.
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            router.show()
        }
    }

    private fun initViewModelState() {
        // Clears values left over from an earlier use of the activity-scoped ViewModel, because
        // LiveData replays its latest value to an observer once it becomes active.
        payIdentityViewModel.identityState.value = PayIdentityStateInit
        payIdentityViewModel.identityAction.value = PayIdentityActionInit
    }

}
