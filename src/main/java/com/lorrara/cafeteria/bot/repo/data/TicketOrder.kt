/*
 * Holds one cafeteria ticket order as an immutable record: the order's identifiers, pickup and bar
 * codes, prices, payment state, ordered items and the count of items not yet served.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

/**
 * As a data class, its equality and hashCode compare all sixteen properties, including the whole
 * products list. Java serialization of an instance succeeds only if that list and each BillItem in
 * it are serializable at runtime.
 */
data class TicketOrder(
            /**订单ID
             */
            val restaurantOrderID: Long,
            /**饭堂
             */
            val cafeteria: String,
            /**方案
             */
            val plan: String,
            /**就餐码
             */
            val pickupCode: String,
            /**店铺ID
             */
            val restaurantID: Int,
            /**餐厅编码
             */
            val restaurantCode: String,
            /**餐厅名称
             */
            val restaurantName: String,
            /**餐厅条形码
             */
            val barCode: String,
            /**订单编号
             */
            val orderNo: String,
            /**编号
             */
            val number: Int,
            /**订单时间
             */
            val targetTime: Long,
            /**总售价
             */
            val amount: Int,
            /**售价
             */
            val price: Int,
            /**支付状态
             */
            val payStatus: Int,
            /**商品items
             */
            val products: List<BillItem>,
            /**未出餐数量
             */
            val uncalledNumber: Int
) : Serializable
