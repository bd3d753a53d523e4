/*
 * Puts the status icon's rotation back to zero when its animation is cancelled, so a stopped
 * spinner never stays tilted. The other callbacks do nothing.
 */
package com.lorrara.checkout.android.merchant.vendormachine

import android.animation.Animator

class ResetRotationOnCancelListener(
    private val controller: VendorMachineController
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        controller.binding.statusIcon.rotation = 0f
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
