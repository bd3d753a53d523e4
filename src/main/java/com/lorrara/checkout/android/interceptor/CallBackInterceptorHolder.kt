/*
 * Keeps each active callback wrapper under a caller-chosen tag until its complete callback runs,
 * then drops it.
 */
package com.lorrara.checkout.android.interceptor

object CallBackInterceptorHolder {

    internal val map = mutableMapOf<String, CallBackInterceptorWrapper>()

    fun createWrapper(
        tag: String,
        id: String,
        success: (code: Int, msg: String) -> Unit,
        fail: (code: Int, msg: String) -> Unit,
        complete: ((code: Int, msg: String) -> Unit)?
    ): CallBackInterceptorWrapper {
        // The complete lambda is wrapped so that the entry removes itself after the caller's
        // complete runs. Reusing a tag replaces the earlier wrapper in the map.
        val wrapper = CallBackInterceptorWrapper(
            id = id,
            success = success,
            fail = fail,
            complete = { code, msg ->
                complete?.invoke(code, msg)
                map.remove(tag)
            }
        )
        map[tag] = wrapper
        return wrapper
    }
}
