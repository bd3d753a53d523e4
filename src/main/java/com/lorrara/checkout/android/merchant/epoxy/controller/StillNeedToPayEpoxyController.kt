/*
 * Shows a flat list of title-value cells. submit replaces the stored blocks and requests a
 * rebuild, and buildModels adds one cell model per block. Every cell gets the same typography,
 * device info and semibold typeface lambda.
 */
package com.lorrara.checkout.android.merchant.epoxy.controller

import android.content.Context

import androidx.core.content.res.ResourcesCompat

import com.airbnb.epoxy.EpoxyController
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.epoxy.itemview.MerchantTitleValueCellItemViewModelBuilder
import com.lorrara.checkout.android.merchant.epoxy.itemview.MerchantTitleValueCellItemViewModel_
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.model.pay.CellBlock
import com.lorrara.checkout.android.ui.Typography

internal class StillNeedToPayEpoxyController(
    private val context: Context,
    private val typography: Typography,
    private val deviceUiInfo: DeviceUiInfo
) : EpoxyController() {
    /**
     * addAll copies the elements, so changes the caller later makes to the passed list do not
     * reach this list.
     */
    private val cellBlocks = mutableListOf<CellBlock>()

    fun submit(newData: List<CellBlock>) {
        cellBlocks.clear()
        cellBlocks.addAll(newData)

        requestModelBuild()
    }

    override fun buildModels() {
        buildCells(cellBlocks)
    }

    private fun buildCells(cells: List<CellBlock>) {
        cells.forEachIndexed { index, cellBlock ->
            val model = MerchantTitleValueCellItemViewModel_()
            val builder: MerchantTitleValueCellItemViewModelBuilder = model
            // Ids come from list position, not content, so the first block is always cell_0 in
            // every submission whatever it holds.
            builder.id("cell_$index")
            builder.typography(typography)
            builder.deviceUiInfo(deviceUiInfo)
            builder.cellBlock(cellBlock)
            // Supplies the font as a lambda, so getFont runs only when the lambda is invoked, not
            // while the model is built.
            builder.cellValueTypefaceHandler {
                ResourcesCompat.getFont(
                    context,
                    R.font.sonnetsansdisplay_semibold
                )
            }
            add(model)
        }
    }
}
