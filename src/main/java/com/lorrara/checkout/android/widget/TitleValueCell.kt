/*
 * Renders one checkout row as a title, an amount and optional captions, styled from the shared
 * CheckoutWrapper typography and palette. Callers can pass a whole CellBlock to setCellBlock,
 * which picks a style from the component name and then fills in the title and detail. They can
 * also call the chainable public setters directly, each of which returns the cell. Styling runs
 * before content, so colors carried by the block replace the palette colors that the style chose.
 * The text and color setters skip null input, so the view keeps whatever it showed before.
 */
package com.lorrara.checkout.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.R
import com.lorrara.checkout.android.asPriceText
import com.lorrara.checkout.android.dpToPx
import com.lorrara.checkout.android.fromPaletteToColorInt
import com.lorrara.checkout.android.setBackgroundDrawableByPalette
import com.lorrara.checkout.android.databinding.CellTitleValueBinding
import com.lorrara.checkout.android.model.pay.Caption
import com.lorrara.checkout.android.model.pay.CellBlock
import com.lorrara.checkout.android.model.pay.CellItem
import com.lorrara.checkout.android.ui.FontFamily
import com.lorrara.checkout.android.ui.PaletteColor
import com.lorrara.checkout.android.ui.Typography

class TitleValueCell : FrameLayout {

    /**
     * Inflated and attached to this frame in the property initializer. With only secondary
     * constructors, this runs before any constructor body, so the views exist before typography is
     * assigned or any setter runs.
     */
    private var binding = CellTitleValueBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        // Every constructor has to assign typography because the property has no initializer.
        // Reassigning CheckoutWrapper.typography later does not change the reference this cell
        // already holds.
        typography = CheckoutWrapper.typography
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        typography = CheckoutWrapper.typography
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        typography = CheckoutWrapper.typography
    }

    private var cellType = CellType.TitleValueCellDefault

    /**
     * setCellType reads its text styles from here, so a replacement only affects styling applied
     * after the change.
     */
    var typography: Typography

    fun setCellValueTypefaceHandler(handler: (() -> Typeface?)?) {
        // The callback is only stored on the value view here and is not invoked by this class.
        binding.tvValue.typefaceCustomHandler = handler
    }

    // 设置展示样式、标题、详情
    fun setCellBlock(block: CellBlock) {
        // Style comes first because the branches set palette colors. The title and detail color
        // names applied next then override those colors whenever the block supplies them.
        setCellType(block.componentName.getCellType())
        setCellTitle(block.title)
        setCellDetail(block.detail)
    }

    // Deprecated
    @Deprecated("use setCellBlock")
    fun setComponentName(name: String): TitleValueCell {
        // Restyles only. The title, value and caption text stay as they were.
        setCellType(name.getCellType())
        return this
    }

    private fun setCellType(type: CellType): TitleValueCell {
        // Recorded before the switch, so a type with no matching branch is still stored even
        // though nothing is restyled.
        cellType = type
        // Each branch sets only the properties it names. Visibility, padding, margins, maxLines
        // and heights changed by an earlier type stay in place, so a reused cell can, for example,
        // keep the title indent added by TitleValueCellRetract.
        when (type) {
            // 大金额
            CellType.TitleValueCellLargeValue -> {

                // 标题
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))

                // 金额数字
                binding.tvValue.setTypography(typography.title1, fontFamily = FontFamily.DIN_PRO)
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))

                // 描述文案
                binding.tvCaption.visibility = View.GONE
            }

            CellType.TitleValueCellCaptionLargeValue -> {

                // 标题
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))

                // 金额数字
                binding.tvValue.setTypography(typography.title1, fontFamily = FontFamily.DIN_PRO)
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
                binding.tvValue.apply {
                    // The cast assumes the value view's parent in the inflated layout is a
                    // ConstraintLayout, and throws ClassCastException otherwise. Reassigning
                    // layoutParams is what requests a new layout with the wrap-content height.
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }

                // 描述文案
                binding.tvCaption.visibility = View.VISIBLE
                binding.tvCaption.setTypography(typography.caption)
                binding.tvCaption.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
            }

            // 默认
            CellType.TitleValueCellDefault -> {

                // 标题
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))

                // 金额数字
                binding.tvValue.setTypography(typography.title3, fontFamily = FontFamily.DIN_PRO)
                // Unlike the large-value and still-need styles, this branch leaves caption
                // visibility as it was.
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))
            }

            CellType.TitleValueCellCaptionValue -> {

                // 标题
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))

                // 金额数字
                binding.tvValue.setTypography(typography.title3, fontFamily = FontFamily.DIN_PRO)
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))
                // In this style the title and caption wrap their content, while the value keeps
                // its layout height.
                binding.tvTitle.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }

                // 描述文案
                binding.tvCaption.visibility = View.VISIBLE
                binding.tvCaption.setTypography(typography.caption)
                binding.tvCaption.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
                binding.tvCaption.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
            }

            CellType.TitleValueCellExplainCaptionValue -> {

                // 标题
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.tertiary))
                // Two lines together with the wrap-content height below let the title row grow
                // taller for longer explanations.
                binding.tvTitle.maxLines = 2
                binding.tvTitle.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
                // Extra space goes above the title and, further down, below the title caption,
                // framing the two texts as one block.
                binding.tvTitle.setPadding(
                    0,
                    context.dpToPx(4f),
                    0,
                    context.dpToPx(2f)
                )

                // 椭圆标记
                binding.ivEllipse.visibility = View.VISIBLE
                // Only this branch shows the ellipse marker and the title caption, and no other
                // branch hides them again.
                binding.ivEllipse.setBackgroundDrawableByPalette(
                    R.drawable.ic_ellipse,
                    PaletteColor.TERTIARY
                )

                // 标题附带信息
                binding.tvTitleCation.visibility = View.VISIBLE
                binding.tvTitleCation.setTypography(typography.footnoteRegular)
                binding.tvTitleCation.setTextColor(Color.parseColor(CheckoutWrapper.palette.quaternary))
                binding.tvTitleCation.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
                binding.tvTitleCation.setPadding(
                    0,
                    context.dpToPx(2f),
                    0,
                    context.dpToPx(4f)
                )

                // 金额数字
                binding.tvValue.setTypography(typography.title3, fontFamily = FontFamily.DIN_PRO)
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.tertiary))
                binding.tvValue.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
            }

            // 收起
            CellType.TitleValueCellRetract -> {

                // 标题
                binding.tvTitle.layoutParams.also {
                    // A plain MarginLayoutParams cast is enough because only the start margin
                    // changes, indenting the title by dpToPx(12f).
                    val params = it as ViewGroup.MarginLayoutParams
                    params.marginStart = context.dpToPx(12f)
                    binding.tvTitle.layoutParams = params
                }
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))

                // 金额数字
                binding.tvValue.setTypography(typography.title3, fontFamily = FontFamily.DIN_PRO)
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.secondary))
            }

            // 尚需支付
            CellType.STILL_NEED -> {

                // 标题
                binding.tvTitle.setTypography(typography.bodyRegular)
                binding.tvTitle.setTextColor(Color.parseColor(CheckoutWrapper.palette.primary))

                // 金额数字
                binding.tvValue.setTypography(typography.title1, fontFamily = FontFamily.DIN_PRO)
                binding.tvValue.setTextColor(Color.parseColor(CheckoutWrapper.palette.themeTint))

                // 描述文案
                binding.tvCaption.visibility = View.GONE
            }
            else -> {}
        }
        return this
    }

    // 有标题才显示
    private fun setCellTitle(title: CellItem) {
        // A null text or color keeps the current title. A caption without text leaves the previous
        // title caption in place rather than clearing it.
        setTitle(title.text)
        setTitleColor(title.colorName)
        title.caption?.text?.let {
            setTitleCaption(it)
        }
    }

    // 有详情等才显示
    private fun setCellDetail(detail: CellItem) {
        // Same rule for the detail: a null text keeps the old value, and a null color keeps the
        // old color.
        setValue(detail.text)
        setValueColor(detail.colorName)
        setCellCaption(detail.caption)
    }

    private fun setCellCaption(caption: Caption?) {
        // Both calls skip nulls, so a missing caption changes neither the caption text nor its
        // color.
        setCaption(caption?.text)
        setCaptionColor(caption?.colorName)
    }

    // 标题
    fun setTitle(text: String?): TitleValueCell {
        if (text != null) {
            // An empty string is still assigned and blanks the title. Only null keeps the old
            // text.
            binding.tvTitle.text = text
        }
        return this
    }

    // 标题颜色
    fun setTitleColor(textColor: PaletteColor?): TitleValueCell {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
        // colorName must already be a parseable color.
        val color = textColor?.colorName
        if (color != null) {
            binding.tvTitle.setTextColor(Color.parseColor(color))
        }
        return this
    }

    private fun setTitleColor(colorName: String?): TitleValueCell {
        // Null or empty names are skipped. Unlike the PaletteColor overload, this one converts the
        // name with fromPaletteToColorInt.
        if (colorName.isNullOrEmpty()) return this
        binding.tvTitle.setTextColor(colorName.fromPaletteToColorInt())
        return this
    }

    // 详情
    fun setValue(price: Long?): TitleValueCell {
        if (price != null) {
            // Long amounts pass through asPriceText before display. The String overload below
            // shows its text exactly as given.
            binding.tvValue.text = price.asPriceText()
        }
        return this
    }

    fun setValue(price: String?): TitleValueCell {
        if (price != null) {
            binding.tvValue.text = price
        }
        return this
    }

    // 详情颜色
    fun setValueColor(textColor: PaletteColor?): TitleValueCell {
        val color = textColor?.colorName
        if (color != null) {
            binding.tvValue.setTextColor(Color.parseColor(color))
        }
        return this
    }

    // 标题附带信息
    private fun setTitleCaption(text: String): TitleValueCell {
        // Only the text is set here. Whether this view is visible depends on setCellType choosing
        // the explain style.
        binding.tvTitleCation.text = text
        return this
    }

    // 详情颜色
    private fun setValueColor(colorName: String?): TitleValueCell {
        if (colorName.isNullOrEmpty()) return this
        // Same skip rule as the title's string color: a null or empty name leaves the value color
        // set by the style.
        binding.tvValue.setTextColor(colorName.fromPaletteToColorInt())
        return this
    }

    // 字段提示信息
    private fun setCaption(caption: String?): TitleValueCell {
        if (caption != null) {
            // An empty string is still assigned and blanks the caption. Only null keeps the
            // previous text.
            binding.tvCaption.text = caption
        }
        return this
    }

    // 字段提示信息颜色
    private fun setCaptionColor(colorName: String?): TitleValueCell {
        if (colorName.isNullOrEmpty()) return this
        // A null or empty name keeps the caption color chosen by setCellType.
        binding.tvCaption.setTextColor(colorName.fromPaletteToColorInt())
        return this
    }
}
