/*
 * Keeps recharge and refund detail, action and state in LiveData tied to a SavedStateHandle, so
 * they come back after process recreation. Unlike PayViewModel, it has no pay entries and no
 * RequestType lookup, so callers read the recharge or refund field directly.
 */
package com.lorrara.checkout.android.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.model.recharge.RefundInfo

class RechargeRefundViewModel(context: Application, state: SavedStateHandle) : AndroidViewModel(context) {
    val rechargeDetail = state.getLiveData<RechargeInfo>(PARAM_DETAIL)
    val rechargeAction = state.getLiveData<PayAction>(PARAM_ACTION)
    val rechargeState = state.getLiveData<PayState>(PARAM_STATE)

    val refundDetail = state.getLiveData<RefundInfo>(PARAM_DETAIL_REFUND)
    val refundAction = state.getLiveData<PayAction>(PARAM_ACTION_REFUND)
    val refundState = state.getLiveData<PayState>(PARAM_STATE_REFUND)

    val app: Application get() = getApplication<Application>()

    companion object {
        // These are the same strings PayViewModel uses for its recharge and refund entries, and
        // each must stay unique within this handle.
        private const val PARAM_DETAIL = "recharge_detail"
        private const val PARAM_ACTION = "recharge_action"
        private const val PARAM_STATE = "recharge_state"

        private const val PARAM_DETAIL_REFUND = "refund_detail"
        private const val PARAM_ACTION_REFUND = "refund_action"
        private const val PARAM_STATE_REFUND = "refund_state"
    }
}
