/*
 * Sends a login request built from the environment's client credentials and the user's input,
 * stores the returned tokens in PrefHelper, and reports the outcome to the controller. The network
 * call and preference writes run on the io scheduler, and results are delivered on the main
 * thread. Every request's subscription is kept in one composite until destroy.
 */
package com.lorrara.cafeteria.bot.home

import android.text.TextUtils
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.repo.Service
import com.lorrara.cafeteria.bot.repo.data.LoginRequest
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class LoginPresenter @Inject constructor(
        private val service: Service,
        private val prefHelper: PrefHelper,
        private val environmentBean: EnvironmentBean
) {

    private val compositeSubscription = CompositeSubscription()

    fun login(controller: LoginController, username: String, password: String) {
        val body = LoginRequest(environmentBean.clientId, environmentBean.clientSecret,
                "token", "implicit", 2, username, password)
        compositeSubscription.add(service.login(body)
                .map {
                    // A non-OK result clears the stored login state, then throws; the exception
                    // becomes onError with resultDescription as its message.
                    if ("OK" != it.resultCode) {
                        prefHelper.setLoginStatus(false)
                                .setAccessToken("")
                                .setRefreshToken("")
                        throw IllegalStateException(it.resultDescription)
                    }
                    // The tokens are written before the status is set to true.
                    prefHelper.setAccessToken(it.data.accessToken)
                            .setRefreshToken(it.data.refreshToken)
                            .setLoginStatus(true)
                    // The value only signals success; the subscriber ignores it.
                    true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // success
                    controller.loginSuccess()
                }, {
                    // fail
                    controller.loginFail(if (TextUtils.isEmpty(it.message)) "未知错误，请稍后重试。" else it.message!!)
                }))
    }

    /**
     * In RxJava 1, a composite that has been unsubscribed also unsubscribes anything added later,
     * so calling login after destroy delivers no result.
     */
    fun destroy() {
        compositeSubscription.unsubscribe()
    }
}
