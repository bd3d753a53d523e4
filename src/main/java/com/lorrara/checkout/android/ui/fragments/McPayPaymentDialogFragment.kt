/*
 * Shows a dialog that lists the payment buttons passed in the fragment arguments, titled from the
 * arguments or from a localized default. Tapping a row sends the chosen PaymentButton back as a
 * fragment result and dismisses the dialog. A tap is ignored while the base dialog reports an
 * animation in progress. The dialog also closes when the activity-scoped PayViewModel emits a
 * force-close action for the cashier desk.
 */
package com.lorrara.checkout.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.databinding.FragmentPayPaymentBinding
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.ui.viewbinder.PaymentViewBinder
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayViewModel

class McPayPaymentDialogFragment : BaseDialogFragment<FragmentPayPaymentBinding>() {

    /**
     * Read once, on first access, when onViewCreated attaches the adapter.
     */
    private val payments: List<PaymentButton> by lazy {
        (arguments?.getParcelableArray("allPaymentKey") as Array<PaymentButton>).toList()
    }

    private val title: String by lazy {
        arguments?.getString("allPaymentTitle") ?: CheckoutWrapper.i18nString(R.string.cashier_desk_all_payment_method)
    }

    /**
     * Scoped to the hosting activity, so actions posted from other screens reach this dialog.
     */
    private val payViewModel: PayViewModel by activityViewModels()

    private val paymentMethodAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(payments).also {
            // Ignoring clicks during the base class's animation stops a second selection while the
            // dialog is still showing or hiding.
            it.register(PaymentButton::class.java, PaymentViewBinder { payment ->
                if (this@McPayPaymentDialogFragment.inTheAnimation) return@PaymentViewBinder
                // The result uses the same key as the input argument, and the caller reads the
                // payment under "allPaymentParam".
                setFragmentResult(
                    "allPaymentKey",
                    bundleOf("allPaymentParam" to payment)
                )
                dismiss()
            })
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPayPaymentBinding {
        return FragmentPayPaymentBinding.inflate(inflater, container, false)
    }

    override fun commonComponentInit() {
        dialogBackground = binding.dialogBackground
        dialogClose = binding.dialogClose
    }

    override fun onStart() {
        super.onStart()
        showDialogContent(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvPayments.layoutManager = LinearLayoutManager(context)
        binding.rvPayments.adapter = paymentMethodAdapter
        binding.dialogTitle.text = title
        paymentMethodAdapter.notifyDataSetChanged()

        // Any other action type or close type leaves the dialog open.
        payViewModel.action.observe(this) {
            if (it is PayActionCloseCashierDesk && it.closeType == CloseType.ForceClose) {
                dismiss()
            }
        }
    }

    override fun onAfterAnimation() {
        // no-op
    }
}
