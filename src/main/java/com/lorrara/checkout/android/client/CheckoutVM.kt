/*
 * Wraps the pay view model's state and action LiveData for one requestType and lets suspending
 * code publish to them.
 */
package com.lorrara.checkout.android.client

import androidx.lifecycle.MutableLiveData
import com.lorrara.checkout.android.viewmodel.PayAction
import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.sdk.RequestType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class CheckoutVM(requestType: RequestType, payViewModel: PayViewModel) {

    val stateFlow: MutableLiveData<PayState> = payViewModel.getState(requestType)
    val actionFlow: MutableLiveData<PayAction> = payViewModel.getAction(requestType)

    suspend fun tryEmit(state: PayState) {
        // setValue must run on the main thread, so the caller suspends until the value is set
        // there.
        withContext(Dispatchers.Main) {
            stateFlow.value = state
        }
    }

    suspend fun tryEmit(action: PayAction) {
        withContext(Dispatchers.Main) {
            actionFlow.value = action
        }
    }

}
