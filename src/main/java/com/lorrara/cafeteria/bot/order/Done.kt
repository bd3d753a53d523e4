/*
 * A final state that stays itself whatever action arrives.
 */
package com.lorrara.cafeteria.bot.order

class Done : State {
    override fun consumeAction(action: Action): State {
        return this
    }
}
