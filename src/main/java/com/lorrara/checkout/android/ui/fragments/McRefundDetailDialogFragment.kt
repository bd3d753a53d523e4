/*
 * Shows refund details in a dialog. The list is built from the activity-scoped PayViewModel's
 * refund detail blocks, with a top and bottom blank around them and SplitLine items made by a
 * factory, and it is shown through CellMultiTypeAdapter. The adapter is lazy, so the list is read
 * once, when onViewCreated first attaches it, and later changes to the view model are not
 * reflected.
 */
package com.lorrara.checkout.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.databinding.FragmentRefundDetailBinding
import com.lorrara.checkout.android.flattenAddSlipElement
import com.lorrara.checkout.android.ui.viewbinder.BottomBlank
import com.lorrara.checkout.android.ui.viewbinder.CellMultiTypeAdapter
import com.lorrara.checkout.android.ui.viewbinder.SplitLine
import com.lorrara.checkout.android.ui.viewbinder.TopBlank
import com.lorrara.checkout.android.viewmodel.PayViewModel

internal class McRefundDetailDialogFragment : BaseDialogFragment<FragmentRefundDetailBinding>() {

    /**
     * Scoped to the hosting activity, so this dialog gets the same PayViewModel instance as that
     * activity's other fragments.
     */
    private val refundVM by activityViewModels<PayViewModel>()

    private val cellMultiTypeAdapter by lazy {
        CellMultiTypeAdapter().apply {
            postList(mutableListOf<Any>().apply {
                // A null detail or null blocks leave the list empty. Blanks are added only when
                // there is at least one block.
                refundVM.refundDetail.value?.blocks?.let { blocks ->
                    if (blocks.isNotEmpty()) {
                        add(TopBlank())
                    }
                    // The lambda creates a fresh SplitLine each time it is called.
                    addAll(blocks.flattenAddSlipElement { SplitLine() })
                    if (blocks.isNotEmpty()) {
                        add(BottomBlank())
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvDisableRefund.layoutManager = LinearLayoutManager(context)
        binding.rvDisableRefund.adapter = cellMultiTypeAdapter
        binding.dialogTitle.text =
            CheckoutWrapper.i18nString(R.string.refund_center_detail_title)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the content is shown again each time the dialog restarts.
        showDialogContent(true)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentRefundDetailBinding.inflate(layoutInflater, container, false)

    override fun commonComponentInit() {
        // Passes the background and close views to the base class fields it works with.
        dialogBackground = binding.dialogBackground
        dialogClose = binding.dialogClose
    }
}
