/*
 * Holds the client credentials and user login fields sent to the server as a Gson-serialized login
 * request.
 */
package com.lorrara.cafeteria.bot.repo.data

import com.google.gson.annotations.Expose

data class LoginRequest (
    @Expose val clientID: String,
    @Expose val clientSecret: String,
    @Expose val responseType: String,
    @Expose val grantType: String,
    @Expose val type: Int,
    @Expose val username: String,
    @Expose val password: String
)
