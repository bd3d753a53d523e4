/*
 * Animator listener that sets the status icon's rotation to 0, read through the controller's
 * current binding, each time an animation starts; its other callbacks do nothing.
 */
package com.lorrara.checkout.android.merchant.smarttable

import android.animation.Animator

class RotationResetOnStartListener(
    private val controller: SmartTableController
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        controller.binding.statusIcon.rotation = 0F
    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
