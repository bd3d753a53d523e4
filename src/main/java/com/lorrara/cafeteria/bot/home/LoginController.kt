/*
 * Shows the login form and passes the entered username and password to LoginPresenter, which later
 * calls back loginSuccess or loginFail on the main thread. Dependencies are injected in
 * onViewBound, before the button listener or PrefHelper is used. When isForceLogout is set,
 * binding the view also clears the stored login state and shows a toast. Unbinding the view
 * destroys the presenter, so a pending login result is dropped.
 */
package com.lorrara.cafeteria.bot.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.ToastHelper
import javax.inject.Inject

class LoginController(private val isForceLogout: Boolean = false) : BaseController() {

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var prefHelper: PrefHelper

    @Inject
    lateinit var toastHelper: ToastHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return inflater.inflate(R.layout.layout_login, container, false)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // Injection must run before the click listener or the forced-logout branch touches
        // presenter or prefHelper; the !! throws if App.from returns null.
        App.from(applicationContext)!!.appComponent.inject(this)

        view.findViewById<View>(R.id.start).setOnClickListener {
            onNextClicked()
        }

        // This runs on every bind, so each re-bind clears the tokens and shows the toast again.
        if (isForceLogout) {
            prefHelper
                    .setLoginStatus(false)
                    .setAccessToken("")
                    .setRefreshToken("")
            activity?.let { toastHelper.showToastAndHide(it, "登录已过期，请重新登录") }
        }
    }

    override fun onViewUnbound() {
        super.onViewUnbound()

        presenter.destroy()
    }

    private fun onNextClicked() {
        // containerView is null while no view is bound, and then a click does nothing.
        containerView?.let {
            val username = it.findViewById<AppCompatEditText>(R.id.username).text.toString()
            val password = it.findViewById<AppCompatEditText>(R.id.password).text.toString()

            // isEmpty only checks for zero length, so whitespace-only input still reaches the
            // presenter.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                presenter.login(this, username, password)
            } else {
                activity?.let { toastHelper.showToastAndHide(it, "用户名密码不能为空") }
            }
        }
    }

    fun loginSuccess() {
        activity?.let {
            toastHelper.showToastAndHide(it, "登录成功")
            // The router pops to root only when an activity is attached, inside the same let block
            // as the toast.
            router.popToRoot()
        }
    }

    fun loginFail(error: String) {
        activity?.let {
            toastHelper.showToastAndHide(it, error)
        }
    }
}
