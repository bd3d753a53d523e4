/*
 * Supplies the fixed sample values for the mock controller: three payment buttons, one notice with
 * a link, and the cell blocks for the discount section, the content section and the bottom row.
 * Each value is created once, together with the object, and then shared. As a result, every
 * PageDetail built from these values refers to the same instances. The only exception is where the
 * controller takes an explicit copy.
 */
package com.lorrara.checkout.android.mock

import com.lorrara.checkout.android.model.pay.Caption
import com.lorrara.checkout.android.model.pay.CellBlock
import com.lorrara.checkout.android.model.pay.CellItem
import com.lorrara.checkout.android.model.pay.LinkDetail
import com.lorrara.checkout.android.model.pay.Notice
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.ui.PaletteColor
import com.lorrara.checkout.android.widget.CellType

internal object MockDataProvider {
    /**
     * Each button has an empty second argument. The first and third buttons carry the same pattern
     * string as their last argument.
     */
    val wechatPaymentButton = PaymentButton("#09BB07", "", "wechat", "WECHAT_PAY", "微信支付", "^(10|11|12|13|14|15)\\d{16}")
    val alipayPaymentButton = PaymentButton("#1677FF", "", "alipay", "ALIPAY", "支付宝支付", "^(25|26|27|28|29|30)\\d{14,22}")
    val nanjingPaymentButton = PaymentButton("#2F6EB4", "", "njonepass", "WALLET", "南京一卡通", "^(10|11|12|13|14|15)\\d{16}")

    /**
     * The body is one sentence repeated three times, which makes a long notice. The link text and
     * its target are passed separately in linkDetail.
     */
    val notice = Notice(
        "亲爱的会员，到星河餐厅用餐即享用专属优惠价，热门餐品 19.9 元起，查看热销餐品。亲爱的会员，到星河餐厅用餐即享用专属优惠价，热门餐品 19.9 元起，查看热销餐品。亲爱的会员，到星河餐厅用餐即享用专属优惠价，热门餐品 19.9 元起，查看热销餐品。",
        linkDetail = LinkDetail(
            "查看热销餐品.",
            "http://www.baidu.com"
        )
    )

    /**
     * Each CellBlock takes a component name from CellType, a title item and a value item, each
     * coloured by a PaletteColor name. Amounts are plain strings, and nothing in this object adds
     * them up.
     */
    val discountCell1 = CellBlock(
        CellType.TitleValueCellDefault.componentName,
        CellItem(PaletteColor.QUATERNARY.colorName, "支付总价"),
        CellItem(
            PaletteColor.QUATERNARY.colorName,
            "60.00"
        )
    )

    val discountCell2 = CellBlock(
        CellType.TitleValueCellDefault.componentName,
        CellItem(PaletteColor.QUATERNARY.colorName, "新员工优惠"),
        CellItem(
            PaletteColor.QUATERNARY.colorName,
            "-5.00"
        )
    )

    val cell1 = CellBlock(
        CellType.TitleValueCellLargeValue.componentName,
        CellItem(PaletteColor.PRIMARY.colorName, "应付金额"),
        CellItem(
            PaletteColor.PRIMARY.colorName,
            "50.00"
        )
    )

    /**
     * This is the only cell whose value carries a Caption, given as a third CellItem argument with
     * its own colour.
     */
    val cell2 = CellBlock(
        CellType.TitleValueCellCaptionValue.componentName,
        CellItem(PaletteColor.PRIMARY.colorName, "员工福利餐补"),
        CellItem(
            PaletteColor.THEME_TINT.colorName,
            "-5.00",
            Caption(PaletteColor.SECONDARY.colorName, "余额有变动")
        )
    )

    val cell3 = CellBlock(
        CellType.TitleValueCellDefault.componentName,
        CellItem(PaletteColor.PRIMARY.colorName, "通用个人余额"),
        CellItem(
            PaletteColor.PRIMARY.colorName,
            "-30.00"
        )
    )

    val cell4 = CellBlock(
        CellType.TitleValueCellDefault.componentName,
        CellItem(PaletteColor.SECONDARY.colorName, "微信支付"),
        CellItem(
            PaletteColor.THEME_TINT.colorName,
            "-5.00"
        )
    )

    val bottomCells = CellBlock(
        CellType.TitleValueCellLargeValue.componentName,
        CellItem(PaletteColor.PRIMARY.colorName, "仍需支付"),
        CellItem(
            PaletteColor.THEME_TINT.colorName,
            "\u00a515.00"
        )
    )
}
