/*
 * Shows a recharge dialog where the user enters an amount up to a limit, then picks a payment
 * method, and passes both to a shared view model. The activity-scoped PayViewModel supplies the
 * recharge detail and a stream of states. The fragment observes those states to lock or unlock the
 * input and drive the bottom button widget, and writes actions back through rechargeAction. Typing
 * switches the button between enabled and disabled and recolors the limit labels. Tapping an
 * enabled button opens a payment picker, whose result under "allPaymentKey" becomes a
 * RechargeAmountAction.
 */
package com.lorrara.checkout.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.asPriceText
import com.lorrara.checkout.android.databinding.FragmentRechargeRefundBinding
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.model.recharge.RechargeInfo
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.PaletteColor
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateLoading
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateRecharge
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import com.lorrara.checkout.android.viewmodel.PayViewModel
import com.lorrara.checkout.android.viewmodel.RechargeAmountAction
import com.lorrara.checkout.android.viewmodel.RechargeReturnPaymentsState
import com.lorrara.checkout.android.viewmodel.RechargeTimeoutState
import com.lorrara.checkout.android.widget.DisableBottomState
import com.lorrara.checkout.android.widget.EnableBottomState
import com.lorrara.checkout.android.widget.FailBottomState
import com.lorrara.checkout.android.widget.PlayingBottomState
import com.lorrara.checkout.android.widget.SuccessBottomState
import com.lorrara.checkout.android.widget.TimeoutBottomState

class McRechargeDialogFragment : BaseDialogFragment<FragmentRechargeRefundBinding>() {
    /**
     * activityViewModels scopes this instance to the host activity, so other fragments there that
     * use it share the same states and actions.
     */
    private val rechargeVM: PayViewModel by activityViewModels()
    private val rechargeText = CheckoutWrapper.i18nString(R.string.voucher_center_recharge)
    /**
     * Set only by initData. It stays 0 until a PayStateRecharge arrives with detail, so until then
     * the range 1..0 is empty and no amount enables the button.
     */
    private var limit: Long = 0

    override fun commonComponentInit() {
        dialogBackground = binding.dialogBackground
        dialogClose = binding.dialogClose
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentRechargeRefundBinding {
        return FragmentRechargeRefundBinding.inflate(inflater, container, false)
    }

    override fun onStart() {
        super.onStart()
        showDialogContent(true)
    }

    override fun onCloseDialogByUser() {
        super.onCloseDialogByUser()
        // After the base close handling, reports the user-initiated close to the view model.
        rechargeVM.rechargeAction.value = PayActionCloseCashierDesk(CloseType.ByUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SdkLog.info("viewModel:: $rechargeVM")
        binding.dialogTitle.setText(rechargeText)

        binding.cellInput.doOnAmountChanged { amount ->
            SdkLog.info("viewModel:: amount: $amount")
            // The amount is compared against limit, which initData takes from limitAmountInCent.
            // With limit 5000, an amount of 0 disables, 5000 enables and 5001 disables.
            if (amount in 1..limit) {
                binding.bottomState.moveToState(EnableBottomState(rechargeText))
            } else {
                binding.bottomState.moveToState(DisableBottomState(rechargeText))
            }

            // Highlight the upper limit once the entered amount exceeds it
            if (amount in 0..limit) {
                // Unlike the enable check above, 0 counts as within range here, so an amount of 0
                // keeps the neutral color and only amounts above limit turn red.
                binding.ctvUpperLimit.setTextPaletteColor(PaletteColor.SECONDARY.colorName)
                binding.ctvUpperLimitAmount.setTextPaletteColor(PaletteColor.SECONDARY.colorName)
            } else {
                binding.ctvUpperLimit.setTextPaletteColor(PaletteColor.FUNCTIONAL_DANGER.colorName)
                binding.ctvUpperLimitAmount.setTextPaletteColor(PaletteColor.FUNCTIONAL_DANGER.colorName)
            }
        }
        binding.cellInput.setHint(CheckoutWrapper.i18nString(R.string.voucher_center_input_amount))
        // The button starts disabled because no amount has been entered yet.
        binding.bottomState.moveToState(DisableBottomState(rechargeText))
        // The callback's argument is checked against EnableBottomState, so taps in every other
        // state are ignored.
        binding.bottomState.setOnClickListener {
            if (it is EnableBottomState) {
                binding.cellInput.clearInputFocus()
                showPayments()
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        rechargeVM.rechargeState.observe(viewLifecycleOwner) {
            SdkLog.info("rechargeVM::state:: $it")
            when (it) {
                is PayStateRecharge -> {
                    disableEdit(false)
                    // The detail is read when the state arrives. If it is null, limit and the
                    // labels keep their previous values.
                    rechargeVM.rechargeDetail.value?.let { info ->
                        initData(info)
                    }
                    // Each new recharge round starts with an empty input and a disabled button.
                    binding.cellInput.clearText()
                    binding.bottomState.moveToState(DisableBottomState(rechargeText))
                }
                is PayStateQuerying -> {
                    disableEdit(true)
                    binding.bottomState.moveToState(PlayingBottomState(CheckoutWrapper.i18nString(R.string.cashier_desk_paying)))
                }
                is PayStateLoading -> {
                    disableEdit(true)
                    binding.cellInput.clearText()
                    binding.bottomState.moveToState(DisableBottomState(rechargeText))
                }
                is PayStateSuccess -> {
                    disableEdit(true)
                    binding.bottomState.moveToState(SuccessBottomState)
                }
                is PayStateFail -> {
                    disableEdit(true)
                    binding.bottomState.moveToState(FailBottomState(it.errorCode, it.errorMsg))
                }
                is RechargeTimeoutState -> {
                    disableEdit(true)
                    binding.bottomState.moveToState(
                        TimeoutBottomState(
                            CheckoutWrapper.i18nString(R.string.voucher_center_recharge_timeout),
                            CheckoutWrapper.i18nString(R.string.voucher_center_recharge_timeout_tip)
                        )
                    )
                }
                is RechargeReturnPaymentsState -> {
                    // Re-enables the input and clicks the button from code. This reopens the
                    // payment picker through the click listener, using the amount still in the
                    // input because this branch does not clear it.
                    disableEdit(false)
                    binding.bottomState.moveToState(EnableBottomState(rechargeText))
                    binding.bottomState.performBtnClick()
                }
                else -> Unit
            }
        }
    }

    /**
     * Disabling greys the limit labels. Enabling restores SECONDARY even if the current amount
     * exceeds the limit, until the next amount change recolors them.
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

    private fun initData(it: RechargeInfo) {
        // Replaces the bound that the amount listener checks.
        limit = it.limitAmountInCent
        binding.ctvUpperLimit.setText(CheckoutWrapper.i18nString(R.string.voucher_center_recharge_upper_limit))
        binding.ctvUpperLimitAmount.setTypography(
            CheckoutWrapper.typography.bodySemiBold, FontFamily.DIN_PRO
        )
        // The label text is the currency symbol followed directly by the formatted limit.
        binding.ctvUpperLimitAmount.setText(it.currency.symbol + it.limitAmountInCent.asPriceText())
        binding.cellInput.setPrefix(it.currency.symbol)
    }

    private fun showPayments() {
        // Calling this on every tap re-registers the listener under the same key, which replaces
        // the earlier one on the FragmentManager rather than adding a second.
        setFragmentResultListener("allPaymentKey") { key, bundle ->
            if (key == "allPaymentKey") {
                // The amount is read when the result arrives, not when the button was tapped.
                rechargeVM.rechargeAction.value = RechargeAmountAction(
                    binding.cellInput.amount(), bundle.get("allPaymentParam") as PaymentButton
                )
            }
        }

        // Requires rechargeDetail and its paymentButtons to be set by this point, because the
        // non-null assertion below throws otherwise.
        val param = rechargeVM.rechargeDetail.value?.paymentButtons?.toTypedArray()

        makePayments(
            param!!, CheckoutWrapper.i18nString(R.string.voucher_center_all_payment_method)
        ).also {
            // The picker is shown on parentFragmentManager, the same manager that the result
            // listener above is registered with, so its result reaches that listener.
            it.show(parentFragmentManager, "recharge")
        }
    }
}
