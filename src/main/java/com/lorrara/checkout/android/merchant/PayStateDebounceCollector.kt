/*
 * Delays each PayState before forwarding it downstream, so a query or loading state stays visible
 * for a minimum time when another state follows.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.viewmodel.PayState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * PayState 防抖收集者
 *
 * @param downstream downstream
 * @param holder RequestHolder 对象
 */
internal class PayStateDebounceCollector(
    private val downstream: FlowCollector<PayState>,
    private val holder: RequestHolder
) : FlowCollector<PayState> {

    override suspend fun emit(value: PayState) {
        val debounceMs = when {
            // The delay applies only when the new state is not query or loading, the previous one
            // was, and isBeforeManualPayState is false; otherwise forwarding is immediate.
            !holder.isQueryOrLoading(value) && holder.isPreviousStateQueryOrLoadingFlow.value && !holder.isBeforeManualPayState -> {
                RequestConstants.QUERY_OR_LOADING_MIN_DISPLAY_DURATION.inWholeMilliseconds
            }

            else -> 0L
        }
        SdkLog.i("接收到新的 PayState=$value，debounce=${debounceMs}ms")
        delay(debounceMs)
        downstream.emit(value)
    }
}
