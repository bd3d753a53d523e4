/*
 * Represents an outcome as Success with data or Error with a code and message; transform builds
 * one from a Result by its code, and the accessors read data, code or message without type checks.
 */
package com.lorrara.checkout.android.model

import com.lorrara.checkout.android.i18n.i18nErrorMsg

sealed class CoResult<out T> {

    fun isSuccess(): Boolean = this is Success

    fun receive(): T? {
        return if (this is Success) data else null
    }

    fun errorCode(): Int {
        // Non-errors return 0, the same code transform treats as success.
        return if (this is Error) code else 0
    }

    fun errorMsg(language: String): String {
        return if (this is Error) {
            // An empty message falls back to the localized text for the code in the given
            // language.
            msg.ifEmpty { code.i18nErrorMsg(language) }
        } else {
            ""
        }
    }

    companion object {
        // A successful response without data is reported as error 30001.
        fun <T> transform(result: Result<T>): CoResult<T> {
            return if (result.code == 0) {
                if (result.data != null) {
                    Success(result.data)
                } else {
                    Error(30001, 30001.i18nErrorMsg())
                }
            } else {
                Error(result.code, result.msg)
            }
        }

        fun <T> wrap(t: T): Success<T> = Success(t)
    }

    data class Success<out T>(val data: T) : CoResult<T>()

    data class Error internal constructor(internal val code: Int, internal val msg: String) : CoResult<Nothing>()
}
