/*
 * Collects PayState values by recording whether each is a query or loading state, posting it to
 * the view model's LiveData, then running final-state handling.
 */
package com.lorrara.checkout.android.merchant

import com.lorrara.checkout.android.viewmodel.PayState
import kotlinx.coroutines.flow.FlowCollector

/**
 * PayState 收集
 *
 * @param holder RequestHolder 对象
 */
internal class PayStateCollector(private val holder: RequestHolder) : FlowCollector<PayState> {

    override suspend fun emit(value: PayState) {
        // 更新状态
        holder.isPreviousStateQueryOrLoadingFlow.value = holder.isQueryOrLoading(value)
        holder.viewModel.state.postValue(value)
        // 处理最终状态
        holder.checkAndHandleFinalPayState(value)
    }
}
