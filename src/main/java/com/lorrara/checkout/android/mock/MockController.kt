/*
 * Holds the mutable fake state that the mock repository reads: a PaymentDetail built from
 * MockDataProvider cells at first access, plus the next-step and manual-pay status strings.
 * Properties are built in declaration order, so the private flags shape the default lists only
 * while the object initializes. The easyMock functions return new details without storing them.
 * mockDetail replaces the stored detail, which detail exposes to later reads.
 */
package com.lorrara.checkout.android.mock

import com.lorrara.checkout.android.model.pay.CellBlock
import com.lorrara.checkout.android.model.pay.Notice
import com.lorrara.checkout.android.model.pay.PageDetail
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.pay.PaymentDetail

object MockController {
    var mock: Boolean = false
    var unitTestId: String? = null

    /**
     * These flags are read only by the initializers below, so changing them after first access
     * does not rebuild the lists.
     */
    private var singleDiscountCell: Boolean = false
    private var singleCell: Boolean = false
    private var emptyCells: Boolean = false
    private var showNotice: Boolean = true

    private val discountCells =
        if (singleDiscountCell) {
            listOf(MockDataProvider.discountCell1)
        } else {
            listOf(MockDataProvider.discountCell1, MockDataProvider.discountCell2)
        }

    private val contentCells =
        if (singleCell) {
            listOf(MockDataProvider.cell1)
        } else {
            listOf(MockDataProvider.cell1, MockDataProvider.cell2, MockDataProvider.cell3, MockDataProvider.cell4)
        }

    /**
     * The notice, the blocks and the bottom rows are fixed when MockController is first touched.
     * The same instance serves both the page and the vice page.
     */
    private val mockPageDetail =
        PageDetail(
            notice = if (showNotice) {
                MockDataProvider.notice
            } else {
                null
            },
            blocks = if (emptyCells) {
                emptyList()
            } else {
                // With the default flags, blocks is [[discountCell1, discountCell2], [cell1,
                // cell2, cell3, cell4]]. With emptyCells set it is an empty list rather than two
                // empty inner lists.
                listOf(discountCells, contentCells)
            },
            bottomFixedDetails = listOf(MockDataProvider.bottomCells, MockDataProvider.bottomCells.copy())
        )
    /**
     * mockDetail replaces this value as a whole. MockPayRepository reads it through detail on each
     * call, so a replacement is seen by the next pay or queryPayResult.
     */
    private var paymentDetail = PaymentDetail(
        mainDetail = mockPageDetail,
        paymentButtons = listOf(
            MockDataProvider.wechatPaymentButton,
            MockDataProvider.alipayPaymentButton,
            MockDataProvider.nanjingPaymentButton
        ),
        viceDetail = mockPageDetail
    )

    val detail: PaymentDetail
        get() = paymentDetail

    /**
     * Unlike mockPageDetail, these defaults always include the notice whatever showNotice holds,
     * and they give one bottom row instead of two.
     */
    fun easyMockPageDetail(
        notice: Notice? = MockDataProvider.notice,
        blocks: List<List<CellBlock>> = listOf(discountCells, contentCells),
        bottomFixedDetails: List<CellBlock> = listOf(MockDataProvider.bottomCells)
    ) = PageDetail(
        notice = notice,
        blocks = blocks,
        bottomFixedDetails = bottomFixedDetails
    )

    /**
     * Builds the same value that mockDetail would store, but leaves the stored detail unchanged.
     */
    fun easyMockPaymentDetail(
        pageDetail: PageDetail = mockPageDetail,
        paymentButton: List<PaymentButton> = listOf(
            MockDataProvider.wechatPaymentButton,
            MockDataProvider.alipayPaymentButton,
            MockDataProvider.nanjingPaymentButton
        ),
        viceDetail: PageDetail = mockPageDetail
    ) = PaymentDetail(
        mainDetail = pageDetail,
        paymentButtons = paymentButton,
        viceDetail = viceDetail
    )

    fun mockDetail(
        pageDetail: PageDetail = mockPageDetail,
        paymentButton: List<PaymentButton> = listOf(
            MockDataProvider.wechatPaymentButton,
            MockDataProvider.alipayPaymentButton,
            MockDataProvider.nanjingPaymentButton
        ),
        viceDetail: PageDetail = mockPageDetail
    ) {
        paymentDetail = PaymentDetail(
            mainDetail = pageDetail,
            paymentButtons = paymentButton,
            viceDetail = viceDetail
        )
    }

    /**
     * MockPayRepository copies nextStep into every pay, queryPayResult and status result, and
     * manualPayStatus into the manual pay status. Both can be reassigned between calls to steer
     * the next response.
     */
    var nextStep = "MANUAL_PAY"
    var manualPayStatus = "PAYING"
}
