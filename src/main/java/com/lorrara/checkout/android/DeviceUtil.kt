/*
 * Reads device and system facts from android.os.Build and the default Locale, reports fixed
 * platform and SDK version strings, and generates time-based UUIDs. The two check functions only
 * print these values to standard output, each line prefixed with TAG. No state is kept, so the
 * calls can be made in any order.
 */
package com.lorrara.checkout.android

import android.os.Build
import com.fasterxml.uuid.Generators
import java.util.Locale
import java.util.UUID

const val TAG = "DeviceUtil"

object DeviceUtil {
    // 设备名称
    fun getDeviceName(): String {
        return Build.DEVICE
    }

    // 手机型号
    fun getDeviceModel(): String {
        return Build.MODEL
    }

    // 手机品牌
    fun getDeviceBrand(): String? {
        return Build.BRAND
    }

    fun getSystemName(): String {
        return "android"
    }

    fun getSdkVersion(): String {
        return "1.1.0-0.10.0"
    }

    // Android 系统版本号
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    // 语言
    fun getLanguage(): String {
        return Locale.getDefault().language
    }

    //todo 如果getSdkVersion要变成语义化版本的话这里需要优化
    fun getSdkVersionName(): String {
        return "1.1.0-0.10.0"
    }

    // 使用第三方库生成基于时间戳的UUID(版本1)
    fun getVersion1UUID(): UUID {
        val generator = Generators.timeBasedGenerator()
        return generator.generate()
    }

    /**
     * Always returns true after printing, so a caller learns nothing from the result; nothing here
     * compares or validates the values.
     */
    fun checkDeviceInfo(): Boolean {
        println("${TAG} getDeviceName: " + getDeviceName())
        println("${TAG} getDeviceModel: " + getDeviceModel())
        println("${TAG} getDeviceBrand: " + getDeviceBrand())
        println("${TAG} getSystemName: " + getSystemName())
        println("${TAG} getSdkVersion: " + getSdkVersion())
        println("${TAG} getSystemVersion: " + getSystemVersion())
        println("${TAG} getLanguage: " + getLanguage())
        println("${TAG} getSdkVersionName: " + getSdkVersionName())
        return true
    }

    fun checkUUID() {
        getVersion1UUID().also {
            // java.util.UUID.timestamp() is defined only for version 1 UUIDs, so this line depends
            // on the generator staying time-based.
            println("${TAG} getVersion1UUID: $it, version: ${it.version()}, timestamp: ${it.timestamp()}")
        }
    }
}
