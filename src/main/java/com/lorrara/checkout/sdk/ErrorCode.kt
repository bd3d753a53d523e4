/*
 * Defines integer result codes: zero for success, 30000 to 30018 for payment, recharge and refund
 * failures, and two catch-all unknown codes.
 */
package com.lorrara.checkout.sdk

/**
 * As const val, each code is inlined where used, so changing a value needs callers recompiled, and
 * values must stay distinct to be told apart.
 */
object ErrorCode {
    /**
     * Success; every other code here is non-zero.
     */
    const val OK = 0

    // 支付申请超时（含等待设备二维码的时间）
    const val REQUEST_TIMEOUT = 30000

    // 无法申请付款（参数错误或无法支付）
    const val SERVICE_UNAVAILABLE_DATA_ERROR = 30001

    // 无法申请付款（第三方支付接口问题）
    const val SERVICE_UNAVAILABLE_THIRD_PAY_ERROR = 30002

    // 未安装支付类应用
    const val APP_NOT_INSTALL = 30003

    // 支付取消（用户点击取消按钮）
    const val CANCEL_BY_USER = 30004

    // 支付取消：无法识别的二维码
    const val UNRECOGNIZED_SWIPE_CODE = 30005

    // 无法识别用户身份
    const val EMPTY_IDENTITIES = 30006

    // 支付取消（未支付强制关闭）
    const val FORCE_CLOSE = 30007

    // 无法拉起支付
    const val LAUNCH_TIMEOUT = 30010

    // 充值申请超时（含等待设备二维码的时间）
    const val RECHARGE_REQUEST_TIMEOUT = 30011

    // 无法申请充值（参数错误或无法支付且未开通其他支付方式）
    const val RECHARGE_SERVICE_UNAVAILABLE_DATA_ERROR = 30012

    // 无法拉起充值
    const val RECHARGE_LAUNCH_TIMEOUT = 30013

    // 充值取消（未支付点击强制关闭）
    const val RECHARGE_FORCE_CLOSE = 30014

    // 充值取消（用户点击取消按钮）
    const val RECHARGE_CANCEL_BY_USER = 30015

    // 退款申请超时
    const val REFUND_REQUEST_TIMEOUT = 30016

    // 无法申请退款（参数错误）
    const val REFUND_SERVICE_UNAVAILABLE_DATA_ERROR = 30017

    // 无法拉起退款
    const val REFUND_LAUNCH_TIMEOUT = 30018

    // 未知错误
    const val UNKNOWN_ERROR = 39999

    // 未知服务器错误
    const val UNKNOWN_SERVER_ERROR = 31000
}
