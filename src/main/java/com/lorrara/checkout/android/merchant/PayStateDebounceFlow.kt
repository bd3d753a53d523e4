package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.viewmodel.PayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * PayState 防抖 Flow
 *
 * @param upstream 上游 Flow
 * @param holder RequestHolder 对象
 */
internal class PayStateDebounceFlow(
    private val upstream: Flow<PayState>,
    private val holder: RequestHolder
) : Flow<PayState> {

    override suspend fun collect(collector: FlowCollector<PayState>) {
        // Wraps each collector. A debounce delay suspends the upstream emitter, because no buffer
        // sits between them.
        upstream.collect(
            PayStateDebounceCollector(collector, holder)
        )
    }
}
