/*
 * Maps an order's integer method and embedding codes to a string resource id for display. Non-WEB
 * methods map straight to their own label, and the embedding is ignored for them. WEB orders are
 * then classified by embedding, with the plain, iframe and mini-program variants of one platform
 * grouped under one label. Any value that matches nothing falls back to order_method_unknown.
 */
package com.lorrara.android.cafeteria.utils

import androidx.annotation.StringRes
import com.lorrara.android.cafeteria.R

@StringRes
fun obtainOrderSourceRes(orderMethod: Int, embedding: Int): Int {
    return when {
        orderMethod == OrderMethod.UNKNOWN.value -> R.string.order_method_unknown
        orderMethod == OrderMethod.CAFETERIA_POS.value -> R.string.order_method_cafeteria_pos
        orderMethod == OrderMethod.CAFETERIA_VM.value -> R.string.order_method_cafeteria_vm
        orderMethod == OrderMethod.SMART_TABLE.value -> R.string.order_method_smart_table
        orderMethod == OrderMethod.WX_MINI_PROGRAM.value -> R.string.order_method_wechat
        orderMethod == OrderMethod.ALIPAY_MINI_PROGRAM.value -> R.string.order_method_alipay
        orderMethod == OrderMethod.MCT_MOBILE.value -> R.string.order_method_mct_mobile
        orderMethod == OrderMethod.WALL_MOUNTED_MACHINE.value -> R.string.order_method_wall_mounted_machine
        // Only here does the embedding matter. Alipay and WeChat orders placed from a web page
        // share the same labels as the ALIPAY_MINI_PROGRAM and WX_MINI_PROGRAM methods.
        orderMethod == OrderMethod.WEB.value -> {
            when {
                embedding == OrderMethodWebEmbedding.Alipay.value
                        || embedding == OrderMethodWebEmbedding.IFrameAlipay.value
                        || embedding == OrderMethodWebEmbedding.AlipayMiniProgram.value -> {
                    R.string.order_method_alipay
                }
                embedding == OrderMethodWebEmbedding.Wechat.value
                        || embedding == OrderMethodWebEmbedding.IFrameWechat.value
                        || embedding == OrderMethodWebEmbedding.WechatMiniProgram.value -> {
                    R.string.order_method_wechat
                }
                embedding == OrderMethodWebEmbedding.WechatWork.value
                        || embedding == OrderMethodWebEmbedding.IFrameWechatWork.value -> {
                    R.string.order_method_wechatwork
                }
                embedding == OrderMethodWebEmbedding.IFrameDingTalk.value
                        || embedding == OrderMethodWebEmbedding.DingTalk.value -> {
                    R.string.order_method_dingtalk
                }
                // Plain Mobile gets its own label, while IFrameMobile, IFrameWeb, MobileIOS and
                // MobileAndroid share order_method_lorrara_app below.
                embedding == OrderMethodWebEmbedding.Mobile.value -> {
                    R.string.order_method_mobile_explore
                }
                embedding == OrderMethodWebEmbedding.IFrameMobile.value
                        || embedding == OrderMethodWebEmbedding.IFrameWeb.value
                        || embedding == OrderMethodWebEmbedding.MobileIOS.value
                        || embedding == OrderMethodWebEmbedding.MobileAndroid.value -> {
                    R.string.order_method_lorrara_app
                }
                embedding == OrderMethodWebEmbedding.PC.value -> {
                    R.string.order_method_pc
                }
                // Other is listed separately but gives the same result as the fallback.
                embedding == OrderMethodWebEmbedding.Other.value -> {
                    R.string.order_method_unknown
                }
                else -> R.string.order_method_unknown
            }
        }
        else -> R.string.order_method_unknown
    }
}
