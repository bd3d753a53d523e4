/*
 * Keeps the lists from the most recent SupportedCards and reports which entries accept a scanned
 * code through their regex patterns. submit replaces both lists, and match then tags every hit
 * with the list it came from. Identity-code hits are listed before payment-card hits.
 */
package com.lorrara.checkout.android.identity

import com.lorrara.checkout.android.identity.model.PaymentIdentityWithSourceType
import com.lorrara.checkout.android.identity.model.SourceType
import com.lorrara.checkout.android.log.SdkLog
import com.lorrara.checkout.android.model.PaymentIdentity
import com.lorrara.checkout.android.model.SupportedCards

class IdentityMatcher {

    private val identityCodes = mutableListOf<PaymentIdentity>()
    private val paymentCodes = mutableListOf<PaymentIdentity>()

    fun submit(identityResult: SupportedCards) {
        // Clearing first makes each submit a full replacement, so a repeated submit never
        // duplicates entries.
        clear()
        identityCodes.addAll(identityResult.lorraraUserCodes)
        paymentCodes.addAll(identityResult.paymentCards)
    }

    private fun clear() {
        identityCodes.clear()
        paymentCodes.clear()
    }

    fun match(code: String): List<PaymentIdentityWithSourceType> {
        val matchedIdentities = match(identityCodes, code, SourceType.IDENTITY)
        val matchedPaymentCodes = match(paymentCodes, code, SourceType.PAYMENT)
        SdkLog.v(
            msg = "matchedIdentities: ${matchedIdentities.joinToString()}, " +
                    "matchedPaymentCodes: ${matchedPaymentCodes.joinToString()}"
        )
        // The order is fixed: all identity matches, then all payment matches.
        return matchedIdentities + matchedPaymentCodes
    }


    private fun match(
        identityCodes: List<PaymentIdentity>,
        code: String,
        sourceType: SourceType
    ) = identityCodes
        .filter { identity ->
            identity.regexes.any {
                // matches needs the whole code to fit, so "\\d{10}" accepts "0123456789" but not
                // "A0123456789". The Regex is compiled again for every pattern on every call.
                Regex(it).matches(code)
            }
        }
        .map {
            PaymentIdentityWithSourceType(it, sourceType)
        }

    /**
     * True before any submit, or after a submit whose lists were both empty.
     */
    fun isIdentitiesEmpty(): Boolean {
        return identityCodes.isEmpty() && paymentCodes.isEmpty()
    }


}
