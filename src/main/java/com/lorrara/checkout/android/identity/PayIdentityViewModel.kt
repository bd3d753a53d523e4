/*
 * Holds the identity screen's state and pending action as LiveData that is taken from
 * SavedStateHandle. Values set on them are written back under fixed keys, so they can be restored
 * when the ViewModel is recreated.
 */
package com.lorrara.checkout.android.identity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.lorrara.checkout.android.identity.model.PayIdentityAction
import com.lorrara.checkout.android.identity.model.PayIdentityState

class PayIdentityViewModel(
    application: Application,
    state: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * getLiveData returns LiveData bound to the key, so setting a value also stores it in the
     * saved state.
     */
    val identityState: MutableLiveData<PayIdentityState> = state.getLiveData(PARAMS_STATE)
    val identityAction: MutableLiveData<PayIdentityAction> = state.getLiveData(PARAMS_ACTION)

    companion object {
        private const val PARAMS_STATE = "IDENTITY_PARAMS_STATE"
        private const val PARAMS_ACTION = "IDENTITY_PARAMS_ACTION"
    }

}
