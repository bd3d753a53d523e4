package com.lorrara.checkout.android.merchant

import kotlinx.coroutines.CoroutineScope

/**
 * 在当前协程作用域中运行 block
 *
 * @param block 需要运行的 block 逻辑
 */
internal suspend fun CoroutineScope.runMainBlock(block: suspend CoroutineScope.() -> Unit) {
    // Calls block with this scope as receiver, without switching context or dispatcher.
    block()
}
