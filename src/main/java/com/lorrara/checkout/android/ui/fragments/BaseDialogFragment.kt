/*
 * Shows checkout dialogs whose content slides in when they open and slides out before they are
 * dismissed. Subclasses supply the view binding and, in commonComponentInit, assign
 * dialogBackground and optionally dialogClose; onCreateView then styles and wires them. Every
 * dismiss goes through showDialogContent, which runs the exit animation on dialogBackground and
 * only calls the real dismiss, after onAfterAnimation, once the animation ends. While an animation
 * runs, inTheAnimation is true, and click handlers check it so taps mid-slide are ignored. The
 * companion builds the concrete dialogs and packs their inputs into fragment arguments.
 */
package com.lorrara.checkout.android.ui.fragments

import android.app.Dialog
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.viewbinding.ViewBinding
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.PaymentButton
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.setDialogCloseDrawable

/**
 * Base for the checkout dialogs: a non-cancelable dialog whose content slides in and out,
 * with an optional close button.
 */
abstract class BaseDialogFragment<T : ViewBinding> : AppCompatDialogFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the dialog does not keep a
     * destroyed view alive.
     */
    private var _binding: T? = null

    /**
     * Throws if read before inflateViewBinding has run or after onDestroyView.
     */
    protected val binding: T
        get() = _binding!!

    /**
     * Optional: onCreateView styles and wires it only if the subclass assigned it in
     * commonComponentInit.
     */
    protected lateinit var dialogClose: ImageButton
    /**
     * Must be assigned in commonComponentInit, because onCreateView styles it right afterwards and
     * every animation runs on it.
     */
    protected lateinit var dialogBackground: ConstraintLayout

    /**
     * True from animation start to animation end; click handlers skip their action while it is
     * set, so a second tap cannot start a second dismiss.
     */
    protected var inTheAnimation = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before the theme property is read on the next line.
        setStyle(STYLE_NO_TITLE, R.style.McDialogTheme)
        return AppCompatDialog(requireContext(), theme).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so it only closes through dismiss
        // calls made by the code.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateViewBinding(inflater, container, savedInstanceState)
        // Runs after the binding exists, because subclasses read views from it here.
        commonComponentInit()

        if (::dialogClose.isInitialized) dialogClose.setDialogCloseDrawable()

        dialogBackground.setBackgroundDrawableByPalette(R.drawable.modal, CheckoutWrapper.palette.backgroundBase)

        if (::dialogClose.isInitialized) dialogClose.setOnClickListener {
            if (!inTheAnimation) {
                onCloseDialogByUser()
                dismiss()
            }
        }

        return binding.root
    }

    abstract fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T

    abstract fun commonComponentInit()

    open fun onCloseDialogByUser() {
    }

    /**
     * The exit animation runs first; super.dismiss is called only when it ends, so the dialog
     * stays on screen for about ANIMATION_DURATION.
     */
    override fun dismiss() {
        // Play the exit animation first, then really dismiss
        showDialogContent(show = false) {
            SdkLog.info("anim end")
            onAfterAnimation()
            super.dismiss()
        }
    }

    /**
     * show picks the enter or exit animation; with notShowAnimation, end is called with no
     * animation. The work is posted to the root view's queue, so it runs on the UI thread after
     * the current frame work.
     */
    protected fun showDialogContent(show: Boolean, notShowAnimation: Boolean = false, end: (() -> Unit)? = null) {
        _binding?.root?.run {
            post {
                // not show animation
                if (notShowAnimation) {
                    end?.invoke()
                    return@post
                }

                val listener = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        inTheAnimation = true
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        inTheAnimation = false
                        end?.invoke()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                }
                val anim = AnimationUtils.loadAnimation(this@BaseDialogFragment.context, if (show) R.anim.translation_enter else R.anim.translation_exit).apply {
                    // A cubic Bezier curve from (0,0) to (1,1) with control points (0.25, 0.1) and
                    // (0.1, 0.99).
                    interpolator = PathInterpolatorCompat.create(
                        interpolatorStartPoint.x, interpolatorStartPoint.y, interpolatorEndPoint.x, interpolatorEndPoint.y
                    )
                    // Fixes the length at 300 ms.
                    duration = ANIMATION_DURATION
                    setAnimationListener(listener)
                }
                dialogBackground.startAnimation(anim)
            }
        }
    }

    open fun onAfterAnimation() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val ANIMATION_DURATION = 300L
        private val interpolatorStartPoint = PointF(0.25F, 0.1F)
        private val interpolatorEndPoint = PointF(0.1F, 0.99F)

        /**
         * request key
         */
        const val REQUEST_KEY_ALL_PAYMENT = "allPaymentKey"
        const val PARAM_ALL_PAYMENT = "allPaymentParam"
        const val PARAM_ALL_PAYMENT_TITLE = "allPaymentTitle"

        const val PARAM_ERROR_MSG = "errorMsg"
        const val PARAM_ERROR_CODE = "errorCode"

        /**
         * Each factory puts its inputs into arguments, which the fragment manager restores when
         * the dialog is recreated.
         */
        fun makeCells(): AppCompatDialogFragment = McPayCellDialogFragment()

        fun makePayments(payments: Array<PaymentButton>, title: String): AppCompatDialogFragment = McPayPaymentDialogFragment().apply {
            arguments = bundleOf(REQUEST_KEY_ALL_PAYMENT to payments, PARAM_ALL_PAYMENT_TITLE to title)
        }

        fun makeError(errorCode: String, errorMsg: String): AppCompatDialogFragment = McErrorDialogFragment().apply {
            arguments = bundleOf(PARAM_ERROR_MSG to errorMsg, PARAM_ERROR_CODE to errorCode)
        }
    }
}
