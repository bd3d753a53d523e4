/*
 * Puts the status icon's rotation back to zero each time its animation starts, so every spin
 * begins upright. The other callbacks do nothing.
 */
package com.lorrara.checkout.android.merchant.vendormachine

import android.animation.Animator

class ResetRotationOnStartListener(
    private val controller: VendorMachineController
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        controller.binding.statusIcon.rotation = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
