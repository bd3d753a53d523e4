/*
 * Holds the checkout screen's payment, recharge and refund data in LiveData backed by a
 * SavedStateHandle, so each value is restored after the process is recreated. Each flow has a
 * detail, an action and a state entry under its own key. getState and getAction pick the pay,
 * recharge or refund entry from a RequestType, so callers can observe one flow without naming its
 * fields.
 */
package com.lorrara.checkout.android.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.lorrara.checkout.android.model.pay.PaymentDetail
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.model.recharge.RefundInfo
import com.lorrara.checkout.sdk.RequestType

class PayViewModel(context: Application, state: SavedStateHandle) : AndroidViewModel(context) {
    val paymentDetail = state.getLiveData<PaymentDetail>(PARAM_DETAIL)
    val state = state.getLiveData<PayState>(PARAM_STATE)
    /**
     * Inside initializers the constructor parameter state shadows the property declared on the
     * line above, so this getLiveData call and the later ones still go to the SavedStateHandle.
     */
    val action = state.getLiveData<PayAction>(PARAM_ACTION)

    val rechargeDetail = state.getLiveData<RechargeInfo>(PARAM_RECHARGE_DETAIL)
    val rechargeAction = state.getLiveData<PayAction>(PARAM_RECHARGE_ACTION)
    val rechargeState = state.getLiveData<PayState>(PARAM_RECHARGE_STATE)

    val refundDetail = state.getLiveData<RefundInfo>(PARAM_REFUND_DETAIL)
    val refundAction = state.getLiveData<PayAction>(PARAM_REFUND_ACTION)
    val refundState = state.getLiveData<PayState>(PARAM_REFUND_STATE)

    /**
     * RECHARGE and REFUND get their own entries, while PAY and any other RequestType fall to the
     * pay entry; for example, getState() with no argument returns state.
     */
    fun getState(requestType: RequestType = RequestType.PAY): MutableLiveData<PayState> =
        when (requestType) {
            RequestType.RECHARGE -> rechargeState
            RequestType.REFUND -> refundState
            else -> state
        }

    fun getAction(requestType: RequestType = RequestType.PAY): MutableLiveData<PayAction> =
        when (requestType) {
            RequestType.RECHARGE -> rechargeAction
            RequestType.REFUND -> refundAction
            else -> action
        }

    val app: Application get() = getApplication<Application>()

    companion object {
        private const val PARAM_DETAIL = "detail"
        private const val PARAM_ACTION = "action"
        private const val PARAM_STATE = "state"

        private const val PARAM_RECHARGE_DETAIL = "recharge_detail"
        private const val PARAM_RECHARGE_ACTION = "recharge_action"
        private const val PARAM_RECHARGE_STATE = "recharge_state"

        private const val PARAM_REFUND_DETAIL = "refund_detail"
        private const val PARAM_REFUND_ACTION = "refund_action"
        private const val PARAM_REFUND_STATE = "refund_state"
    }
}
