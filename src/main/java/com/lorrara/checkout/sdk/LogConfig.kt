/*
 * Carries logging settings (level, debug-tag flag and default tag) and makes them parcelable.
 * writeToParcel writes an int, an int and then a string, so createFromParcel must read them back
 * in exactly that order.
 */
package com.lorrara.checkout.sdk

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

/**
 * SDK 日志配置
 *
 * @property logLevel 日志级别
 * @property useDebugTag 是否使用调试标签
 * @property defaultTag 默认 Tag
 */
data class LogConfig(
    val logLevel: Int = Log.VERBOSE,
    val useDebugTag: Boolean,
    val defaultTag: String = "CheckoutSdk",
) : Parcelable {
    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LogConfig> {
            override fun createFromParcel(parcel: Parcel): LogConfig {
                return LogConfig(
                    logLevel = parcel.readInt(),
                    useDebugTag = parcel.readInt() != 0,
                    defaultTag = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<LogConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(logLevel)
        parcel.writeInt(if (useDebugTag) 1 else 0)
        parcel.writeString(defaultTag)
    }
}
