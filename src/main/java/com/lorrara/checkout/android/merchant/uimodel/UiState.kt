/*
 * Sealed set of screen states, each carrying three display flags: show status, show error code,
 * and block closing. Error and PaymentSelect are fixed singletons, and Normal takes any
 * combination.
 */
package com.lorrara.checkout.android.merchant.uimodel

sealed class UiState(
    val isShowStatus: Boolean = false,
    val isShowErrorCode: Boolean = false,
    val isNotClosable: Boolean = false,
) {
    class Normal(
        isShowStatus: Boolean = false,
        isShowErrorCode: Boolean = false,
        isNotClosable: Boolean = false,
    ) : UiState(isShowStatus, isShowErrorCode, isNotClosable)

    object Error: UiState(
        isShowStatus = true,
        isShowErrorCode = true,
        isNotClosable = false,
    )

    object PaymentSelect: UiState(
        isShowStatus = false,
        isShowErrorCode = false,
        isNotClosable = false,
    )

    /**
     * Complete keeps all three flags at their false defaults.
     */
    object Complete: UiState()
}
