/*
 * Returns the controller's status icon to upright when its spinning animation is cancelled; every
 * other animation callback does nothing.
 */
package com.lorrara.checkout.android.merchant.sunmi.page

import android.animation.Animator

class CancelResetListener(private val controller: SunmiS2ScreenController) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        controller.binding.statusIcon.rotation = 0.0f
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
