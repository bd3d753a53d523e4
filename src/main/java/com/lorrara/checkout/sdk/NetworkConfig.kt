/*
 * Holds a block that customizes an OkHttpClient.Builder, and makes it parcelable by writing the
 * lambda as a Java Serializable object.
 */
package com.lorrara.checkout.sdk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import okhttp3.OkHttpClient

/**
 * SDK 网络配置
 *
 * @property okHttpConfigBlock OkHttpClient 配置 Block
 */
data class NetworkConfig(
    val okHttpConfigBlock: (OkHttpClient.Builder) -> Unit,
) : Parcelable {
    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NetworkConfig> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): NetworkConfig {
                return NetworkConfig(
                    okHttpConfigBlock = parcel.readSerializable() as (OkHttpClient.Builder) -> Unit,
                )
            }

            override fun newArray(size: Int): Array<NetworkConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The cast throws a ClassCastException when the parcel is written if the lambda does not
        // implement Serializable.
        parcel.writeSerializable(okHttpConfigBlock as Serializable)
    }
}
