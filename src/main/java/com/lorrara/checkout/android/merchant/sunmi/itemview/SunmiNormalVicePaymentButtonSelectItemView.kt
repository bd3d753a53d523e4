/*
 * Shows one selectable payment method as an Epoxy item view, with the same icon, label and
 * selected-style setters as the main-button view and no click or press callbacks. Every setter
 * writes to binding.root, the layout inflated as this FrameLayout's child, and each one overwrites
 * what a reused view held from its previous model.
 */
package com.lorrara.checkout.android.merchant.sunmi.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import coil.dispose
import coil.load

import com.airbnb.epoxy.ModelProp

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.merchant.R
import com.lorrara.checkout.android.identity.databinding.ItemSunmiNormalVicePaymentButtonSelectBinding

class SunmiNormalVicePaymentButtonSelectItemView : FrameLayout {
    private val binding = ItemSunmiNormalVicePaymentButtonSelectBinding.inflate(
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
        // Cancels a pending Coil load and clears both the image and the background, so a bundled
        // logo and a remote icon never stack on a reused view.
        binding.paymentButtonIcon.dispose()
        binding.paymentButtonIcon.setImageDrawable(null)
        binding.paymentButtonIcon.background = null
        // Only the exact strings WECHAT_PAY and ALIPAY map to bundled drawables; anything else is
        // passed to Coil as an image source.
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
        // Selected gives a 2dp theme-tint stroke over the shallow background with 16dp corners,
        // and unselected gives the normal drawable with the palette's shallow background.
        // parseColor throws on a malformed palette string.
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

}
