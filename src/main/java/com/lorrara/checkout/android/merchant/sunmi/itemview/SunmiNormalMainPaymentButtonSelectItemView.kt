/*
 * Shows one selectable payment method as an Epoxy item view, where Epoxy calls the annotated
 * setters to bind an icon, a label, a selected style and optional click and press callbacks. All
 * visible state lives on binding.root, the inflated child, rather than on this FrameLayout. Epoxy
 * reuses views across models, so each setter overwrites or clears what a previous model set. The
 * touch listener and the click listener sit on the same root, and the touch listener never
 * consumes the event, so one tap delivers both a press report and a click.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import coil.dispose
import coil.load

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.identity.databinding.ItemSunmiNormalMainPaymentButtonSelectBinding

class SunmiNormalMainPaymentButtonSelectItemView : FrameLayout {
    /**
     * attachToParent is true, so the inflated layout becomes this view's child, and the
     * backgrounds and listeners below target that child.
     */
    private val binding = ItemSunmiNormalMainPaymentButtonSelectBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    @ModelProp
    fun paymentIcon(iconUrl: String) {
        // Cancels an unfinished Coil request and clears both layers, since bundled logos go on the
        // background and remote icons on the image; otherwise a reused view could show the old
        // icon or receive a late load.
        binding.paymentButtonIcon.dispose()
        binding.paymentButtonIcon.background = null
        binding.paymentButtonIcon.setImageDrawable(null)
        if (iconUrl == "WECHAT_PAY") {
            binding.paymentButtonIcon.setBackgroundResource(R.drawable.ic_wechat_pay)
        } else if (iconUrl == "ALIPAY") {
            binding.paymentButtonIcon.setBackgroundResource(R.drawable.ic_alipay_pay)
        } else {
            binding.paymentButtonIcon.load(iconUrl)
        }
    }

    @ModelProp
    fun paymentText(text: String) {
        binding.paymentButtonText.text = text
    }

    @ModelProp
    fun isSelected(isSelected: Boolean) {
        // Color.parseColor throws if either palette string is not a valid color.
        if (isSelected) {
            val primaryColor = Color.parseColor(CheckoutWrapper.palette.themeTint)
            val backgroundColor = Color.parseColor(CheckoutWrapper.palette.backgroundShallow)
            binding.root.background = GradientDrawable().apply {
                setStroke(context.dpToPx(2f), primaryColor)
                setColor(backgroundColor)
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        } else {
            binding.root.setBackgroundDrawableByPalette(
                R.drawable.bg_payment_select_normal,
                CheckoutWrapper.palette.backgroundShallow
            )
        }
    }

    /**
     * A null block clears the listener so a reused view stops firing the previous model's action.
     */
    @CallbackProp
    @SuppressLint("ClickableViewAccessibility")
    fun click(block: (() -> Unit)?) {
        if (block == null) {
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener {
                block()
            }
        }
    }

    @CallbackProp
    fun pressed(block: ((Boolean) -> Unit)?) {
        if (block == null) {
            binding.root.setOnTouchListener(null)
        } else {
            binding.root.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        block(true)
                    }
                    // CANCEL also reports false, so the pressed state resets when a parent such as
                    // a scrolling list takes over the gesture.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        block(false)
                    }
                    else -> {}
                }
                // Not consumed, so the click listener still fires
                false
            }
        }
    }
}
