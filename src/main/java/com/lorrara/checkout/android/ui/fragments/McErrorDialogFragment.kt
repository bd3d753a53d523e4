/*
 * Shows an error dialog with a failure icon tinted in the palette's danger color, and the message
 * and code passed in arguments. It closes itself after a fixed delay, or when the activity-scoped
 * view model emits a forced cashier-desk close. The base class gets its background and close views
 * in commonComponentInit. onAfterAnimation posts an empty "confirm" fragment result.
 */
package com.lorrara.checkout.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.setDrawableByPalette
import com.lorrara.checkout.android.api.AUTO_CLOSE_DURATION
import com.lorrara.checkout.android.databinding.FragmentPayErrorBinding
import com.lorrara.checkout.android.viewmodel.CloseType
import com.lorrara.checkout.android.viewmodel.PayActionCloseCashierDesk
import com.lorrara.checkout.android.viewmodel.PayViewModel
import kotlinx.coroutines.delay

internal class McErrorDialogFragment : BaseDialogFragment<FragmentPayErrorBinding>() {
    override fun commonComponentInit() {
        binding.run {
            this@McErrorDialogFragment.dialogBackground = dialogBackground
            this@McErrorDialogFragment.dialogClose = dialogClose
        }
    }

    /**
     * A missing arguments bundle or key gives an empty string, so the text view shows blank rather
     * than null.
     */
    private val errorMsg by lazy { arguments?.getString("errorMsg").orEmpty() }

    private val errorCode by lazy { arguments?.getString("errorCode").orEmpty() }

    /**
     * Scoped to the activity, so this dialog sees the same action stream as the activity's other
     * fragments.
     */
    private val payViewModel by activityViewModels<PayViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            dialogIvError.setDrawableByPalette(
                R.drawable.ic_state_fail,
                CheckoutWrapper.palette.functionalDanger
            )
            dialogTvError.text = errorMsg
            dialogErrorTip.text = errorCode
        }
        // Close the dialog automatically after a fixed delay
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends this block while the fragment is below RESUMED, so the
            // auto-close does not fire while it is paused.
            delay(AUTO_CLOSE_DURATION)
            onCloseDialogByUser()
            dismiss()
        }
        payViewModel.action.observe(this) {
            // Only a ForceClose of the cashier desk dismisses the dialog. Other actions and close
            // types are ignored.
            if (it is PayActionCloseCashierDesk && it.closeType == CloseType.ForceClose) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showDialogContent(true)
    }

    override fun onAfterAnimation() {
        setFragmentResult("confirm", bundleOf())
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPayErrorBinding {
        return FragmentPayErrorBinding.inflate(inflater, container, false)
    }
}
