/*
 * Holds string key names, a product name and a one-day length shared by the bot's code.
 */
package com.lorrara.cafeteria.bot.common

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * One day in whole seconds, 86400, as an Int.
 */
val oneDayDuration = 1.toDuration(DurationUnit.DAYS).inWholeSeconds.toInt()

const val KeyUuid = "uuid"
const val KeyMcCode = "mcCode"
const val KeyCafeteriaId = "cafeteriaId"
const val KeyCafeteriaName = "cafeteriaName"

const val ProductName = "CafeteriaVM"
