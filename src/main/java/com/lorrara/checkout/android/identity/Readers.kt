/*
 * Converts a raw reader string into a zero-padded decimal string according to the Reader format.
 * Plain hex formats are parsed as hex, and 10D formats pass through unchanged. Reverse formats pad
 * the hex to the reader's length, swap the order of two-character groups and then convert to
 * decimal. Reverse 10D formats first turn the decimal input into hex.
 */
package com.lorrara.checkout.android.identity

import java.math.BigInteger

private const val DECIMAL_LENGTH = 10

/**
 * 根据 [Reader] 区分解码方式
 */
fun Reader.decode(src: String): String {
    var result = src
    when (this) {
        /* 6H 8H 10H 读到的是十六进制，转为10位十进制 */
        Reader.Reader6H,
        Reader.Reader8H,
        Reader.Reader10H -> result = decodeHexToDecimal(result)


        Reader.Reader6H10D,
        Reader.Reader8H10D,
        Reader.Reader10H10D -> {}

        Reader.ReaderReverse8H,
        Reader.ReaderReverse10H -> {
            // Example for ReaderReverse8H with "1A2B3C": padded to "001A2B3C", reversed to
            // "3C2B1A00", giving "1009457664".
            result = decodeHexToDecimal(reverseHex(result, length()))
        }

        Reader.ReaderReverse8H10D,
        Reader.ReaderReverse10H10D -> {
            // toString(16) drops leading zeros, so "0000000255" becomes "ff", then "000000ff",
            // reversed "ff000000", result "4278190080".
            val decimalToHex = encodeDecimalToHex(result)
            val reverseHex = reverseHex(decimalToHex, length())
            result = decodeHexToDecimal(reverseHex)
        }
    }

    return result
}

private fun Reader.length(): Int {
    return when (this) {
        // Only the reverse branches of decode use this length, so the 6 values are never read
        // there.
        Reader.Reader6H, Reader.Reader6H10D -> 6
        Reader.Reader8H, Reader.Reader8H10D, Reader.ReaderReverse8H, Reader.ReaderReverse8H10D -> 8
        Reader.Reader10H, Reader.Reader10H10D, Reader.ReaderReverse10H, Reader.ReaderReverse10H10D -> 10
    }
}

/**
 * Hex is short for hexadecimal
 * 十六进制转为十进制，左侧补0至10位
 * @param [hexString] 十六进制
 * @return 10位十进制字符串
 */
private fun decodeHexToDecimal(hexString: String): String {
    val result = StringBuilder()
    // Throws NumberFormatException for empty or non-hex input, which propagates out of decode.
    val value = BigInteger(hexString, 16)
    val decStr = value.toString(10)
    (0 until DECIMAL_LENGTH - decStr.length).forEach {
        result.append('0')
    }
    result.append(decStr)
    return result.toString()
}

private fun encodeDecimalToHex(decimal: String): String {
    return BigInteger(decimal, 10).toString(16)
}

private fun reverseHex(hex: String, requireHexLength: Int): String {
    // Input longer than the required length is returned unreversed.
    if (hex.length > requireHexLength) return hex
    return reversePer2Chars(padZero(hex, requireHexLength))
}

/**
 * 如果字符串的长度，小于requireHexLength，则在左侧补0
 */
private fun padZero(text: String, requireHexLength: Int): String {
    if (text.length >= requireHexLength) return text
    return StringBuilder().apply {
        (0 until requireHexLength - text.length).forEach { _ ->
            append("0")
        }
    }
        .append(text).toString()
}

/**
 * 每2个字符做为一组，按组倒置
 */
private fun reversePer2Chars(text: String): String {
    val result = StringBuilder()
    // Walks pairs from the end; the padded input here is 8 or 10 characters, so every pair is
    // copied, e.g. "001A2B3C" yields "3C", "2B", "1A", "00".
    for (index in text.lastIndex downTo 1 step 2) {
        result.append(text[index - 1])
        result.append(text[index])
    }
    return result.toString()
}
