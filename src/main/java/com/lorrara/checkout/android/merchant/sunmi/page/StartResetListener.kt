/*
 * Sets the controller's status icon upright whenever its spinning animation starts, so each
 * started spin begins from zero; the other callbacks do nothing.
 */
package com.lorrara.checkout.android.merchant.sunmi.page

import android.animation.Animator

class StartResetListener(private val controller: SunmiS2ScreenController) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        controller.binding.statusIcon.rotation = 0.0f
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
