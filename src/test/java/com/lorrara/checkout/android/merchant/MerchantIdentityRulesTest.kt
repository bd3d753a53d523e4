/*
 * Checks the rules beneath the merchant and identity flows. Each Reader turns raw reader output
 * into a ten-digit card number. IdentityMatcher orders identity matches before payment matches.
 * PaymentSlipHandler maps a slip's next step and status to a return value and a callback, and pay
 * states map to UiState flags.
 */
package com.lorrara.checkout.android.merchant

import android.app.Application
import com.lorrara.checkout.android.identity.IdentityMatcher
import com.lorrara.checkout.android.identity.Reader
import com.lorrara.checkout.android.identity.decode
import com.lorrara.checkout.android.identity.model.SourceType
import com.lorrara.checkout.android.merchant.uimodel.UiState
import com.lorrara.checkout.android.merchant.uimodel.toUiState
import com.lorrara.checkout.android.model.PaymentIdentity
import com.lorrara.checkout.android.model.SupportedCards
import com.lorrara.checkout.android.viewmodel.PayStateError
import com.lorrara.checkout.android.viewmodel.PayStateFail
import com.lorrara.checkout.android.viewmodel.PayStateQuerying
import com.lorrara.checkout.android.viewmodel.PayStateSuccess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the merchant and identity jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MerchantIdentityRulesTest {

    @Test
    fun readersDecodeTheirCardNumbers() {
        // FF read as hex is 255, padded with zeros on the left to ten digits.
        assertEquals("0000000255", Reader.Reader8H.decode("FF"))
        // Reader10H10D leaves a ten-digit decimal number as it is.
        assertEquals("0012345678", Reader.Reader10H10D.decode("0012345678"))
        // Byte-reversed readers: hex pairs in reverse order, then as decimal.
        assertEquals("2018915346", Reader.ReaderReverse8H.decode("12345678"))
        // Here the input is decimal: 255 is 000000FF as eight hex digits, reversed to FF000000,
        // which is 4278190080.
        assertEquals("4278190080", Reader.ReaderReverse8H10D.decode("255"))
    }

    @Test
    fun identityCodesMatchBeforePaymentCodes() {
        val matcher = IdentityMatcher()
        assertTrue(matcher.isIdentitiesEmpty())
        fun kind(type: String, vararg regexes: String) = PaymentIdentity("", "WALLET", type, regexes.toList(), type)
        // The first list holds identity kinds and the second payment kinds; each kind's type is
        // what the match results are compared on.
        matcher.submit(SupportedCards(listOf(kind("CARD", "^\\d{10}$")), listOf(kind("PASS", "^9\\d{9}$", "^15\\d{16}$"))))
        // 9876543210 fits CARD's ten digits and PASS's 9-prefixed rule, and the identity match
        // comes first.
        assertEquals(listOf("CARD" to SourceType.IDENTITY, "PASS" to SourceType.PAYMENT),
            matcher.match("9876543210").map { it.paymentIdentity.type to it.sourceType })
        // 15 followed by 16 digits fits only PASS's second rule.
        assertEquals(listOf("PASS"), matcher.match("151234567890123456").map { it.paymentIdentity.type })
        // The whole code must match: a longer number matches nothing.
        assertTrue(matcher.match("98765432100").isEmpty())
    }

    @Test
    fun paymentSlipNextStepsAndTheirOutcomes() = runBlocking {
        val outcomes = mutableListOf<String>()
        val handler = PaymentSlipHandler({ outcomes += "success" }, { outcomes += "fail $it" })
        // MANUAL_PAY and QUERY come back as the next step and call no callback.
        assertEquals("MANUAL_PAY", handler.handlePaymentSlip("MANUAL_PAY", "NEW"))
        assertEquals("QUERY", handler.handlePaymentSlip("QUERY", "PAYING"))
        // FINISH returns null; SUCCESS calls the success callback and FAILED the fail callback
        // with 31000.
        assertEquals(null, handler.handlePaymentSlip("FINISH", "SUCCESS"))
        assertEquals(null, handler.handlePaymentSlip("FINISH", "FAILED"))
        // With no step and no status the handler fails with 39999.
        assertEquals(null, handler.handlePaymentSlip(null, null))
        assertEquals(listOf("success", "fail 31000", "fail 39999"), outcomes)
    }

    @Test
    fun payStatesBecomeScreenStates() {
        // An error state maps straight to UiState.Error.
        assertEquals(UiState.Error, PayStateError(30005, "x").toUiState(false))
        val querying = PayStateQuerying.toUiState(false) as UiState.Normal
        // While querying, the status shows but the screen can't be closed and no error code shows;
        // a fail shows status and code and can be closed.
        assertTrue(querying.isShowStatus && querying.isNotClosable && !querying.isShowErrorCode)
        val fail = PayStateFail(30005, "x").toUiState(false)
        assertTrue(fail.isShowStatus && fail.isShowErrorCode && !fail.isNotClosable)
        assertTrue(!PayStateSuccess.toUiState(false).isShowErrorCode)
    }
}
