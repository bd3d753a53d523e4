/*
 * Starts payment, recharge and refund flows, each run by its own owner object (PayCashierDesk,
 * VoucherCenter or RefundCenter) inside a RequestCallbackWrapper. Each request resets that flow's
 * state in the router's provided model and builds a parameter from the shared theme name and the
 * timeout saved by init. It then stores the wrapper as the current holder for its type and
 * launches it. The holder lets forceClose reach the running flow and is cleared when the owner is
 * destroyed.
 */
package com.lorrara.checkout.android.client

import android.content.Context
import com.lorrara.checkout.android.CheckoutSdkInterface
import com.lorrara.checkout.android.CheckoutWrapper
import com.lorrara.checkout.android.api.statistics.StatisticsRepository
import com.lorrara.checkout.android.client.pay.PayCashierDesk
import com.lorrara.checkout.android.client.pay.PayRequestParam
import com.lorrara.checkout.android.client.recharge.RechargeRequestParam
import com.lorrara.checkout.android.client.recharge.VoucherCenter
import com.lorrara.checkout.android.client.refund.RefundCenter
import com.lorrara.checkout.android.client.refund.RefundRequestParam
import com.lorrara.checkout.android.compoenent.ActivityRouter
import com.lorrara.checkout.android.viewmodel.PayActionInit
import com.lorrara.checkout.android.viewmodel.PayStateInit
import com.lorrara.checkout.sdk.CheckoutSdkParam
import com.lorrara.checkout.sdk.RequestAuthentication
import com.lorrara.checkout.sdk.RequestType
import com.lorrara.checkout.sdk.Router

class ClientCheckoutSdkImpl : CheckoutSdkInterface {
    /**
     * One holder per request type points at the wrapper of the flow now running, or is null when
     * there is none; forceClose reads it.
     */
    private var curPayHolder: CloseHolder? = null
    private var curRechargeHolder: CloseHolder? = null
    private var curRefundHolder: CloseHolder? = null
    /**
     * Defaults to 30 and is replaced by param.timeout in init; each request parameter copies the
     * value in effect when the request starts.
     */
    private var timeout: Int = 30

    override fun init(context: Context, param: CheckoutSdkParam) {
        timeout = param.timeout
    }

    override fun requestPayment(
        router: Router,
        paymentSlipId: String,
        auth: RequestAuthentication,
        language: String,
        hidePrice: Boolean,
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // Sets the shared payment state and action back to their initial values, so the new flow
        // starts from those and not from what an earlier payment left.
        router.provide().state.value = PayStateInit
        router.provide().action.value = PayActionInit
        val param = PayRequestParam(
            paymentSlipId, hidePrice, auth, language, CheckoutWrapper.themeName, timeout
        )
        // The router must be an ActivityRouter; any other Router makes this cast throw
        // ClassCastException.
        val desk = PayCashierDesk(router as ActivityRouter, CheckoutWrapper.payRepository, param)

        val wrapper = RequestCallbackWrapper(
            owner = desk,
            success = success,
            fail = fail,
            complete = complete,
            statisticsBlock = { code, msg ->
                StatisticsRepository.uploadError(auth.ssoToken, paymentSlipId, code, msg)
            },
            destroyBlock = {
                curPayHolder = null
            }
        )
        // Stored before request() so forceClose can reach the flow as soon as it launches; the
        // wrapper's destroy callback sets it back to null.
        curPayHolder = wrapper

        wrapper.request()
    }

    /**
     * Closes only the running flow of the given type; when its holder is null, or for any other
     * type, nothing happens.
     */
    override fun forceClose(closeType: RequestType) {
        when (closeType) {
            RequestType.PAY -> {
                curPayHolder?.forceClose()
            }
            RequestType.RECHARGE -> {
                curRechargeHolder?.forceClose()
            }
            RequestType.REFUND -> {
                curRefundHolder?.forceClose()
            }
            else -> Unit
        }
    }

    override fun requestRecharge(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String,
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        // Recharge keeps its own state, action and detail fields, separate from payment's, and
        // clears the detail left by an earlier recharge.
        if (router is ActivityRouter) {
            router.provide().rechargeState.value = PayStateInit
            router.provide().rechargeAction.value = PayActionInit
            router.provide().rechargeDetail.value = null
        }

        val param = RechargeRequestParam(
            accountId, auth, language, CheckoutWrapper.themeName, timeout
        )
        // As with payment, a router that is not an ActivityRouter makes the cast here throw.
        val center = VoucherCenter(
            router = router as ActivityRouter,
            param = param,
            repository = CheckoutWrapper.rechargeRepository
        )
        // Recharge failures are uploaded with the account id in place of a payment slip id.
        val wrapper = RequestCallbackWrapper(
            owner = center,
            success = success,
            fail = fail,
            complete = complete,
            statisticsBlock = { code, msg ->
                StatisticsRepository.uploadRechargeError(auth.ssoToken, accountId, code, msg)
            },
            destroyBlock = {
                curRechargeHolder = null
            }
        )
        curRechargeHolder = wrapper
        wrapper.request()
    }


    /**
     * Follows the same steps as requestRecharge, using the refund fields, RefundCenter and the
     * refund error upload.
     */
    override fun requestRefund(
        router: Router,
        accountId: String,
        auth: RequestAuthentication,
        language: String,
        success: (Int, String) -> Unit,
        fail: (Int, String) -> Unit,
        complete: ((Int, String) -> Unit)?
    ) {
        if (router is ActivityRouter) {
            router.provide().refundState.value = PayStateInit
            router.provide().refundAction.value = PayActionInit
            router.provide().refundDetail.value = null
        }

        val param = RefundRequestParam(
            accountId, auth, language, CheckoutWrapper.themeName, timeout
        )
        val center = RefundCenter(
            router = router as ActivityRouter,
            param = param,
            repository = CheckoutWrapper.refundRepository
        )
        val wrapper = RequestCallbackWrapper(
            owner = center,
            success = success,
            fail = fail,
            complete = complete,
            statisticsBlock = { code, msg ->
                StatisticsRepository.uploadRefundError(auth.ssoToken, accountId, code, msg)
            },
            destroyBlock = {
                curRefundHolder = null
            }
        )
        curRefundHolder = wrapper
        wrapper.request()
    }
}
