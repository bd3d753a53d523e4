/*
 * Epoxy item view for one payment option: a rounded button with an icon, a label and a selected
 * highlight. Epoxy calls each @ModelProp setter on bind. paymentIcon therefore clears the previous
 * image load and drawables before it shows a bundled icon for the two known keys or loads the
 * string with Coil. isSelected switches between a stroked, palette-coloured shape and a
 * palette-tinted resource background. The click and pressed callbacks put listeners on the root
 * view, and a null callback clears the listener.
 */
package com.lorrara.checkout.android.merchant.vendormachine.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import coil.Coil
import coil.dispose
import coil.request.ImageRequest

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.merchant.databinding.ItemVendorMachinePaymentButtonSelectBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class VendorMachinePaymentButtonSelectItemView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Inflated once and attached to this FrameLayout, so every prop setter writes into the same
     * child views.
     */
    private val binding =
        ItemVendorMachinePaymentButtonSelectBinding.inflate(LayoutInflater.from(context), this, true)

    // Known payment methods use bundled icons; any other value is loaded as an image URL.
    @ModelProp
    fun paymentIcon(iconUrl: String) {
        // Cancels any Coil request still in flight on this reused view, so a late result cannot
        // overwrite the new icon.
        binding.paymentButtonIcon.dispose()
        // Both the image and the background are cleared because bundled icons go into the
        // background and loaded URLs into the image drawable. Leaving either one set would show
        // the previous row's icon.
        binding.paymentButtonIcon.setImageDrawable(null)
        binding.paymentButtonIcon.background = null
        if (iconUrl == "WECHAT_PAY") {
            binding.paymentButtonIcon.setBackgroundResource(R.drawable.ic_wechat_pay)
        } else if (iconUrl == "ALIPAY") {
            binding.paymentButtonIcon.setBackgroundResource(R.drawable.ic_alipay_pay)
        } else {
            val iconImageView = binding.paymentButtonIcon
            val loader = Coil.imageLoader(iconImageView.context)
            val request = ImageRequest.Builder(iconImageView.context)
                    .data(iconUrl)
                    .target(iconImageView)
                    .build()
            // Loading is asynchronous, so the image appears only when the request completes.
            loader.enqueue(request)
        }
    }

    @ModelProp
    fun paymentText(text: String) {
        binding.paymentButtonText.text = text
    }

    @ModelProp
    fun isSelected(isSelected: Boolean) {
        if (isSelected) {
            // Builds a fresh shape with a 2 dp stroke in themeTint, a backgroundShallow fill and
            // 16 dp corners. parseColor throws IllegalArgumentException if a palette string is not
            // a valid colour.
            binding.root.background = GradientDrawable().apply {
                setStroke(
                    context.dpToPx(2f),
                    Color.parseColor(CheckoutWrapper.palette.themeTint)
                )
                setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
                cornerRadius = context.dpToPx(16f).toFloat()
            }
        } else {
            // Replaces the selected shape with the normal drawable resource, coloured through the
            // palette helper.
            binding.root.setBackgroundDrawableByPalette(
                R.drawable.bg_payment_select_normal,
                CheckoutWrapper.palette.backgroundShallow
            )
        }
    }

    @CallbackProp
    fun click(block: (() -> Unit)?) {
        // A null block sets a null listener, which removes any earlier click handler.
        binding.root.setOnClickListener(block?.let { View.OnClickListener { _ -> it() } })
    }

    // Reports the pressed state without consuming the touch event.
    @CallbackProp
    fun pressed(block: ((isPressed: Boolean) -> Unit)?) {
        binding.root.setOnTouchListener(block?.let { onPressed -> View.OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onPressed(true)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    onPressed(false)
                }
            }
            // Returning false leaves the event to the view's own handling, so the click listener
            // still fires.
            false
        } })
    }
}
