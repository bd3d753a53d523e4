/*
 * Renders a CellBlock by inflating ItemCellBinding and giving the block to its priceCell view on
 * each bind.
 */
package com.lorrara.checkout.android.ui.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorrara.checkout.android.databinding.ItemCellBinding
import com.lorrara.checkout.android.model.pay.CellBlock

internal class CellViewBinder : ViewBinder<CellBlock, ItemCellBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemCellBinding {
        // The layout is inflated unattached because RecyclerView adds the view itself.
        return ItemCellBinding.inflate(inflater, parent, false)
    }

    override fun onBindView(binding: ItemCellBinding, item: CellBlock) {
        binding.priceCell.setCellBlock(item)
    }
}
