/*
 * Defines a serializable statistics record that wraps a payload of any type with reporting
 * metadata.
 */
package com.lorrara.checkout.android.api.statistics

import kotlinx.serialization.Serializable

/**
 * Unless set, t is "error" and ver, user and msg are empty strings.
 */
@Serializable
data class StatisticsRequest<T>(
    val pn: String,
    val ver: String = "",
    val pt: Int,
    val t: String = "error",
    val user: String = "",
    val msg: String = "",
    val time: Long,
    val payload: T,
)
