/*
 * The home screen of an ordering flow. When created, it builds a home Dagger subcomponent from the
 * app component, injects itself, and watches the presenter's refresh event flow while the
 * lifecycle is at least CREATED. A tap anywhere on the root view runs a fixed series of gate
 * checks, and the order screen is pushed only if every check passes. The presenter is initialized
 * each time the view is bound, and again after a refresh event if home is the only controller on
 * the back stack.
 */
package com.lorrara.cafeteria.bot.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.lorrara.android.cafeteria.printer.base.BasePrinter
import com.lorrara.android.cafeteria.printer.base.PrinterStatus
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.common.PrefHelper
import com.lorrara.cafeteria.bot.common.ToastHelper
import com.lorrara.cafeteria.bot.order.OrderController
import com.lorrara.cafeteria.bot.order.OrderModule
import dagger.Subcomponent
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeController : BaseController() {

    @Inject
    lateinit var presenter: HomePresenter

    @Inject
    lateinit var prefHelper: PrefHelper

    @Inject
    lateinit var printer: BasePrinter

    @Inject
    lateinit var toastHelper: ToastHelper

    override fun onCreate(controller: Controller, context: Context) {
        super.onCreate(controller, context)
        val app = App.from(applicationContext)
        if (app != null) {
            // The new subcomponent is stored on the app object, and the inject call below reads it
            // back from there, so this assignment must run before injection.
            app.homeComponent = app.appComponent!!.plus(HomeModule(this))
        }

        app!!.homeComponent.inject(this)

        val refreshShopsEventFlow = presenter.refreshShopsEventFlow
        // Reload the menu whenever the presenter reports it as stale
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                refreshShopsEventFlow.collect {
                    delay(0)
                    // If other controllers sit above home, they are popped back to the root.
                    // Otherwise home is already showing and the presenter reloads directly. The
                    // out-of-date-menu toast is shown in both cases.
                    if (router.backstackSize > 1) {
                        router.popToRoot()
                    } else {
                        presenter.init()
                    }
                    toastHelper.showToastAndHide(activity!!, "菜单已过期，正在更新至最新菜单。")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View = inflater.inflate(R.layout.controller_home, container, false)

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        view.findViewById<LottieAnimationView>(R.id.animationView).enableMergePathsForKitKatAndAbove(true)
        view.setOnClickListener {
            // Each failing check returns early, so the order matters. For example, a logged-out
            // user is sent to login before data readiness or the printer is checked.
            if (!prefHelper.isReady) {
                toastHelper.showToastAndHide(activity!!, "设备未初始化，请联系管理员。")
                return@setOnClickListener
            }

            if (!prefHelper.getLoginStatus()) {
                router.pushController(
                    RouterTransaction.with(LoginController())
                        .pushChangeHandler(FadeChangeHandler(true))
                        .popChangeHandler(FadeChangeHandler(true))
                )
                return@setOnClickListener
            }

            if (!presenter.isDataReady) {
                toastHelper.showToastAndHide(activity!!, "还未获取到餐厅信息，请稍候。")
                return@setOnClickListener
            }

            // Any status other than Normal shows the error text with its desc and blocks ordering.
            // A Normal status hides any earlier error, so the message clears on the next tap once
            // the printer recovers.
            val status = printer.status
            if (status != PrinterStatus.Normal) {
                view.findViewById<AppCompatTextView>(R.id.printerError).visibility = View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.printerError).text =
                    "小票打印机出现故障，请暂时使用其它自助点餐机进行点餐。\n 打印机故障「 ${status.desc} 」"
                return@setOnClickListener
            } else {
                view.findViewById<AppCompatTextView>(R.id.printerError).visibility = View.GONE
            }

            router.pushController(
                RouterTransaction.with(OrderController())
                    .pushChangeHandler(FadeChangeHandler(true))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }

        // The presenter is initialized here, after the tap handler is attached, so its data
        // readiness flag can become true while the screen is visible.
        presenter.init()
    }

    /**
     * This is a subcomponent of the app component. Its plus method creates the order controller's
     * component from it, so order bindings can use everything home provides.
     */
    @Subcomponent(modules = [HomeModule::class])
    interface Component {
        fun inject(controller: HomeController)
        fun plus(orderModule: OrderModule): OrderController.Component
    }
}
