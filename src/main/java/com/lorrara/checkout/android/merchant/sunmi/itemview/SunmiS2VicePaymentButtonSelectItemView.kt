/*
 * A selectable payment option tile that shows an icon loaded from a URL through Coil, a text
 * label, and a background that changes with selection, using colors from CheckoutWrapper.palette.
 * The owner sets the content and selection state through the setter methods and attaches behavior
 * by passing lambdas. Passing null to click or pressed removes the matching listener from the root
 * view.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.identity.databinding.ItemSunmiS2VicePaymentButtonSelectBinding
import com.lorrara.checkout.android.setBackgroundDrawableByPalette

class SunmiS2VicePaymentButtonSelectItemView : FrameLayout {
    private val binding: ItemSunmiS2VicePaymentButtonSelectBinding =
        ItemSunmiS2VicePaymentButtonSelectBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context)
            : super(context)

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs ,defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    fun paymentIcon(iconUrl: String) {
        val view: ImageView = binding.paymentButtonIcon
        // Coil loads the image asynchronously, so the icon appears only when the request finishes;
        // a failed load leaves the view without the new image.
        val loader = Coil.imageLoader(view.context)
        loader.enqueue(
            ImageRequest.Builder(view.context)
                .data(iconUrl)
                .target(view)
                .build()
        )
    }

    fun paymentText(text: String) {
        binding.paymentButtonText.text = text
    }

    /**
     * Selection draws a 2dp themeTint border over the backgroundShallow fill with 16dp corners.
     * The normal state uses the bg_payment_select_normal drawable, tinted through the palette
     * helper.
     */
    fun isSelected(isSelected: Boolean) {
        if (isSelected) {
            val drawable = GradientDrawable()
            // Color.parseColor throws IllegalArgumentException if the palette strings are not
            // valid color strings.
            drawable.setStroke(context.dpToPx(2f), Color.parseColor(CheckoutWrapper.palette.themeTint))
            drawable.setColor(Color.parseColor(CheckoutWrapper.palette.backgroundShallow))
            drawable.cornerRadius = context.dpToPx(16f).toFloat()
            binding.root.background = drawable
        } else {
            binding.root.setBackgroundDrawableByPalette(R.drawable.bg_payment_select_normal, CheckoutWrapper.palette.backgroundShallow)
        }
    }

    fun click(block: (() -> Unit)?) {
        if (block == null) {
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener {
                block.invoke()
            }
        }
    }

    fun pressed(block: ((Boolean) -> Unit)?) {
        if (block == null) {
            binding.root.setOnTouchListener(null)
        } else {
            binding.root.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> block.invoke(true)
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> block.invoke(false)
                }
                // Returning false leaves the touch unconsumed, so the listener set by click still
                // receives the tap.
                false
            }
        }
    }
}
