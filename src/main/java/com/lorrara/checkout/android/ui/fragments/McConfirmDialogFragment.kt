/*
 * Asks the user a yes/no question whose text comes from the arguments, and posts the answer as a
 * boolean fragment result under REQUEST_KEY. Either button sends its result and then starts the
 * animated dismiss; taps during an animation are ignored. A force-close action from the
 * activity-scoped PayViewModel dismisses the dialog without sending any result.
 */
package com.lorrara.checkout.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.databinding.FragmentPayConfirmBinding
import com.lorrara.checkout.android.makeButtonBackground
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayViewModel

/**
 * Yes/no confirmation dialog; the choice is sent back as a fragment result.
 */
class McConfirmDialogFragment : BaseDialogFragment<FragmentPayConfirmBinding>() {

    private val payViewModel by activityViewModels<PayViewModel>()

    /**
     * Read once from the arguments under REQUEST_KEY; an empty title is shown when none was
     * passed.
     */
    private val title by lazy {
        arguments?.getString(REQUEST_KEY) ?: ""
    }

    companion object {
        const val REQUEST_KEY = "confirm"
        const val REQUEST_RESULT = "confirmResult"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            ctvNo.text = CheckoutWrapper.i18nString(R.string.cashier_desk_confirm_no)
            ctvNo.makeButtonBackground(CheckoutWrapper.palette.backgroundShallow)

            ctvYes.text = CheckoutWrapper.i18nString(R.string.cashier_desk_confirm_yes)
            ctvYes.makeButtonBackground(CheckoutWrapper.palette.backgroundShallow)

            ctvTitle.text = title

            ctvNo.setOnClickListener {
                if (!inTheAnimation) {
                    // Listeners for REQUEST_KEY receive false for No and true for Yes.
                    setFragmentResult(REQUEST_KEY, bundleOf(REQUEST_RESULT to false))
                    dismiss()
                }
            }
            ctvYes.setOnClickListener {
                if (!inTheAnimation) {
                    setFragmentResult(REQUEST_KEY, bundleOf(REQUEST_RESULT to true))
                    dismiss()
                }
            }
        }

        // Only a ForceClose close action dismisses this dialog; other actions and close types are
        // ignored.
        payViewModel.action.observe(this) {
            if (it is PayActionCloseCashierDesk && it.closeType == CloseType.ForceClose) {
                dismiss()
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentPayConfirmBinding =
        FragmentPayConfirmBinding.inflate(inflater, container, false)

    /**
     * Only dialogBackground is assigned, so the base class leaves the close button unwired and the
     * user can leave only through Yes or No.
     */
    override fun commonComponentInit() {
        dialogBackground = binding.dialogBackground
    }
}
