/*
 * Runs a refund dialog: the user enters an amount, which is checked against the refundable
 * balance, and the request goes to the activity-scoped PayViewModel. The amount listener decides
 * whether the bottom button is enabled and how the upper-limit row is colored. The bottom button
 * posts a RefundAmountAction. After that, refundState drives the screen: Recharge resets input and
 * loads the limit, Querying locks input and shows progress, Success swaps in the success views and
 * turns the button into a close button, and Fail shows the error. Until a PayStateRecharge arrives
 * with refundDetail set, limit stays 0, so no amount can enable the button.
 */
package com.lorrara.checkout.android.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.appear
import com.lorrara.checkout.android.asPriceText
import com.lorrara.checkout.android.databinding.FragmentRechargeRefundBinding
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.recharge.RefundInfo
import com.lorrara.checkout.android.setDrawableByPalette
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.PaletteColor
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateRecharge
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.android.viewmodel.RefundAmountAction
import com.lorrara.checkout.android.widget.CloseBottomState
import com.lorrara.checkout.android.widget.DisableBottomState
import com.lorrara.checkout.android.widget.EnableBottomState
import com.lorrara.checkout.android.widget.FailBottomState
import com.lorrara.checkout.android.widget.PlayingBottomState

internal class McRefundDialogFragment : BaseDialogFragment<FragmentRechargeRefundBinding>() {

    /**
     * Scoped to the hosting activity, so actions posted here and states observed here go through
     * the same PayViewModel instance other fragments of that activity get.
     */
    private val refundVM: PayViewModel by activityViewModels()

    /**
     * Refundable balance in cents, written only by initData; at 0 the range 1..limit is empty and
     * the button cannot be enabled.
     */
    private var limit = 0L
    private val refundText = CheckoutWrapper.i18nString(R.string.refund_center_refund)

    /**
     * Lazy because binding exists only after inflation; the first access must come after the view
     * is created.
     */
    private val successViews by lazy {
        listOf(binding.ivSuccess, binding.tvSuccessSecondTip, binding.tvSuccessTip)
    }

    private val originViews by lazy {
        listOf(
            binding.dialogTitle,
            binding.dialogClose,
            binding.dialogLine1,
            binding.cellInput,
            binding.ctvUpperLimit,
            binding.ctvUpperLimitAmount,
            binding.ivDetailInfo
        )
    }

    /**
     * mutate() gives this drawable its own state, so tinting it leaves other uses of ic_info
     * unchanged; dangerDrawable loads a second copy so both tints coexist.
     */
    private val themeInfoDrawable by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_info, requireContext().theme)?.mutate()
            ?.also {
                DrawableCompat.setTint(
                    it,
                    Color.parseColor(CheckoutWrapper.palette.themeTint)
                )
            }
    }

    private val dangerDrawable by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_info, requireContext().theme)?.mutate()
            ?.also {
                DrawableCompat.setTint(
                    it,
                    Color.parseColor(CheckoutWrapper.palette.functionalDanger)
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SdkLog.info("viewModel:: $refundVM")

        binding.dialogTitle.text = CheckoutWrapper.i18nString(R.string.refund_center_refund_title)

        binding.cellInput.doOnAmountChanged {
            SdkLog.info("amount:: $it")

            // With limit 5000: amount 0 gives disabled, 5000 gives enabled, and 5001 gives
            // disabled.
            when (it) {
                in 1..limit -> {
                    binding.bottomState.moveToState(EnableBottomState(refundText))
                }
                else -> {
                    binding.bottomState.moveToState(DisableBottomState(refundText))
                }
            }

            // This range starts at 0, unlike the button check, so an empty or zero amount disables
            // the button without showing the danger color; only amounts above limit turn the row
            // and icon red.
            when (it) {
                in 0..limit -> {
                    binding.ctvUpperLimit.setTextPaletteColor(PaletteColor.SECONDARY.colorName)
                    binding.ctvUpperLimitAmount.setTextPaletteColor(PaletteColor.SECONDARY.colorName)
                    binding.ivDetailInfo.setImageDrawable(themeInfoDrawable)
                }
                else -> {
                    binding.ctvUpperLimit.setTextPaletteColor(PaletteColor.FUNCTIONAL_DANGER.colorName)
                    binding.ctvUpperLimitAmount.setTextPaletteColor(PaletteColor.FUNCTIONAL_DANGER.colorName)
                    binding.ivDetailInfo.setImageDrawable(dangerDrawable)
                }
            }

        }

        // The end button fills in the whole refundable balance; it does nothing while refundDetail
        // is still null.
        binding.cellInput.setEndButtonVisible(View.VISIBLE, clickListener = {
            val refundDetail = refundVM.refundDetail.value

            if (refundDetail != null) {
                binding.cellInput.fillContent(refundDetail.refundableBalanceInCent)
            }
        })

        binding.cellInput.setHint(CheckoutWrapper.i18nString(R.string.refund_center_input_amount))

        val refundDetail = refundVM.refundDetail.value
        // The info icon is shown only when part of the balance cannot be refunded; a null detail
        // counts as 0 and hides it.
        binding.ivDetailInfo.isVisible = (refundDetail?.nonRefundableBalanceInCent ?: 0L) > 0L
        binding.ivDetailInfo.setDrawableByPalette(R.drawable.ic_info, CheckoutWrapper.palette.themeTint)
        binding.ivDetailInfo.setOnClickListener {
            McRefundDetailDialogFragment().show(parentFragmentManager, "refund_detail")
        }

        // Start disabled, since no amount has been entered yet.
        binding.bottomState.moveToState(DisableBottomState(refundText))
        binding.bottomState.setOnClickListener {
            // Clicks act only while the button is in EnableBottomState; clearing focus first
            // closes the input before the request is posted, and postValue delivers it on the main
            // thread later.
            if (it is EnableBottomState) {
                binding.cellInput.clearInputFocus()
                refundVM.refundAction.postValue(RefundAmountAction(binding.cellInput.amount()))
            }
        }

        // Bound to viewLifecycleOwner so the observer stops when the view is destroyed and
        // re-registers with a recreated view.
        refundVM.refundState.observe(viewLifecycleOwner) {
            SdkLog.info("refundVM::state:: $it")
            when (it) {
                is PayStateRecharge -> {
                    disableEdit(false)
                    // initData runs before clearText so the limit is up to date for any amount
                    // callback the clear triggers; the button is then forced back to disabled
                    // regardless.
                    refundVM.refundDetail.value?.let { it1 -> initData(it1) }
                    binding.cellInput.clearText()
                    binding.bottomState.moveToState(DisableBottomState(refundText))
                }
                is PayStateQuerying -> {
                    disableEdit(true)
                    binding.bottomState.moveToState(PlayingBottomState(CheckoutWrapper.i18nString(R.string.refund_center_refunding)))
                }
                is PayStateSuccess -> {
                    disableEdit(true)
                    showSuccess()
                    binding.bottomState.moveToState(CloseBottomState(CheckoutWrapper.i18nString(R.string.refund_center_close)))
                    // Replaces the earlier listener, so from now on a click closes the dialog
                    // instead of posting a refund; onCloseDialogByUser runs before dismiss so the
                    // close action is set first.
                    binding.bottomState.setOnClickListener {
                        onCloseDialogByUser()
                        dismiss()
                    }
                }
                is PayStateFail -> {
                    // Input stays locked after a failure; only a later PayStateRecharge unlocks
                    // it.
                    disableEdit(true)
                    binding.bottomState.moveToState(FailBottomState(it.errorCode, it.errorMsg))
                }
                else -> Unit
            }
        }

    }


    /**
     * Hides the input views and reveals the success views in the same layout instead of swapping
     * layouts.
     */
    private fun showSuccess() {
        originViews.forEach { it.isVisible = false }

        successViews.forEach {
            it.isVisible = true
            it.appear()
        }

        binding.tvSuccessTip.text = CheckoutWrapper.i18nString(R.string.refund_center_success_title)
        binding.tvSuccessSecondTip.text =
            CheckoutWrapper.i18nString(R.string.refund_center_success_tip)
    }


    /**
     * Locking grays out the limit row; unlocking sets it back to SECONDARY, which overwrites any
     * danger color until the next amount change.
     */
    private fun disableEdit(isDisable: Boolean) {
        binding.cellInput.disableEdit(isDisable)
        if (isDisable) {
            binding.ctvUpperLimit.setTextPaletteColor(PaletteColor.QUATERNARY.colorName)
            binding.ctvUpperLimitAmount.setTextPaletteColor(PaletteColor.QUATERNARY.colorName)
        } else {
            binding.ctvUpperLimit.setTextPaletteColor(PaletteColor.SECONDARY.colorName)
            binding.ctvUpperLimitAmount.setTextPaletteColor(PaletteColor.SECONDARY.colorName)
        }
    }

    /**
     * Sets limit and the displayed maximum from the same refundableBalanceInCent, so the text
     * always matches the validation bound.
     */
    private fun initData(it: RefundInfo) {
        limit = it.refundableBalanceInCent

        binding.ctvUpperLimit.text =
            CheckoutWrapper.i18nString(R.string.refund_center_refund_upper_limit)
        binding.ctvUpperLimitAmount.setTypography(
            textStyle = CheckoutWrapper.typography.bodySemiBold,
            fontFamily = FontFamily.DIN_PRO
        )
        binding.ctvUpperLimitAmount.text =
            it.currency.symbol + it.refundableBalanceInCent.asPriceText()

        binding.cellInput.setPrefix(it.currency.symbol)
    }

    /**
     * Gives the base class this layout's background and close views.
     */
    override fun commonComponentInit() {
        dialogBackground = binding.dialogBackground
        dialogClose = binding.dialogClose
    }

    override fun onStart() {
        super.onStart()
        // Shows the dialog content every time the fragment starts, including after returning from
        // the background.
        showDialogContent(show = true)
    }


    override fun onCloseDialogByUser() {
        super.onCloseDialogByUser()
        // Assigns value directly instead of using postValue, so the close action reaches observers
        // at once; this must run on the main thread.
        refundVM.refundAction.value = PayActionCloseCashierDesk(CloseType.ByUser)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRechargeRefundBinding {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return FragmentRechargeRefundBinding.inflate(inflater, container, false)
    }
}
