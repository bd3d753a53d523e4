package com.lorrara.checkout.sdk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Platform options: optional log configuration and optional debug network configuration.
 */
@Parcelize
data class PlatformOptions(
    val logConfig: LogConfig? = null,
    val debugNetworkConfig: NetworkConfig? = null,
) : Parcelable
