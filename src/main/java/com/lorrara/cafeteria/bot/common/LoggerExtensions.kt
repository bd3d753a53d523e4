/*
 * Declares a package-wide MCLogger that must be assigned before its first read.
 */
package com.lorrara.cafeteria.bot.common

import com.lorrara.android.cafeteria.logger.MCLogger

lateinit var mcLogger: MCLogger
