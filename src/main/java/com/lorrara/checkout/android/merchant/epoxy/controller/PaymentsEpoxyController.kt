/*
 * Lays out a page detail as groups of title-value cells, with separator lines between groups.
 * submit stores the page, resets both id counters and requests a rebuild. buildModels walks the
 * page's block groups in order, adding one cell model per block. After each non-empty group that
 * is not the last, it adds a line model. The counters number the models in the order they are
 * added.
 */
package com.lorrara.checkout.android.merchant.epoxy.controller

import android.content.Context

import androidx.core.content.res.ResourcesCompat

import com.airbnb.epoxy.EpoxyController
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.epoxy.itemview.MerchantTitleValueCellItemViewModelBuilder
import com.lorrara.checkout.android.merchant.epoxy.itemview.MerchantTitleValueCellItemViewModel_
import com.lorrara.checkout.android.merchant.epoxy.itemview.PaymentCellBlockLineItemViewModelBuilder
import com.lorrara.checkout.android.merchant.epoxy.itemview.PaymentCellBlockLineItemViewModel_
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.model.pay.CellBlock
import com.lorrara.checkout.android.model.pay.PageDetail
import com.lorrara.checkout.android.ui.Typography

import java.util.concurrent.atomic.AtomicInteger

internal class PaymentsEpoxyController(
    private val context: Context,
    private val typography: Typography,
    private val deviceUiInfo: DeviceUiInfo,
    private val lineMarginInDpHandler: () -> Float = { 0f }
) : EpoxyController() {
    private var pageDetail: PageDetail? = null

    // Reset only in submit, so a second build with no submit in between keeps counting, e.g. cells
    // cell_0 to cell_2 come back as cell_3 to cell_5.
    private val lineCount = AtomicInteger()
    private val cellCount = AtomicInteger()

    fun submit(newData: PageDetail) {
        pageDetail = newData

        lineCount.set(0)
        cellCount.set(0)

        requestModelBuild()
    }

    override fun buildModels() {
        // Nothing is built until submit has supplied a page.
        val payData = pageDetail ?: return

        val allCellBlockList = getAllCellBlockList(payData)

        allCellBlockList.forEachIndexed { index, cells ->
            buildCells(cells)
            // Separator line between non-empty groups, not after the last one
            if (cells.isNotEmpty()) {
                // Traced example: groups [A,B], [C], [] give a line after [A,B] and after [C],
                // because [C] is not the last index even though the final group is empty.
                if (index != allCellBlockList.lastIndex) {
                    val model = PaymentCellBlockLineItemViewModel_()
                    val builder: PaymentCellBlockLineItemViewModelBuilder = model
                    builder.id("line_${lineCount.getAndIncrement()}")
                    // The handler is called once for the top margin and once for the bottom margin
                    // of every line. The default handler gives 0.
                    builder.topMargin(obtainLineMarginInDp())
                    builder.bottomMargin(obtainLineMarginInDp())
                    add(model)
                }
            }
        }
    }

    private fun obtainLineMarginInDp(): Float = lineMarginInDpHandler.invoke()

    private fun getAllCellBlockList(payData: PageDetail): List<List<CellBlock>> {
        return payData.blocks
    }

    private fun buildCells(cells: List<CellBlock>) {
        cells.forEach {
            val model = MerchantTitleValueCellItemViewModel_()
            val builder: MerchantTitleValueCellItemViewModelBuilder = model
            builder.id("cell_${cellCount.getAndIncrement()}")
            // The typeface is passed as a lambda rather than a loaded font, and
            // ResourcesCompat.getFont resolves it from the context only when the lambda runs.
            builder.cellValueTypefaceHandler {
                ResourcesCompat.getFont(
                    context,
                    R.font.sonnetsansdisplay_semibold
                )
            }
            builder.typography(typography)
            builder.deviceUiInfo(deviceUiInfo)
            builder.cellBlock(it)
            add(model)
        }
    }
}
