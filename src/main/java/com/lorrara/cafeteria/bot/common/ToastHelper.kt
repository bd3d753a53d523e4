/*
 * Fades one shared text view, id toast, in and out on an activity to show short messages. Each
 * method looks the view up again and builds alpha animations of 200 ms with an accelerating curve.
 * Listeners set the view visible when a fade-in starts and gone when a fade-out ends. No state is
 * kept between calls, and showToastAndHide chains both fades with a delay.
 */
package com.lorrara.cafeteria.bot.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.lorrara.cafeteria.bot.R

object ToastHelper {

    fun showToast(
        root: Activity,
        text: String,
    ) {
        // The activity's current layout must contain a view with this id, or the lookup finds
        // nothing to animate.
        val toast = root.findViewById<AppCompatTextView>(R.id.toast)
        toast.text = text

        val anim = ObjectAnimator.ofFloat(toast, "alpha", 0f, 1f).apply {
            interpolator = AccelerateInterpolator()
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Alpha is already 0 when the animation starts, so making the view visible
                    // here shows it from fully transparent.
                    toast.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        anim.start()
    }

    fun hideToast(root: Activity) {

        val toast = root.findViewById<AppCompatTextView>(R.id.toast)

        val anim = ObjectAnimator.ofFloat(toast, "alpha", 1f, 0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The view is removed from layout only after alpha reaches 0, so the fade
                    // stays visible; a cancelled fade-out leaves the view shown.
                    toast.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        anim.start()
    }

    fun showToastAndHide(
        root: Activity,
        text: String,
    ) {
        val toast = root.findViewById<AppCompatTextView>(R.id.toast)
        toast.text = text

        val animShow = ObjectAnimator.ofFloat(toast, "alpha", 0f, 1f).apply {
            interpolator = AccelerateInterpolator()
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    toast.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        // The hide animation waits for its start delay, so both can be played together
        val animHide = ObjectAnimator.ofFloat(toast, "alpha", 1f, 0f).apply {
            interpolator = AccelerateInterpolator()
            // The fade-in takes 200 ms, so the text stays fully opaque for about 4.8 s and is gone
            // about 5.2 s after the set starts.
            startDelay = 5_000
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    toast.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        val animSet = AnimatorSet().apply {
            // Both animators target the same alpha property, and the delay keeps their time ranges
            // from overlapping.
            playTogether(animShow, animHide)
        }
        animSet.start()
    }
}
