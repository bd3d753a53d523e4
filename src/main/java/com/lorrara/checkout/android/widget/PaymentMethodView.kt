/*
 * Renders one payment option as a row with an optional icon and a title, inside this FrameLayout.
 * Every constructor inflates the bound layout. Callers then fill the row with initByPaymentMethod
 * for a described method or initNormalPay for a plain text button. Both set a ripple background
 * and a title color from color strings, and neither undoes what the other changed.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import coil.Coil
import coil.request.ImageRequest

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.databinding.CellPaymentMethodViewBinding
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.makeButtonBackground
import com.lorrara.checkout.android.model.pay.PaymentButton

class PaymentMethodView : FrameLayout {

    /**
     * Read through the binding, so it works only after init has run; every constructor calls it.
     */
    val icon: ImageView by lazy { this.binding.icon }

    val title: CellTextView by lazy { this.binding.title }

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { init() }

    private lateinit var binding: CellPaymentMethodViewBinding

    private fun init() {
        // Passing true attaches the inflated layout as this view's child.
        this.binding = CellPaymentMethodViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun initByPaymentMethod(paymentMethod: PaymentButton) {
        binding.icon.visibility = VISIBLE
        this.setBackgroundRipple(paymentMethod.backgroundColor)
        binding.title.text = paymentMethod.title
        // Color.parseColor throws IllegalArgumentException if the palette string is not a color it
        // accepts.
        binding.title.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))

        when (paymentMethod.paymentMethodType) {
            "WECHAT_PAY" -> binding.icon.setImageResource(R.drawable.ic_wechat)
            "ALIPAY" -> binding.icon.setImageResource(R.drawable.ic_alipay)
            else -> {
                // Other payment types load their icon from the given address
                val layoutParams = (binding.icon.layoutParams as ConstraintLayout.LayoutParams)

                // Sets the remote icon to 20 by 20 dp with 6 dp of end spacing; these params stay
                // on the view for later calls.
                layoutParams.width = context.dpToPx(20F)
                layoutParams.height = context.dpToPx(20F)
                layoutParams.marginEnd = context.dpToPx(6F)
                binding.icon.layoutParams = layoutParams
                val request = ImageRequest.Builder(binding.icon.context)
                    .data(paymentMethod.icon)
                    .target(binding.icon)
                    .build()
                // The load is queued, so the image appears only when Coil finishes.
                Coil.imageLoader(binding.icon.context).enqueue(request)
            }
        }
    }

    private fun setBackgroundRipple(backgroundColorStr: String) {
        this.binding.root.makeButtonBackground(backgroundColorStr)
    }

    fun initNormalPay(title: String, backgroundColorStr: String, textColorStr: String) {
        // GONE takes the icon out of the layout, so the title uses its space.
        binding.icon.visibility = GONE
        this.setBackgroundRipple(backgroundColorStr)
        binding.title.text = title
        binding.title.setTextColor(Color.parseColor(textColorStr))
    }
}
