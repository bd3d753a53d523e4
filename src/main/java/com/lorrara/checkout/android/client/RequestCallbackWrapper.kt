/*
 * Splits an owner's single result callback into success for code 0 and fail for any other code,
 * and uploads statistics for failures. When the owner is destroyed, it passes the first result to
 * complete and then runs destroyBlock.
 */
package com.lorrara.checkout.android.client

class RequestCallbackWrapper(
    private val owner: CheckoutLifecycleOwner,
    success: (Int, String) -> Unit,
    fail: (Int, String) -> Unit,
    complete: ((Int, String) -> Unit)?,
    statisticsBlock: (Int, String) -> Unit,
    destroyBlock: (() -> Unit)?
) : CloseHolder {
    private var lastCode: Int? = null
    private var lastMsg: String? = null

    init {
        owner.callback { code, msg ->
            if (lastCode == null) {
                if (code == 0) {
                    success(code, msg)
                } else {
                    fail(code, msg)
                    statisticsBlock(code, msg)
                }
                lastCode = code
                lastMsg = msg
            }
        }
        owner.listenWhenDestroyed {
            // 30004 is reported when the flow ends without any result
            complete?.invoke(lastCode ?: 30004, lastMsg ?: "")
            destroyBlock?.invoke()
        }
    }

    fun request() {
        owner.requestLaunch()
    }

    override fun forceClose() {
        owner.forceClose()
    }
}
