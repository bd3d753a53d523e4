package com.lorrara.cafeteria.bot.repo

import com.lorrara.android.cafeteria.environment.EnvironmentConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points each request at the environment selected in the environment switcher (added only outside
 * product release, see AppModule): the host becomes the environment's domain for it (its dev
 * domain in header mode), and in header mode the environment of that domain goes along as the
 * "environment" header.
 */
class ApplyEnvironmentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val environment = EnvironmentConfig.getEnvironment()
        val host = request.url.host
        val url = request.url.newBuilder().host(environment.getDomain(host, environment.isHeader)).build()
        val builder = request.newBuilder().url(url)
        if (environment.isHeader) {
            builder.header("environment", environment.getEnvironmentByDomain(host))
        }
        return chain.proceed(builder.build())
    }
}
