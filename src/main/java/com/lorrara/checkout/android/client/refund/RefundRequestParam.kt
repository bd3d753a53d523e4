/*
 * Holds the account, authentication, language, theme and workflow timeout, in seconds, for one
 * refund; @Parcelize generates its Parcelable code.
 */
package com.lorrara.checkout.android.client.refund

import android.os.Parcelable

import com.lorrara.checkout.sdk.RequestAuthentication

import kotlinx.parcelize.Parcelize

@Parcelize
data class RefundRequestParam(
    val accountId: String,
    val auth: RequestAuthentication,
    val language: String,
    val themeName: String,
    val workflowTimeout: Int,
) : Parcelable
