/*
 * Gathers small Context, View, Drawable and color extensions used by the checkout UI. Palette
 * colors travel from a PaletteColor, or its colorName string, to a hex string in
 * CheckoutWrapper.palette, then through Color.parseColor to a color int that tints a drawable
 * fetched with ResourcesCompat. The background setters all build on drawDrawableTintByPalette, and
 * makeButtonBackground wraps that tinted drawable in a RippleDrawable colored by
 * getPressedColorSelector. Palette strings are read at each call, so a palette change only affects
 * views styled afterwards.
 */
package com.lorrara.checkout.android

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lorrara.checkout.android.ui.PaletteColor
import kotlin.math.roundToInt

/**
 * A missing package raises NameNotFoundException, which is turned into false.
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * toInt() truncates toward zero, e.g. 3.3dp at density 1.5 gives 4.95 and so 4 px.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    ).toInt()
}

/**
 * The receiver's own alpha is discarded and replaced by factor scaled to 0..255, e.g. 0.5 gives
 * 128, while red, green and blue are kept.
 */
fun Int.adjustAlpha(factor: Float): Int {
    val alpha = (255 * factor).roundToInt()
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}

/**
 * If no app can handle the ACTION_VIEW intent, the stack trace is printed and the call returns
 * normally.
 */
fun Context.openWebBrowser(url: String) {
    try {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            startActivity(this)
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Any string that matches no PaletteColor name falls back to the primary color, and
 * Color.parseColor throws IllegalArgumentException if the palette entry is not a valid color
 * string.
 */
fun String.fromPaletteToColorInt(): Int {
    return when (this) {
        PaletteColor.PRIMARY.colorName -> Color.parseColor(CheckoutWrapper.palette.primary)
        PaletteColor.SECONDARY.colorName -> Color.parseColor(CheckoutWrapper.palette.secondary)
        PaletteColor.TERTIARY.colorName -> Color.parseColor(CheckoutWrapper.palette.tertiary)
        PaletteColor.QUATERNARY.colorName -> Color.parseColor(CheckoutWrapper.palette.quaternary)
        PaletteColor.THEME_TINT.colorName -> Color.parseColor(CheckoutWrapper.palette.themeTint)
        PaletteColor.FUNCTIONAL_SUCCESS.colorName -> Color.parseColor(CheckoutWrapper.palette.functionalSuccess)
        PaletteColor.FUNCTIONAL_WARNING.colorName -> Color.parseColor(CheckoutWrapper.palette.functionalWarning)
        PaletteColor.FUNCTIONAL_DANGER.colorName -> Color.parseColor(CheckoutWrapper.palette.functionalDanger)
        PaletteColor.FUNCTIONAL_INFO.colorName -> Color.parseColor(CheckoutWrapper.palette.functionalInfo)
        PaletteColor.FUNCTIONAL_SYSTEM_BLUE.colorName -> Color.parseColor(CheckoutWrapper.palette.functionalSystemBlue)
        PaletteColor.FUNCTIONAL_SYSTEM_ORANGE.colorName -> Color.parseColor(CheckoutWrapper.palette.functionalSystemOrange)
        PaletteColor.BACKGROUND_SHALLOW.colorName -> Color.parseColor(CheckoutWrapper.palette.backgroundShallow)
        PaletteColor.BACKGROUND_BASE.colorName -> Color.parseColor(CheckoutWrapper.palette.backgroundBase)
        PaletteColor.AUXILIARY_LINE.colorName -> Color.parseColor(CheckoutWrapper.palette.auxiliaryLine)
        else -> {
            Color.parseColor(CheckoutWrapper.palette.primary)
        }
    }
}

/**
 * The when has no else, so every new PaletteColor constant needs its own branch here before this
 * compiles.
 */
fun PaletteColor.toColorString(): String {
    return when (this) {
        PaletteColor.PRIMARY -> CheckoutWrapper.palette.primary
        PaletteColor.SECONDARY -> CheckoutWrapper.palette.secondary
        PaletteColor.TERTIARY -> CheckoutWrapper.palette.tertiary
        PaletteColor.QUATERNARY -> CheckoutWrapper.palette.quaternary
        PaletteColor.THEME_TINT -> CheckoutWrapper.palette.themeTint
        PaletteColor.FUNCTIONAL_SUCCESS -> CheckoutWrapper.palette.functionalSuccess
        PaletteColor.FUNCTIONAL_WARNING -> CheckoutWrapper.palette.functionalWarning
        PaletteColor.FUNCTIONAL_DANGER -> CheckoutWrapper.palette.functionalDanger
        PaletteColor.FUNCTIONAL_INFO -> CheckoutWrapper.palette.functionalInfo
        PaletteColor.FUNCTIONAL_SYSTEM_BLUE -> CheckoutWrapper.palette.functionalSystemBlue
        PaletteColor.FUNCTIONAL_SYSTEM_ORANGE -> CheckoutWrapper.palette.functionalSystemOrange
        PaletteColor.BACKGROUND_SHALLOW -> CheckoutWrapper.palette.backgroundShallow
        PaletteColor.BACKGROUND_BASE -> CheckoutWrapper.palette.backgroundBase
        PaletteColor.AUXILIARY_LINE -> CheckoutWrapper.palette.auxiliaryLine
    }
}

/**
 * The tint is applied only when a drawable comes back; otherwise null is returned and the caller
 * sets nothing visible.
 */
fun Context.drawDrawableTintByPalette(
    @DrawableRes id: Int,
    colorTint: String
): Drawable? {
    return ResourcesCompat.getDrawable(
        resources,
        id,
        theme
    )?.apply {
        DrawableCompat.setTint(
            this,
            Color.parseColor(colorTint)
        )
    }
}

fun Context.drawDrawableTintByPalette(
    @DrawableRes id: Int,
    colorTint: PaletteColor
): Drawable? {
    return ResourcesCompat.getDrawable(
        resources,
        id,
        theme
    )?.apply {
        DrawableCompat.setTint(
            this,
            Color.parseColor(colorTint.toColorString())
        )
    }
}

fun ImageView.setDrawableByPalette(
    @DrawableRes id: Int,
    colorTint: String
) {
    this.setImageDrawable(
        context.drawDrawableTintByPalette(
            id,
            colorTint
        )
    )
}

/**
 * The receiver becomes the ripple's content layer, and the mask is passed as null.
 */
fun Drawable.asRipple(
    @ColorInt normalColor: Int,
    @ColorInt pressedColor: Int
): RippleDrawable {
    return RippleDrawable(
        getPressedColorSelector(normalColor, pressedColor),
        this,
        null
    )
}

/**
 * ColorStateList uses the first state set that matches, so the empty set, which matches every
 * state, must stay last or it would hide the pressed, focused and activated colors.
 */
fun getPressedColorSelector(@ColorInt normalColor: Int, @ColorInt pressedColor: Int): ColorStateList {
    return ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_activated),
            intArrayOf()
        ),
        intArrayOf(
            pressedColor,
            pressedColor,
            pressedColor,
            normalColor
        )
    )
}

fun View.setBackgroundDrawableByPalette(
    @DrawableRes id: Int,
    colorTint: String
) {
    this.background = context.drawDrawableTintByPalette(
        id,
        colorTint
    )
}

fun View.setBackgroundDrawableByPalette(
    @DrawableRes id: Int,
    colorTint: PaletteColor
) {
    this.background = context.drawDrawableTintByPalette(
        id,
        colorTint.toColorString()
    )
}

/**
 * Resolves through the colorName string, so the result matches toColorString for every constant.
 */
fun View.setBackgroundColorByPalette(colorTint: PaletteColor) {
    this.setBackgroundColor(colorTint.colorName.fromPaletteToColorInt())
}

const val RIPPLE_HOVER_COLOR: String = "#33FFFFFF"

/**
 * The button shape is tinted with backgroundColorStr, which is also the ripple's resting color,
 * while RIPPLE_HOVER_COLOR is used for pressed, focused and activated states.
 */
fun View.makeButtonBackground(backgroundColorStr: String) {
    val backgroundDrawable = context.drawDrawableTintByPalette(
        R.drawable.bg_button,
        backgroundColorStr
    )
    this.background = backgroundDrawable?.asRipple(
        Color.parseColor(backgroundColorStr),
        Color.parseColor(RIPPLE_HOVER_COLOR)
    )
}

/**
 * If either layer drawable cannot be loaded, the current image is left unchanged.
 */
fun ImageView.setDialogCloseDrawable() {
    val foreground = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.ic_close_fg,
        context.theme
    ) ?: return
    val bg = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.ic_close_bg,
        context.theme
    ) ?: return
    // LayerDrawable draws in array order, so the background sits under the foreground icon.
    this.setImageDrawable(LayerDrawable(arrayOf(bg, foreground)))
}

fun View.appear() {
    val appear = ObjectAnimator.ofFloat(
        this,
        "alpha",
        0f,
        1f
    ).apply {
        // Auto-cancel stops any running animator on the same view and property, so a fade-in
        // started during disappear() replaces it instead of fighting it.
        setAutoCancel(true)
        duration = 500
        repeatCount = 0
        interpolator = AccelerateDecelerateInterpolator()
    }
    // The animation always starts from alpha 0, so a view that is already visible flashes out
    // before fading back in over 500 ms.
    appear.start()
}

fun View.disappear() {
    val disappear = ObjectAnimator.ofFloat(
        this,
        "alpha",
        1f,
        0f
    ).apply {
        // As in appear(), this cancels a running fade-in on the same view.
        setAutoCancel(true)
        duration = 500
        repeatCount = 0
        interpolator = AccelerateDecelerateInterpolator()
    }
    disappear.start()
}

// Flattens the lists, inserting an element from block between consecutive groups
fun <T : Any> List<List<T>>.flattenAddSlipElement(
    block: () -> Any
): List<Any> {
    // block is called once per gap between groups, empty groups included, e.g. [[a], [b, c], []]
    // gives [a, X, b, c, X], and an empty outer list gives an empty result.
    val result = mutableListOf<Any>()
    this.forEachIndexed { index: Int, elements: List<T> ->
        result.addAll(elements)
        if (index != this.size - 1) {
            result.add(block())
        }
    }
    return result
}
