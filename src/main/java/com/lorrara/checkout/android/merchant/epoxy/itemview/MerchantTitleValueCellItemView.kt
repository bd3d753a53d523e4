/*
 * Renders one title–value cell of a payment screen as an Epoxy item view driven by its bound
 * props. A CellBlock goes through setCellBlock, which first styles the three text views from the
 * block's cell type and the current typography. It then writes the title, value and caption text
 * and any per-item colours over that styling. The last block is kept, so a later typography prop
 * re-styles and refills the cell whichever order the props arrive in. The device-info prop works
 * apart from the block, scaling the title padding and the margins per device and screen.
 */
package com.lorrara.checkout.android.merchant.epoxy.itemview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.ModelProp
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.asPriceText
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.fromPaletteToColorInt
import com.lorrara.checkout.android.merchant.databinding.MerchantCellTitleValueBinding
import com.lorrara.checkout.android.merchant.uimodel.DeviceUiInfo
import com.lorrara.checkout.android.merchant.widget.MerchantCellTextView
import com.lorrara.checkout.android.model.pay.Caption
import com.lorrara.checkout.android.model.pay.CellBlock
import com.lorrara.checkout.android.model.pay.CellItem
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.PaletteColor
import com.lorrara.checkout.android.ui.Typography
import com.lorrara.checkout.android.widget.CellType
import com.lorrara.checkout.android.widget.getCellType
import com.lorrara.checkout.sdk.DeviceName

internal class MerchantTitleValueCellItemView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * and the view needs no separate addView call.
     */
    private val binding =
        MerchantCellTitleValueBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the default type only until the first cellBlock arrives; after that it is whatever the
     * block's componentName maps to.
     */
    private var cellType: CellType = CellType.TitleValueCellDefault
    /**
     * setCellType reads this field. A new typography therefore re-applies the last cell block.
     */
    private var typography = CheckoutWrapper.typography
    /**
     * Stays null until the first cellBlock, so a typography prop that arrives before any block
     * only stores the value and restyles nothing.
     */
    private var lastBlock: CellBlock? = null

    @ModelProp
    fun cellValueTypefaceHandler(block: (() -> Typeface)?) {
        setCellValueTypefaceHandler(block)
    }

    @ModelProp
    fun typography(typography: Typography) {
        this.typography = typography
        lastBlock?.let { setCellBlock(it) }
    }

    @ModelProp
    fun cellBlock(cellBlock: CellBlock) {
        setCellBlock(cellBlock)
    }

    @ModelProp
    fun deviceUiInfo(deviceUiInfo: DeviceUiInfo) {
        binding.tvTitle.apply {
            setPadding(paddingLeft, deviceUiInfo.toTextPadding(), paddingRight, deviceUiInfo.toTextPadding())
        }

        // The same value serves as the title's end margin and the value layout's start margin, so
        // the visible gap between them is twice this amount.
        val marginEndPx = 20F.adjustMarginDpByDeviceUiInfo(deviceUiInfo)
        val topBottomPx = 4F.adjustMarginDpByDeviceUiInfo(deviceUiInfo)
        val tvTitle = binding.tvTitle
        (tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.marginEnd = marginEndPx
            this.topMargin = topBottomPx
            this.bottomMargin = topBottomPx
            // Assigning the params back is what makes the view pick up the changed margins and lay
            // itself out again.
            tvTitle.layoutParams = this
        }
        val valueLayout = binding.tvValueLayout
        (valueLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.marginStart = marginEndPx
            valueLayout.layoutParams = this
        }

    }

    /**
     * Halves the dp value only for SUNMI_WEIGHT when not on the main screen, e.g. 20dp becomes
     * 10dp. Every other device keeps the full value, and the result is then converted to pixels.
     */
    private fun Float.adjustMarginDpByDeviceUiInfo(deviceUiInfo: DeviceUiInfo) =
        if (deviceUiInfo.deviceName == DeviceName.SUNMI_WEIGHT && !deviceUiInfo.isMainScreen) {
            this * 0.5F
        } else {
            this
        }.let { context.dpToPx(it) }

    /**
     * Gives the top and bottom padding for the title in pixels. Any device not listed hits the
     * else branch, which returns 0 directly and skips the dp conversion.
     */
    private fun DeviceUiInfo.toTextPadding(): Int {
        return when (deviceName) {
            DeviceName.SMART_TABLE -> 12f
            DeviceName.VENDOR_MACHINE -> 14f
            DeviceName.SUNMI_NO_VICE_SCREEN -> 16f
            DeviceName.SUNMI_NOT_WEIGHT -> if (isMainScreen) 16f else 10f
            DeviceName.SUNMI_WEIGHT -> if (isMainScreen) 27f else 13.5f
            else -> return 0
        }.let { context.dpToPx(it) }
    }

    private fun setCellValueTypefaceHandler(handler: (() -> Typeface)?) {
        binding.tvValue.typefaceCustomHandler = handler
    }

    private fun setCellBlock(block: CellBlock) {
        // Stored before any styling so that typography() can replay exactly this block later.
        lastBlock = block
        // 先按 cellType 设置样式，随后标题和数值的颜色可以覆盖它
        setCellType(block.componentName.getCellType())
        setCellTitle(block.title)
        setCellDetail(block.detail)
    }

    /**
     * Each branch sets only some views. For instance, TitleValueCellDefault leaves both heights
     * as they were, so a rebound view keeps whatever the previous block set for those.
     */
    private fun setCellType(type: CellType) {
        // Any type without its own branch falls into the empty else, so such a cell keeps every
        // style the previous block applied.
        cellType = type
        when (cellType) {
            CellType.TitleValueCellDefault -> {
                binding.tvTitle.apply {
                    setTypography(typography.bodyRegular)
                    // Color.parseColor throws IllegalArgumentException when the palette string is
                    // not a colour it can parse, so a malformed palette entry fails the whole
                    // bind.
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
                }
                binding.tvValue.apply {
                    setTypography(typography.title3, FontFamily.DIN_PRO)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
                }
                binding.tvCaption.apply {
                    visibility = View.GONE
                }
            }
            // Same as the default type except that the value uses the larger title1 typography.
            CellType.TitleValueCellLargeValue -> {
                binding.tvTitle.apply {
                    setTypography(typography.bodyRegular)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
                }
                binding.tvValue.apply {
                    setTypography(typography.title1, FontFamily.DIN_PRO)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
                }
                binding.tvCaption.apply {
                    visibility = View.GONE
                }
            }
            CellType.TitleValueCellCaptionValue -> {
                binding.tvTitle.apply {
                    setTypography(typography.bodyRegular)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
                }
                binding.tvValue.apply {
                    setTypography(typography.title3, FontFamily.DIN_PRO)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
                    // Forcing WRAP_CONTENT here resets any height the layout or an earlier block
                    // gave the value view.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = LayoutParams.WRAP_CONTENT
                    }
                }
                binding.tvCaption.apply {
                    visibility = View.VISIBLE
                    setTypography(typography.caption)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = LayoutParams.WRAP_CONTENT
                    }
                }
            }
            // Unlike the caption-value type, this branch shows the title in the secondary colour
            // and leaves the caption's height unchanged.
            CellType.TitleValueCellCaptionLargeValue -> {
                binding.tvTitle.apply {
                    setTypography(typography.bodyRegular)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
                }
                binding.tvValue.apply {
                    setTypography(typography.title1, FontFamily.DIN_PRO)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = LayoutParams.WRAP_CONTENT
                    }
                }
                binding.tvCaption.apply {
                    visibility = View.VISIBLE
                    setTypography(typography.caption)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
                }
            }
            // Shows the value large and in the theme tint, with no caption.
            CellType.STILL_NEED -> {
                binding.tvTitle.apply {
                    setTypography(typography.bodyRegular)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
                }
                binding.tvValue.apply {
                    setTypography(typography.title1, FontFamily.DIN_PRO)
                    setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
                }
                binding.tvCaption.apply {
                    visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    private fun setCellTitle(title: CellItem) {
        // A null text or colour leaves what is already on the view, so a rebound view can keep the
        // previous block's title or the type's colour.
        setTitle(title.text)
        setTitleColor(title.colorName)
    }

    private fun setCellDetail(detail: CellItem) {
        // Which setValue overload runs depends on the type of detail.text: a Long is formatted as
        // a price, a String is shown as-is.
        setValue(detail.text)
        setValueColor(detail.colorName)
        setCellCaption(detail.caption)
    }

    /**
     * A null caption clears the caption text; its colour stays as the cell type set it.
     */
    private fun setCellCaption(caption: Caption?) {
        // An empty string is passed instead of null because setCaption ignores null, and a null
        // here would keep the previous block's caption text.
        setCaption(caption?.text ?: "")
        setCaptionColor(caption?.colorName)
    }

    private fun setTitle(text: String?) {
        text?.let {
            binding.tvTitle.text = it
        }
    }

    /**
     * Parses the PaletteColor's own colorName with Color.parseColor. This differs from the String
     * overload, which converts through fromPaletteToColorInt.
     */
    private fun setTitleColor(textColor: PaletteColor?) {
        textColor?.colorName?.let {
            val color = Color.parseColor(it)
            binding.tvTitle.setTextColor(color)
        }
    }

    private fun setTitleColor(colorName: String?) {
        colorName?.let {
            binding.tvTitle.setTextColor(it.fromPaletteToColorInt())
        }
    }

    /**
     * The amount is turned into display text by asPriceText; null keeps the old value text.
     */
    private fun setValue(price: Long?) {
        price?.let {
            binding.tvValue.text = it.asPriceText()
        }
    }

    private fun setValue(price: String?) {
        price?.let {
            binding.tvValue.text = it
        }
    }

    private fun setValueColor(textColor: PaletteColor?) {
        textColor?.colorName?.let {
            val color = Color.parseColor(it)
            binding.tvValue.setTextColor(color)
        }
    }

    private fun setValueColor(colorName: String?) {
        colorName?.let {
            binding.tvValue.setTextColor(it.fromPaletteToColorInt())
        }
    }

    private fun setCaption(caption: String?) {
        caption?.let {
            binding.tvCaption.text = it
        }
    }

    /**
     * A null colour leaves the caption in the colour the cell type set, which is the secondary
     * palette colour for both caption types.
     */
    private fun setCaptionColor(colorName: String?) {
        colorName?.let {
            binding.tvCaption.setTextColor(it.fromPaletteToColorInt())
        }
    }
}
