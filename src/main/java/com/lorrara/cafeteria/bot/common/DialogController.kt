/*
 * Hosts an Android Dialog as a Conductor controller: the controller's own view is an empty
 * placeholder, and the dialog is shown on attach, hidden on detach and dismissed when the view is
 * destroyed. The dismissed flag makes back presses and the dialog's own dismissal pop the
 * controller from its router only once, and showDialog clears that flag before pushing the
 * controller with a fade. Subclasses supply the dialog and its window size.
 */
package com.lorrara.cafeteria.bot.common

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

import kotlinx.android.extensions.LayoutContainer

abstract class DialogController(bundle: Bundle? = null) :
    LifecycleController(bundle), LayoutContainer {
    private var dismissed = false
    override val containerView: View? get() = view
    private lateinit var dialog: Dialog

    protected abstract fun onCreateDialog(savedViewState: Bundle?): Dialog

    abstract fun preferWidth(): Int
    abstract fun preferHeight(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // A new dialog is built each time the view is created; onAttach, onDetach and
        // onDestroyView rely on it being set, since they follow onCreateView.
        dialog = onCreateDialog(savedViewState)
        val ownerActivity = requireNotNull(activity)
        dialog.ownerActivity = ownerActivity
        // A dismissal started by the dialog itself pops this controller through dismissDialog.
        dialog.setOnDismissListener { dismissDialog() }
        return View(ownerActivity)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        val dialogWindow = dialog.window

        if (dialogWindow != null) {
            // Keep the dialog window non-focusable while it is shown and the
            // activity's system UI visibility is copied; cleared again below.
            dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

            dialog.show()

            val decorView = dialogWindow.decorView
            decorView.systemUiVisibility = activity?.window?.decorView?.systemUiVisibility!!

            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            // The size comes from the subclass each time the controller attaches.
            dialogWindow.setLayout(preferWidth(), preferHeight())
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        dialog.hide()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // The listener is removed first so this dismiss does not call dismissDialog and pop the
        // controller again while its view is being torn down.
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }

    fun showDialog(router: Router, tag: String?) {
        dismissed = false
        router.pushController(
            RouterTransaction.with(this)
                .pushChangeHandler(FadeChangeHandler(false))
                .tag(tag)
        )
    }

    override fun handleBack(): Boolean {
        // Once dismissed, back is not consumed, so the router handles it.
        if (dismissed) {
            return false
        }
        router.popController(this)
        dismissed = true
        return true
    }

    fun dismissDialog() {
        if (dismissed) {
            return
        }
        router.popController(this)
        dismissed = true
    }

    fun requireActivity(): Activity {
        return activity ?: error("activity is null")
    }

    fun requireResource(): Resources = requireActivity().resources
}
