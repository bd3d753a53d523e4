package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.viewmodel.PayState

/**
 * 状态转换后的额外增加的一些自动行为
 *
 * @param state 新 PayState
 */
internal fun RequestHolder.onPayStateChanged(state: PayState) {
    // This is the only automatic action run for each new state.
    uploadMerchantErrorWhenFailState(state)
}
