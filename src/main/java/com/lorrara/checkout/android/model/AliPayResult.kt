package com.lorrara.checkout.android.model

/**
 * The map PayTask.payV2 returns; result is its resultStatus ("9000" means paid).
 */
class AliPayResult(rawResult: Map<String, String>?) {
    val result: String? = rawResult?.get("resultStatus")
}
