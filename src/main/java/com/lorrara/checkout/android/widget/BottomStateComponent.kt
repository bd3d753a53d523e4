/*
 * A FrameLayout that shows the checkout bottom area either as a pay button or as a status icon
 * with a tip line, depending on the state passed to moveToState. moveToState picks one private
 * renderer for the state's subtype. Each renderer first calls bottomAreaConfig to choose which
 * views are visible, then stops the spinning icon animation and sets text, colours and click
 * handling. The state is stored only after rendering, and button clicks report that stored state
 * to the listener given to setOnClickListener. Icon drawables and the rotation animator are built
 * lazily on first use and reused afterwards.
 */
package com.lorrara.checkout.android.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.appear
import com.lorrara.checkout.android.databinding.ComponentBottomStateBinding
import com.lorrara.checkout.android.drawDrawableTintByPalette
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.pay.PaymentButton

class BottomStateComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
     */
    private val binding = ComponentBottomStateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Makes one linear full turn per second and repeats forever, so it only stops through
     * cancel(); with auto-cancel set, starting another animator on the same icon rotation cancels
     * this one.
     */
    private val rotationAnim by lazy {
        ObjectAnimator.ofFloat(binding.ivIcon, View.ROTATION, 0.0f, 359.0f).apply {
            setAutoCancel(true)
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            // Together with the next listener, this puts the icon back upright whether the
            // animator ends or is cancelled, so a static icon set afterwards is never left tilted.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    binding.ivIcon.rotation = 0f
                }

                override fun onAnimationCancel(animator: Animator) = Unit

                override fun onAnimationRepeat(animator: Animator) = Unit
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) = Unit

                override fun onAnimationCancel(animator: Animator) {
                    binding.ivIcon.rotation = 0f
                }

                override fun onAnimationRepeat(animator: Animator) = Unit
            })
        }
    }

    /**
     * Tinted once on first use, so later changes to the palette colour are not picked up; the same
     * holds for the next two icons.
     */
    private val errorIconDrawable by lazy {
        context.drawDrawableTintByPalette(R.drawable.ic_state_fail, CheckoutWrapper.palette.functionalDanger)
    }

    private val successIconDrawable by lazy {
        context.drawDrawableTintByPalette(R.drawable.ic_state_success, CheckoutWrapper.palette.functionalSuccess)
    }

    private val timeoutIconDrawable by lazy {
        context.drawDrawableTintByPalette(R.drawable.ic_state_timeout, CheckoutWrapper.palette.secondary)
    }

    /**
     * Loaded from the theme without a palette tint.
     */
    private val loadingIconDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_state_loading, context.theme)
    }

    /**
     * Stays null until setOnClickListener is called; clicks before that are dropped by the safe
     * call.
     */
    private var clickListener: ((BottomState) -> Unit)? = null

    var bottomState: BottomState = InitBottomState
        private set

    /**
     * With isNormal true the button shows and the icon and tip hide, and false does the reverse;
     * for example, fail passes (false, true) to show the icon, the tip and the small tip. The
     * small tip uses INVISIBLE rather than GONE, so it keeps its space. The button is re-enabled
     * on every call, so disable must turn it off afterwards.
     */
    private fun bottomAreaConfig(isNormal: Boolean, hasSmallTip: Boolean = false) {
        SdkLog.info("bottomAreaConfig:: value:$isNormal")
        binding.apply {
            btnPay.isEnabled = true
            btnPay.isVisible = isNormal
            ivIcon.isVisible = !isNormal
            ctvTip.isVisible = !isNormal
            tvSmallTip.visibility = if (hasSmallTip) View.VISIBLE else View.INVISIBLE
        }
    }

    fun moveToState(state: BottomState) {
        // A state equal to the current one (by ==) skips rendering and the appear call.
        if (bottomState == state) return
        // Any subtype not listed falls to else: the views stay unchanged, but the state is still
        // stored and appear still runs.
        when (state) {
            is PlayingBottomState -> playing(state.text)

            is SuccessBottomState -> success()

            is FailBottomState -> fail(state.code, state.msg)

            is EnableBottomState -> normal(state.text)

            is PaymentBottomState -> payment(state.paymentButton)

            is TimeoutBottomState -> timeout(state.tip, state.smallTip)

            is DisableBottomState -> disable(state.text)

            is CloseBottomState -> close(state.text)

            else -> Unit
        }

        // The click lambdas read this field when a click happens, so they report the current
        // state, not the one they were set for.
        bottomState = state
        binding.bottomBtnContainer.appear()
    }

    private fun resetAnim() {
        rotationAnim.cancel()
    }

    /**
     * Cancelling before start makes a new playing state restart the spin from zero rotation.
     */
    private fun playing(text: String) {
        bottomAreaConfig(false, false)
        binding.ivIcon.setImageDrawable(loadingIconDrawable)
        resetAnim()
        binding.ctvTip.text = text
        binding.ctvTip.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
        rotationAnim.start()
    }

    /**
     * clearAnimation only affects view Animations, so resetAnim is still needed to stop the
     * ObjectAnimator.
     */
    private fun disable(text: String) {
        bottomAreaConfig(true, false)
        binding.ivIcon.clearAnimation()
        resetAnim()
        binding.btnPay.initNormalPay(text, CheckoutWrapper.palette.backgroundShallow, CheckoutWrapper.palette.quaternary)
        binding.btnPay.setOnClickListener(null)
        // Must come after bottomAreaConfig, which sets isEnabled to true.
        binding.btnPay.isEnabled = false
    }

    private fun close(text: String) {
        bottomAreaConfig(true, false)
        binding.ivIcon.clearAnimation()
        resetAnim()
        binding.btnPay.initNormalPay(text, CheckoutWrapper.palette.backgroundShallow, CheckoutWrapper.palette.secondary)
        binding.btnPay.setOnClickListener { clickListener?.invoke(bottomState) }
    }

    private fun normal(text: String) {
        bottomAreaConfig(true, false)
        binding.ivIcon.clearAnimation()
        resetAnim()
        binding.btnPay.initNormalPay(text, CheckoutWrapper.palette.themeTint, CheckoutWrapper.palette.primary)
        binding.btnPay.setOnClickListener { clickListener?.invoke(bottomState) }
    }

    private fun payment(singleButton: PaymentButton) {
        bottomAreaConfig(true, false)
        binding.ivIcon.clearAnimation()
        resetAnim()
        binding.btnPay.initByPaymentMethod(singleButton)
        binding.btnPay.setOnClickListener { clickListener?.invoke(bottomState) }
    }

    /**
     * The animator stays cancelled, so the success icon is shown still. The small tip is left
     * invisible.
     */
    private fun success() {
        bottomAreaConfig(false, false)
        resetAnim()
        binding.ivIcon.setImageDrawable(successIconDrawable)
        binding.ctvTip.text = CheckoutWrapper.i18nString(R.string.error_msg_success)
        binding.ctvTip.setTextColor(Color.parseColor(CheckoutWrapper.palette.functionalSuccess))
    }

    private fun fail(errorCode: Int, errorMsg: String) {
        bottomAreaConfig(false, true)
        resetAnim()
        binding.ivIcon.setImageDrawable(errorIconDrawable)
        binding.ctvTip.text = errorMsg
        binding.ctvTip.setTextColor(Color.parseColor(CheckoutWrapper.palette.functionalDanger))
        binding.tvSmallTip.setTextColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
        // The numeric code is shown as plain text, e.g. code 1002 appears as "1002".
        binding.tvSmallTip.text = errorCode.toString()
    }

    private fun timeout(text: String, tipText: String) {
        bottomAreaConfig(false, true)
        resetAnim()
        binding.ivIcon.setImageDrawable(timeoutIconDrawable)
        binding.ctvTip.text = text
        binding.ctvTip.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
        binding.tvSmallTip.setTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
        // The small tip shows the secondary hint text under the main timeout message.
        binding.tvSmallTip.text = tipText
    }

    /**
     * Replaces any earlier block. Only the enable, close and payment states attach a button
     * handler that calls it.
     */
    fun setOnClickListener(block: (BottomState) -> Unit) {
        clickListener = block
    }

    /**
     * Runs whatever click handler the last button state left on btnPay.
     */
    fun performBtnClick() {
        binding.btnPay.performClick()
    }
}
