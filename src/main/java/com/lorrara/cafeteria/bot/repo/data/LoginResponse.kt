/*
 * Login reply that wraps the issued token data under one Gson-exposed field.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose
import java.io.Serializable

data class LoginResponse (
    @Expose val data: TokenData
) : Response(), Serializable
