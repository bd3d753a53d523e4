/*
 * State holding an optional error; only Finish leads onward, to Done, and any other action returns
 * the same instance.
 */
package com.lorrara.cafeteria.bot.order

class Others(val error: Error? = null) : State {
    override fun consumeAction(action: Action): State {
        return when (action) {
            is Action.Finish -> Done()
            else -> this
        }
    }
}
