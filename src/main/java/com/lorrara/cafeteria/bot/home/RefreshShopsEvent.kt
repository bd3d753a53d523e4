/*
 * Empty singleton object with no members or behaviour.
 */
package com.lorrara.cafeteria.bot.home

object RefreshShopsEvent {
}
