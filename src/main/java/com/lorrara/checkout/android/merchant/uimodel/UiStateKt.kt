/*
 * Maps a PayState onto the UiState whose flags drive the screen. Errors and payment selection map
 * to their singletons. Querying and loading show status and cannot be closed. Failure and success
 * show status, with the error code only for failures. Manual shows status only when the caller's
 * flag asks, and any other state becomes Complete.
 */
package com.lorrara.checkout.android.merchant.uimodel

import com.lorrara.checkout.android.viewmodel.PayState
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSelectingPayment
import com.lorrara.checkout.android.viewmodel.PayStateSuccess

fun PayState.toUiState(isShowStatusInManual: Boolean): UiState = when (this) {
    is PayStateError -> UiState.Error
    is PayStateSelectingPayment -> UiState.PaymentSelect
    is PayStateQuerying,
    PayStateLoading -> UiState.Normal(
        isShowStatus = true,
        isShowErrorCode = this is PayStateFail,
        isNotClosable = true,
    )
    is PayStateFail,
    PayStateSuccess -> UiState.Normal(
        isShowStatus = true,
        isShowErrorCode = this is PayStateFail,
    )
    is PayStateManual -> UiState.Normal(isShowStatus = isShowStatusInManual)
    else -> UiState.Complete
}
