/*
 * Groups an optional user account with an optional list of corp accounts.
 */
package com.lorrara.cafeteria.bot.repo.data

import java.io.Serializable

data class OldPayInfo(val user: OldPayAccount?, val corp: List<OldPayAccount>?) : Serializable
