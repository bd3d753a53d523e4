package com.lorrara.cafeteria.bot.common

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bluelinelabs.conductor.Controller

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class LifecycleDaggerController(args: Bundle?) : Controller(args),
    LifecycleOwner {

    /**
     * The owner is created on first access to lifecycle, not during construction.
     */
    private val lifecycleOwner by lazy {
        DaggerControllerLifecycleOwner(this)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    // Collects the flow only while the lifecycle is at least in the given state,
    // delaying each value before handing it to the block
    fun <T> Flow<T>.collectWhen(
        state: Lifecycle.State = Lifecycle.State.STARTED,
        delayInMillis: Long = 0,
        block: suspend (T) -> Unit
    ): Job = lifecycleScope.launch {
        // Collection is cancelled when the lifecycle drops below state and starts a new collect
        // when it reaches it again.
        lifecycle.repeatOnLifecycle(state) {
            this@collectWhen.collect {
                delay(delayInMillis)
                block(it)
            }
        }
    }
}
