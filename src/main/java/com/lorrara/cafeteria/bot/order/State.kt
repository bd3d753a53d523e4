/*
 * A state machine step: each state returns its successor for an action, possibly itself.
 */
package com.lorrara.cafeteria.bot.order

interface State {
    fun consumeAction(action: Action): State

}
