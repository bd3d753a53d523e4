package com.lorrara.checkout.android.model

import kotlinx.serialization.Serializable

/**
 * @param code 返回结果码.
 * @param msg Human-readable message.
 * @param data 返回的业务数据, 可为 null.
 */
@Serializable
data class Result<T>(val code: Int, val msg: String, val data: T? = null)
