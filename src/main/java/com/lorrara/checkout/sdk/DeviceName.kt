package com.lorrara.checkout.sdk

/**
 * Inserting an entry before others shifts the ordinals of every later entry.
 */
enum class DeviceName {
    MOBILE, // 手持机
    SMART_TABLE, // 智能模组
    VENDOR_MACHINE,
    SUNMI_WEIGHT,   // 承重设备
    SUNMI_NOT_WEIGHT, // 非承重设备
    SUNMI_NO_VICE_SCREEN, // 无副屏设备
    WANG_POS // 望POS
}
