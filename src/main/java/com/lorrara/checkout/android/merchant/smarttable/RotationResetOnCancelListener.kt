/*
 * Animator listener that sets the status icon's rotation back to 0, read through the controller's
 * current binding, when an animation is cancelled; its other callbacks do nothing.
 */
package com.lorrara.checkout.android.merchant.smarttable

import android.animation.Animator

class RotationResetOnCancelListener(
    private val controller: SmartTableController
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {
        controller.binding.statusIcon.rotation = 0F
    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
