package com.lorrara.checkout.android.merchant

/**
 * 运行 block 并返回其结果
 *
 * @param block 需要运行的 block 逻辑
 */
internal suspend fun <T> runWorkflowBlock(block: suspend () -> T): T {
    // Runs the block in the caller's coroutine. Its result and exceptions pass through unchanged.
    return block()
}
