/*
 * Drives a cashier-desk dialog from a PayViewModel shared with the host activity by observing its
 * state. On the manual state it rebuilds the notice bar, the scrolling cells list, the fixed
 * bottom rows and the pay button from the current payment detail. Loading, querying, success and
 * failure states only switch the bottom button to another visual state and show or hide the close
 * control. User choices flow back as actions written to the view model's action value: select
 * payment, open browser or close.
 */
package com.lorrara.checkout.android.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.flattenAddSlipElement
import com.lorrara.checkout.android.databinding.FragmentPayCellsBinding
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.pay.PaymentDetail
import com.lorrara.checkout.android.ui.viewbinder.BottomBlank
import com.lorrara.checkout.android.ui.viewbinder.CellMultiTypeAdapter
import com.lorrara.checkout.android.ui.viewbinder.SplitLine
import com.lorrara.checkout.android.ui.viewbinder.TopBlank
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayActionOpenBrowser
import com.lorrara.checkout.android.viewmodel.PayActionSelectPayment
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateManual
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.android.widget.EnableBottomState
import com.lorrara.checkout.android.widget.FailBottomState
import com.lorrara.checkout.android.widget.PaymentBottomState
import com.lorrara.checkout.android.widget.PlayingBottomState
import com.lorrara.checkout.android.widget.SuccessBottomState

internal class McPayCellDialogFragment : BaseDialogFragment<FragmentPayCellsBinding>() {

    /**
     * Scoped to the activity, so this dialog shares the view model instance with the activity and
     * its other fragments, and states set elsewhere reach it.
     */
    private val payViewModel: PayViewModel by activityViewModels()

    /**
     * Snapshot of the payment detail taken when the manual state arrives; every make method reads
     * it, and it stays null until the first manual state.
     */
    private var data: PaymentDetail? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SdkLog.info("viewModel:: $payViewModel")
        binding.rvCells.layoutManager = LinearLayoutManager(context)
        binding.rvBottom.layoutManager = LinearLayoutManager(context)
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
        // only when a new view is created.
        payViewModel.state.observe(viewLifecycleOwner) {
            Log.i("TAG", "payViewModel:: $it")
            when (it) {
                is PayStateManual -> {
                    // Data is assigned first because the make methods read it, and resetShadow
                    // runs last because it measures the list that makeCells has just filled.
                    data = payViewModel.paymentDetail.value
                    makeNoticeBar()
                    makeCells()
                    makeStillNeedPay()
                    makePaymentMethod()
                    resetShadow()
                }
                is PayStateQuerying -> {
                    paying(CheckoutWrapper.i18nString(R.string.cashier_desk_paying))
                }
                is PayStateLoading -> {
                    paying(CheckoutWrapper.i18nString(R.string.cashier_desk_loading))
                }
                is PayStateSuccess -> {
                    paySuccess()
                }
                is PayStateFail -> {
                    payFail(it.errorCode, it.errorMsg)
                }
                else -> Unit
            }
        }
    }

    private fun makePaymentMethod() {
        SdkLog.info("makePaymentMethod")
        // If there is only one payment method, pay with it directly.
        // Otherwise let the user pick one from all payment methods.
        val button = data?.paymentButtons?.singleOrNull()
        // With exactly one button, a press pays with it directly; with several, or an empty list,
        // singleOrNull yields null and the press opens the picker instead.
        normal(button) {
            if (it != null) {
                payViewModel.action.value = PayActionSelectPayment(it)
            } else {
                data?.paymentButtons.let { paymentButtons ->
                    if (paymentButtons != null) {
                        val array = paymentButtons.toTypedArray()
                        // Registered before the picker is shown so its result is caught; the
                        // bundle value is cast to PaymentButton, so the picker must store one
                        // under "allPaymentParam". Each press registers again under the same key.
                        setFragmentResultListener("allPaymentKey") { requestKey, bundle ->
                            if (requestKey == "allPaymentKey") {
                                payViewModel.action.value =
                                    PayActionSelectPayment(bundle["allPaymentParam"] as PaymentButton)
                            }
                        }
                        BaseDialogFragment
                            .makePayments(
                                array,
                                CheckoutWrapper.i18nString(R.string.cashier_desk_all_payment_method)
                            )
                            .show(parentFragmentManager, "payments")
                    }
                }
            }
        }
    }

    private fun makeNoticeBar() {
        // The bar is hidden when there is no notice; links tapped inside the notice become
        // open-browser actions.
        binding.noticeBar.visibility =
            if (data?.mainDetail?.notice == null) View.GONE else View.VISIBLE
        data?.mainDetail?.notice?.let {
            binding.noticeBar.setContent(it) { linkDetail ->
                payViewModel.action.value =
                    PayActionOpenBrowser(linkDetail)
            }
        }
    }

    private fun makeCells() {
        // The list holds TopBlank, then the blocks flattened with SplitLine as the separator
        // element, then BottomBlank; the two blanks are added only when there is at least one
        // block.
        val allAdapters = mutableListOf<Any>()
        val mainBlocks = data?.mainDetail?.blocks
        if (mainBlocks != null) {
            if (mainBlocks.isNotEmpty()) {
                allAdapters.add(TopBlank())
            }
            allAdapters.addAll(mainBlocks.flattenAddSlipElement { SplitLine() })
            if (mainBlocks.isNotEmpty()) {
                allAdapters.add(BottomBlank())
            }
        }
        // Swaps in a fresh adapter on each manual state; passing false means the existing item
        // views are not all recycled at once.
        binding.rvCells.swapAdapter(
            CellMultiTypeAdapter().apply {
                postList(allAdapters)
            },
            false
        )
        // The divider above the still-need-pay area shows only when there is at least one main
        // block.
        binding.lineStillNeedPay.visibility =
            if (data?.mainDetail?.blocks.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Each shadow follows the flag passed to the list's edge callbacks, so scrolling keeps
        // them in step after resetShadow sets their first state.
        binding.rvCells.bottomEdgeListener = {
            binding.bottomShadow.visibility = if (it) View.VISIBLE else View.GONE
        }
        binding.rvCells.topEdgeListener = {
            binding.topShadow.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun makeStillNeedPay() {
        // Replaced on every manual state; when there are no bottom details the list is empty.
        binding.rvBottom.adapter = CellMultiTypeAdapter().apply {
            postList(data?.mainDetail?.bottomFixedDetails ?: emptyList())
        }
    }

    private fun resetShadow() {
        // Posted so the check runs after layout, when fullAttach and the edge checks see the
        // filled list. Bottom shadow shows only if the list neither fits fully nor sits at its
        // bottom; top shadow hides if it fits or sits at its top.
        view?.post {
            binding.bottomShadow.visibility =
                if (!binding.rvCells.fullAttach() && !binding.rvCells.isBottomAttach()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.topShadow.visibility =
                if (binding.rvCells.fullAttach() || binding.rvCells.isTopAttach()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on resume because layout size may differ from when the view was first filled.
        resetShadow()
    }

    override fun onStart() {
        super.onStart()
        SdkLog.info("Is not first time show cell dialog fragment? ${CheckoutWrapper.isCashierDeskShow}")
        // The flag lives on CheckoutWrapper, so it outlasts this fragment: the first start passes
        // false, then sets it, and every later start passes true.
        showDialogContent(true, CheckoutWrapper.isCashierDeskShow)
        if (!CheckoutWrapper.isCashierDeskShow) {
            CheckoutWrapper.isCashierDeskShow = true
        }
    }

    override fun onCloseDialogByUser() {
        super.onCloseDialogByUser()
        // Tells the view model the user closed the desk, so it can end the flow.
        payViewModel.action.value = PayActionCloseCashierDesk(CloseType.ByUser)
    }

    override fun onAfterAnimation() {
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentPayCellsBinding.inflate(inflater, container, false)

    override fun commonComponentInit() {
        // Hands the base class the background and close views it animates and toggles.
        dialogBackground = binding.dialogBackground
        dialogClose = binding.dialogClose
    }

    private fun normal(singleButton: PaymentButton? = null, block: (PaymentButton?) -> Unit) {
        dialogClose.visibility = View.VISIBLE
        binding.bottomState.setOnClickListener {
            // Taps are ignored while the base class reports an animation in progress.
            if (!inTheAnimation) {
                Log.i("TAG", "payViewModel:: $payViewModel")
                block(singleButton)
            }
        }
        // The button shows the single payment itself, or a generic pay label when a choice is
        // still needed.
        binding.bottomState.moveToState(
            if (singleButton == null)
                EnableBottomState(CheckoutWrapper.i18nString(R.string.cashier_desk_pay_btn))
            else
                PaymentBottomState(singleButton)
        )
    }

    private fun paying(text: String) {
        // Close is hidden while a payment is loading or being queried; success and failure show it
        // again.
        dialogClose.visibility = View.GONE
        binding.bottomState.moveToState(PlayingBottomState(text))
    }

    private fun paySuccess() {
        dialogClose.visibility = View.VISIBLE
        binding.bottomState.moveToState(SuccessBottomState)
    }

    private fun payFail(errorCode: Int, errorMsg: String) {
        dialogClose.visibility = View.VISIBLE
        binding.bottomState.moveToState(FailBottomState(errorCode, errorMsg))
    }
}
