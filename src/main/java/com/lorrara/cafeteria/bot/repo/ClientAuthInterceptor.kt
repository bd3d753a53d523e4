/*
 * OkHttp interceptor that copies each outgoing request and adds client credential headers, the
 * device uuid from prefHelper and a Bearer Authorization header before passing the request on
 * through the chain. The secondary constructor takes the client id and secret from an
 * EnvironmentBean.
 */
package com.lorrara.cafeteria.bot.repo

import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.cafeteria.bot.common.PrefHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ClientAuthInterceptor(
    private val clientId: String,
    private val clientSecret: String,
    private val prefHelper: PrefHelper
) : Interceptor {
    /**
     * The client credentials come from the selected environment (AppModule).
     */
    constructor(prefHelper: PrefHelper, environmentBean: EnvironmentBean) :
        this(environmentBean.clientId, environmentBean.clientSecret, prefHelper)

    /**
     * OkHttp requests are immutable, so the headers go onto a builder copy, and the rebuilt
     * request is what proceeds down the chain.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().apply(::setAuthHeader).let(Request.Builder::build).let(chain::proceed)

    /**
     * addHeader appends rather than replaces, so a request that already carries one of these names
     * is sent with both values. prefHelper is read on every call, so a newly stored token or uuid
     * applies from the next request.
     */
    private fun setAuthHeader(builder: Request.Builder) = builder.apply {
        addHeader("clientID", clientId)
        addHeader("clientSecret", clientSecret)
        addHeader("uuid", prefHelper.uuid)
        // Use a default token when no access token is stored
        when (prefHelper.getAccessToken().isEmpty()) {
            true -> addHeader("Authorization", String.format("Bearer %s", "YOUR_DEFAULT_ACCESS_TOKEN"))
            else -> addHeader("Authorization", String.format("Bearer %s", prefHelper.getAccessToken()))
        }
    }
}
