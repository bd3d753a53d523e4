/*
 * Shows the payment screen for one order, turns card, keyboard and NFC input into Pay actions for
 * PaymentPresenter and redraws itself from the states that presenter publishes. onViewBound
 * injects the fields, builds the price views from the cafeteria's accepted payment types,
 * registers the input listeners, observes presenter.state and creates a child router for the
 * checkout screens. onViewUnbound removes the listeners and calls presenter.destroy(), which stops
 * its timers and requests. Paying shows a spinner, Success pushes PaymentResultController, Timeout
 * opens the cancel dialog, and Done returns to the root screen.
 */
package com.lorrara.cafeteria.bot.payment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.lorrara.android.cafeteria.printer.ticket.data.TicketData
import com.lorrara.android.cafeteria.utils.KeyboardHelper
import com.lorrara.android.cafeteria.utils.KeyboardListener
import com.lorrara.android.sunmimifare.SunmiMiFareHelper
import com.lorrara.android.sunmimifare.SunmiMiFareListener
import com.lorrara.android.sunmimifare.extension.isK2
import com.lorrara.cafeteria.bot.App
import com.lorrara.cafeteria.bot.R
import com.lorrara.cafeteria.bot.common.BaseController
import com.lorrara.cafeteria.bot.common.PriceView
import com.lorrara.cafeteria.bot.common.ToastHelper
import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.home.HomePresenter
import com.lorrara.cafeteria.bot.order.Action
import com.lorrara.cafeteria.bot.order.Done
import com.lorrara.cafeteria.bot.order.Ordered
import com.lorrara.cafeteria.bot.order.Others
import com.lorrara.cafeteria.bot.order.Paying
import com.lorrara.cafeteria.bot.order.Success
import com.lorrara.cafeteria.bot.order.Timeout
import com.lorrara.cafeteria.bot.repo.data.PAYMENT_TYPE_ALIPAY
import com.lorrara.cafeteria.bot.repo.data.PAYMENT_TYPE_LORRARA
import com.lorrara.cafeteria.bot.repo.data.PAYMENT_TYPE_WECHAT
import com.lorrara.checkout.android.identity.Reader
import com.lorrara.checkout.android.identity.router.VendorMachineIdentityRouter
import com.lorrara.checkout.android.identity.vendormachine.VendorMachineIdentityUiDependency
import com.lorrara.checkout.android.merchant.router.VendorMachineRouter
import com.lorrara.checkout.android.merchant.vendormachine.VendorMachineUiDependency

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Prices are integers formatted by asPriceText. Every Pay action sent from here carries
 * totalPrice, and discountPrice is used only for display.
 */
class PaymentController(
    private val orderId: Long = 0,
    private var totalPrice: Int = 0,
    private var discountPrice: Int = 0
) :
    BaseController(), SunmiMiFareListener, KeyboardListener {

    /**
     * The five injected fields are filled by orderComponent in onViewBound, so reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var toastHelper: ToastHelper

    @Inject
    lateinit var presenter: PaymentPresenter

    @Inject
    lateinit var keyboardHelper: KeyboardHelper

    @Inject
    lateinit var homePresenter: HomePresenter

    @Inject
    lateinit var sunmiMiFareHelper: SunmiMiFareHelper

    private var isPromptShown = false

    /**
     * Holds the most recent cancel dialog and is cleared in onViewUnbound.
     */
    private var cancelPaymentDialog: CancelPaymentDialog? = null

    /**
     * A child router hosted in checkoutContainer. It is created in initCheckoutRouters, and the
     * two checkout routers are registered with it.
     */
    private lateinit var checkoutRouter: Router

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        return inflater.inflate(R.layout.controller_payment, container, false)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // If App.from or orderComponent yields null, nothing is injected, and the homePresenter
        // read on the next line throws.
        App.from(applicationContext)?.orderComponent?.inject(this)
        // supportPayments codes: 0 = Lorrara card, 1 = Alipay, 2 = WeChat
        val cafeteriaSettings = homePresenter.cafeteria?.settings
        // With no settings, none of the price views is set up or toggled, and they keep their
        // layout defaults.
        if (cafeteriaSettings != null) {
            // The split two-price layout appears only when a discount exists and the Lorrara card
            // (code 0) is accepted, because the discounted price is shown as the card price.
            if (totalPrice != discountPrice &&
                cafeteriaSettings.supportPayments.contains(PAYMENT_TYPE_LORRARA)
            ) {
                view.findViewById<PriceView>(R.id.discountPriceView).visibility = View.VISIBLE
                view.findViewById<PriceView>(R.id.normalPriceView).visibility = View.VISIBLE
                view.findViewById<AppCompatImageView>(R.id.guideline).visibility = View.VISIBLE
                view.findViewById<PriceView>(R.id.priceView).visibility = View.GONE

                // The card icon is decoded separately here because the discounted row shows only
                // the card.
                val bitmap = BitmapFactory.decodeResource(
                    view.resources,
                    R.drawable.ic_payment_lorrara
                )
                view.findViewById<PriceView>(R.id.discountPriceView).addIconAndInfo(
                    listOf(bitmap), discountPrice.asPriceText(), "美餐卡", true
                )
                // The normal-price row lists only Alipay and WeChat, because the card already has
                // its own row above.
                val icons = mutableListOf<Bitmap>()
                val infoBuilder = java.lang.StringBuilder()
                if (cafeteriaSettings.supportPayments.contains(PAYMENT_TYPE_ALIPAY)) {
                    icons.add(BitmapFactory.decodeResource(view.resources, R.drawable.ic_alipay))
                    infoBuilder.append(" 支付宝 |")
                }
                if (cafeteriaSettings.supportPayments.contains(PAYMENT_TYPE_WECHAT)) {
                    icons.add(BitmapFactory.decodeResource(view.resources, R.drawable.ic_wechat))
                    infoBuilder.append(" 微信 |")
                }
                // The label ends before the last "|". For example, " A |" plus " B |" becomes " A
                // | B ", and if no label was added, lastIndexOf returns -1 and the empty builder
                // is kept as a whole.
                view.findViewById<PriceView>(R.id.normalPriceView).addIconAndInfo(
                    icons,
                    totalPrice.asPriceText(),
                    infoBuilder.take(infoBuilder.lastIndexOf("|").takeIf { it >= 0 } ?: infoBuilder.length)
                        .toString(),
                    false
                )
            } else {
                // Covers both the no-discount case and the case where the card is not accepted:
                // one priceView lists every accepted method at totalPrice.
                view.findViewById<PriceView>(R.id.discountPriceView).visibility = View.GONE
                view.findViewById<PriceView>(R.id.normalPriceView).visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.guideline).visibility = View.INVISIBLE
                view.findViewById<PriceView>(R.id.priceView).visibility = View.VISIBLE

                val icons = mutableListOf<Bitmap>()
                val infoBuilder = java.lang.StringBuilder()
                if (cafeteriaSettings.supportPayments.contains(PAYMENT_TYPE_LORRARA)) {
                    icons.add(BitmapFactory.decodeResource(view.resources, R.drawable.ic_payment_lorrara))
                    infoBuilder.append(" 美餐卡 |")
                }
                if (cafeteriaSettings.supportPayments.contains(PAYMENT_TYPE_ALIPAY)) {
                    icons.add(BitmapFactory.decodeResource(view.resources, R.drawable.ic_alipay))
                    infoBuilder.append(" 支付宝 |")
                }
                if (cafeteriaSettings.supportPayments.contains(PAYMENT_TYPE_WECHAT)) {
                    icons.add(BitmapFactory.decodeResource(view.resources, R.drawable.ic_wechat))
                    infoBuilder.append(" 微信 |")
                }
                // The trim works the same way as the take() call above, cutting off the trailing
                // "|" or keeping the empty text.
                view.findViewById<PriceView>(R.id.priceView).addIconAndInfo(
                    icons, totalPrice.asPriceText(), infoBuilder.substring(0, infoBuilder.lastIndexOf("|").takeIf { it >= 0 } ?: infoBuilder.length), false
                )
            }
        }
        // A manual cancel sends Timeout(false), the same action as the back key. If the resulting
        // state is Timeout, the observer opens the prompt with isAuto false.
        view.findViewById<AppCompatButton>(R.id.cancelPayment).setOnClickListener {
            presenter.doAction(Action.Timeout(false))
        }
        // The MiFare listener is registered only when isK2() is true, and onViewUnbound checks the
        // same condition before removing it.
        if (isK2()) {
            sunmiMiFareHelper.registerMiFareUidListener(this)
        }
        // The keyboard listener delivers onKeyboardInput, onNfcInput and onCodeCalled.
        keyboardHelper.addKeyboardListener(this)
        // Every state that doAction assigns arrives here. Any state not listed, and an Ordered
        // without an error, leaves the screen unchanged.
        presenter.state.observe(this) { event ->

            when (event) {
                is Timeout -> {
                    promptCancelPayment(event.isAuto)
                }
                is Success -> {
                    paySuccess(event.data)
                }
                is Paying -> {
                    onPaying()
                }
                is Others -> {
                    onException(event)
                }
                is Done -> {
                    onFinish()
                }
                is Ordered -> {
                    // An Ordered state carrying an error restores the cancel button and shows the
                    // error's cause as a toast.
                    if (event.error != null) {
                        payError(event.error?.cause)
                    }
                }
                else -> {}
            }
        }
        // This runs last in onViewBound and relies on containerView being set, or the !! in
        // initCheckoutRouters throws.
        initCheckoutRouters()
    }

    private fun initCheckoutRouters() {
        checkoutRouter = getChildRouter(containerView!!.findViewById<FrameLayout>(R.id.checkoutContainer))
        // This mode lets the checkout screens pop the router's root controller together with its
        // view.
        checkoutRouter.setPopRootControllerMode(Router.PopRootControllerMode.POP_ROOT_CONTROLLER_AND_VIEW)
        registerCheckoutPaymentRouter()
        registerCheckoutIdentityRouter()
    }

    /**
     * The checkout payment router is registered with this controller and checkoutRouter.
     * PaymentPresenter passes VendorMachineRouter to CheckoutSDK.requestPayment and forwards input
     * to it. The cast throws if activity is null or not an AppCompatActivity.
     */
    private fun registerCheckoutPaymentRouter() {
        val vendingMachineUiDependency = VendorMachineUiDependency(checkoutRouter)
        VendorMachineRouter.register(activity as AppCompatActivity, this, vendingMachineUiDependency)
    }


    /**
     * VendorMachineIdentityRouter is what PaymentPresenter passes to
     * CheckoutIdentitySDK.requestIdentity during a checkout payment.
     */
    private fun registerCheckoutIdentityRouter() {
        val vendingMachineUiDependency = VendorMachineIdentityUiDependency(checkoutRouter)
        VendorMachineIdentityRouter.register(activity as AppCompatActivity, this, vendingMachineUiDependency)
    }

    /**
     * The presenter instance is kept, but destroy() cancels its pay and cancel subscriptions and
     * both of its timers.
     */
    override fun onViewUnbound() {
        super.onViewUnbound()
        if (isK2()) {
            sunmiMiFareHelper.unRegisterMiFareUidListener(this)
        }
        keyboardHelper.removeKeyboardListener(this)
        cancelPaymentDialog = null
        presenter.destroy()
    }

    override fun onKeyboardInput(code: String): Boolean {
        // Keyboard input is tagged Reader10H10D and NFC input Reader10H. Both charge totalPrice
        // for orderId.
        presenter.doAction(Action.Pay(orderId, totalPrice, code, Reader.Reader10H10D))
        return true
    }

    override fun onNfcInput(code: String): Boolean {
        presenter.doAction(Action.Pay(orderId, totalPrice, code, Reader.Reader10H))
        return true
    }

    /**
     * The raw card bytes go to keyboardHelper inside lifecycleScope, and this method sends no Pay
     * action itself.
     */
    override fun onMiFareInput(code: ByteArray) {
        lifecycleScope.launch {
            keyboardHelper.notifyOnCardSwipe(code, 4)
        }
    }

    /**
     * The cancel button is hidden while a payment is running, so it cannot be pressed until a
     * result or an error restores it.
     */
    private fun onPaying() {
        containerView!!.findViewById<ProgressBar>(R.id.payLoading).visibility = View.VISIBLE
        containerView!!.findViewById<AppCompatButton>(R.id.cancelPayment).visibility = View.GONE
    }

    /**
     * The result screen is pushed on this controller's own router rather than checkoutRouter, and
     * it shares the same presenter.
     */
    private fun paySuccess(ticketData: TicketData) {
        containerView!!.findViewById<ProgressBar>(R.id.payLoading).visibility = View.GONE
        containerView!!.findViewById<AppCompatButton>(R.id.cancelPayment).visibility = View.VISIBLE
        router.pushController(
            RouterTransaction.with(PaymentResultController(ticketData, presenter))
                .pushChangeHandler(VerticalChangeHandler(false))
                .popChangeHandler(VerticalChangeHandler(true))
        )
    }

    /**
     * A null message only restores the spinner and the button, with no toast.
     */
    private fun payError(message: String?) {
        containerView!!.findViewById<ProgressBar>(R.id.payLoading).visibility = View.GONE
        containerView!!.findViewById<AppCompatButton>(R.id.cancelPayment).visibility = View.VISIBLE
        message?.let {
            toastHelper.showToastAndHide(activity!!, it)
        }
    }

    /**
     * An Others event with no error comes from the cancel prompt: the order is cancelled and the
     * flow returns to the root screen.
     */
    private fun onException(others: Others) {
        if (others.error != null) {
            toastHelper.showToastAndHide(activity!!, others.error!!.cause)
        } else {
            // The cancel request is not awaited, so the screen leaves at once.
            presenter.cancel(Action.Cancel(orderId))
            onFinish()
        }
    }

    /**
     * A new dialog is built for every Timeout state and shown under the tag "cancelPayment",
     * replacing the reference in cancelPaymentDialog.
     */
    private fun promptCancelPayment(isAuto: Boolean) {
        val dialog = CancelPaymentDialog(presenter, isAuto)
        cancelPaymentDialog = dialog
        dialog.showDialog(router, "cancelPayment")
        isPromptShown = true
    }

    /**
     * Popping to the root also removes PaymentResultController if it was pushed.
     */
    private fun onFinish() {
        router.popToRoot()
    }

    /**
     * The back key never leaves this screen directly. It consumes the event and asks for a manual
     * timeout, like the cancel button.
     */
    override fun handleBack(): Boolean {
        presenter.doAction(Action.Timeout(false))
        return true
    }

    /**
     * Returning false leaves code-called events unhandled by this screen.
     */
    override fun onCodeCalled(code: String): Boolean {
        return false
    }
}
