/*
 * Gives a Conductor controller an AndroidX Lifecycle by translating its controller callbacks into
 * events on a LifecycleRegistry. The registry's owner is the wrapped controller, and the listener
 * is attached in init, so this wrapper must be built before the controller receives a context for
 * ON_CREATE to be seen. A context arriving maps to created, view creation to started and attach to
 * resumed, and the mirror callbacks step back down through paused, stopped and destroyed.
 */
package com.lorrara.cafeteria.bot.common

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType

class DaggerControllerLifecycleOwner<T>(lifecycleController: T) : LifecycleOwner
        where T : Controller, T : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(lifecycleController)

    init {
        lifecycleController.addLifecycleListener(object : Controller.LifecycleListener() {
            override fun postContextAvailable(controller: Controller, context: Context) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }

            override fun postCreateView(controller: Controller, view: View) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            override fun postAttach(controller: Controller, view: View) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            override fun preDetach(controller: Controller, view: View) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }

            override fun preDestroyView(controller: Controller, view: View) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            override fun preDestroy(controller: Controller) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }

            override fun onChangeStart(
                controller: Controller,
                changeHandler: ControllerChangeHandler,
                changeType: ControllerChangeType
            ) {
                // Entering changes also resume and exiting changes pause, on top of postAttach and
                // preDetach, so one transition can request the same event twice; other change
                // types leave the state alone.
                when (changeType) {
                    ControllerChangeType.PUSH_ENTER, ControllerChangeType.POP_ENTER -> {
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    }
                    ControllerChangeType.PUSH_EXIT, ControllerChangeType.POP_EXIT -> {
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    else -> Unit
                }
            }

            override fun preContextUnavailable(controller: Controller, context: Context) {
            }
        })
    }

    // Returns the registry itself, so observers added through this property see the events handled
    // above.
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
