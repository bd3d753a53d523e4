/*
 * Request body pairing a refresh token with its grant type, both marked @Expose for Gson.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose

data class RefreshTokenRequest(
        @Expose val refreshToken: String,
        @Expose val grantType: String
)
