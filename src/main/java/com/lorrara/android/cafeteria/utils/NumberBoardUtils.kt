/*
 * Cleans up a decimal string typed on a number pad and keeps it within the precision and size of
 * maxInput.
 */
package com.lorrara.android.cafeteria.utils

import java.math.BigDecimal

object NumberBoardUtils {
    private const val NUM_0 = '0'
    private const val NUM_DOT = '.'
    private const val NUM_00 = "00"

    /**
     * appendResult turns false whenever characters had to be cut. For example, with maxInput
     * 99.99, "1.234" becomes "1.23", and with maxInput 100, "1005" becomes "100".
     */
    fun validateInput(input: String, maxInput: BigDecimal): InputResult {
        var inputText = input
        var appendResult = true
        if (inputText.startsWith(NUM_DOT)) {
            inputText = "0$inputText"
        }
        // "005" becomes "05" here and then "5" at the next step, while "0.5" keeps its zero.
        if (inputText.startsWith(NUM_00)) {
            inputText = inputText.substring(1)
        }
        if (inputText.length > 1 && inputText.startsWith(NUM_0) && inputText[1] != NUM_DOT) {
            inputText = inputText.substring(1)
        }
        // A second dot typed at the end, as in "1.2.", is removed.
        if (inputText.endsWith(NUM_DOT)
            && inputText.indexOf(NUM_DOT) != inputText.lastIndexOf(NUM_DOT)) {
            inputText = inputText.substring(0, inputText.lastIndex)
        }
        val pointSegment = inputText.substringAfter(NUM_DOT, "")
        // The number of decimals allowed comes from maxInput's string form. With maxInput 100,
        // "5.3" is cut to "5.".
        val pointSegmentMax = maxInput.toString().substringAfter(NUM_DOT, "")
        if (pointSegment.length > pointSegmentMax.length) {
            inputText = inputText.substring(0, inputText.length - pointSegment.length +  pointSegmentMax.length)
            appendResult = false
        }
        var inputBigDecimal: BigDecimal? = null
        // Text that cannot be parsed, such as an empty string, leaves the value null, which skips
        // the clamp loop.
        try {
            inputBigDecimal = inputText.toBigDecimal()
        } catch (e: NumberFormatException) {

        }
        // Drops the last character until the value fits, and stops early if the text stops
        // parsing.
        while (inputBigDecimal != null && inputBigDecimal > maxInput) {
            inputText = inputText.substring(0, inputText.lastIndex)
            inputBigDecimal = null
            try {
                inputBigDecimal = inputText.toBigDecimal()
            } catch (e: NumberFormatException) {

            }
            appendResult = false
        }

        return InputResult(inputText, appendResult)
    }

    data class InputResult(
        val inputText: String,
        val appendResult: Boolean
    )
}
