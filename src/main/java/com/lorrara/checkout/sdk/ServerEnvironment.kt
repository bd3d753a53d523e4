package com.lorrara.checkout.sdk

/**
 * 收银台 sdk 服务端环境。
 */
enum class ServerEnvironment {

    MOCK,

    /**
     * 测试环境。
     */
    SANDBOX,

    /**
     * 生产环境。
     */
    RELEASE;
}
