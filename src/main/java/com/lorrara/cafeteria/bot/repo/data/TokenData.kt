/*
 * Access and refresh tokens, each paired with its expiry value, with every field marked @Expose.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class TokenData (
        @Expose val accessToken: String,
        @Expose val accessTokenExpire: Long,
        @Expose val refreshToken: String,
        @Expose val refreshTokenExpire: Long
): Serializable
