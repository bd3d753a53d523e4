/*
 * Turns Conductor lifecycle callbacks into five overridable hooks for screen controllers: onCreate
 * when a context arrives, onViewBound after the view is built, onViewUnbound before it is torn
 * down, and onViewResume and onViewPause around screen changes and detaching. Each default hook
 * only passes the controller's simple class name to mcLogger.i, so subclasses override the hooks
 * instead of registering listeners of their own. The controller view is also exposed as the
 * LayoutContainer root for synthetic view lookups.
 */
package com.lorrara.cafeteria.bot.common

import android.content.Context
import android.os.Bundle
import android.view.View

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType

import kotlinx.android.extensions.LayoutContainer

abstract class BaseController(bundle: Bundle? = null) : LifecycleDaggerController(bundle), LayoutContainer {


    /**
     * Registering in init attaches the listener before the router can deliver any callback to this
     * controller.
     */
    init {
        addLifecycleListener(
            object : LifecycleListener() {
                override fun postContextAvailable(controller: Controller, context: Context) =
                    this@BaseController.onCreate(controller, context)

                override fun postCreateView(controller: Controller, view: View) {
                    this@BaseController.onViewBound(view)
                }

                override fun preDestroyView(controller: Controller, view: View) {
                    this@BaseController.onViewUnbound()
                }

                override fun postDestroyView(controller: Controller) {
                    // The synthetic view lookups (tools/GenSynthetic.java) go through findViewById
                    // each time and keep no cache, so a destroyed hierarchy leaves nothing to clear.
                }

                override fun onChangeStart(
                    controller: Controller,
                    changeHandler: ControllerChangeHandler,
                    changeType: ControllerChangeType
                ) {
                    // Only the four push and pop change types map to hooks; any other type is
                    // ignored.
                    when (changeType) {
                        ControllerChangeType.PUSH_ENTER, ControllerChangeType.POP_ENTER -> {
                            this@BaseController.onViewResume()
                        }
                        ControllerChangeType.PUSH_EXIT, ControllerChangeType.POP_EXIT -> {
                            this@BaseController.onViewPause()
                        }
                        else -> Unit
                    }
                }

                // onViewPause is reached here as well as from PUSH_EXIT and POP_EXIT, so a
                // controller leaving through a change can get it twice and overrides should cope
                // with repeated calls.
                override fun preDetach(controller: Controller, view: View) {
                    this@BaseController.onViewPause()
                }
            }
        )
    }

    /**
     * Null whenever no view exists, so synthetic lookups only resolve while the view is built and
     * not yet destroyed.
     */
    override val containerView: View? get() = view

    protected open fun onCreate(controller: Controller, context: Context) {
        mcLogger.i("onCreate: ${javaClass.simpleName}")
    }

    protected open fun onViewBound(view: View) {
        mcLogger.i("onViewBound: ${javaClass.simpleName}")
    }

    protected open fun onViewUnbound() {
        mcLogger.i("onViewUnbound: ${javaClass.simpleName}")
    }

    protected open fun onViewResume() {
        mcLogger.i("onViewResume: ${javaClass.simpleName}")
    }

    protected open fun onViewPause() {
        mcLogger.i("onViewPause: ${javaClass.simpleName}")
    }
}
