/*
 * Turns a BillItem into receipt text. The dish name before the first "[" becomes a row with a
 * branch prefix, count and price. The bracketed remainder becomes remark lines wrapped to
 * DISH_DESCRIBE_ONE_LINE_MAX_COUNT GBK bytes, with continuation lines indented three spaces.
 */
@file:JvmName("PrinterHelperKt")

package com.lorrara.cafeteria.bot.printer

import com.lorrara.cafeteria.bot.common.asPriceText
import com.lorrara.cafeteria.bot.repo.data.BillItem
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

fun BillItem.generatePrintDishInfo(isLast: Boolean): Array<String> {
    // Destructuring relies on BillItem's component order being name, count, price.
    val (dishName, count, price) = this
    // 只保留"["之前的菜品名称，备注单独打印
    val name = if (dishName.contains("[")) dishName.split("[")[0] else dishName
    // Gives printBillItem its three cells. Here the prefix is followed by two spaces, unlike the
    // account prefixes.
    return arrayOf(
        if (isLast) "┗  $name" else "┣  $name",
        count.toString(),
        price.asPriceText()
    )
}

fun BillItem.generatePrintDishRemark(): List<String> {
    val (name) = this
    val additionalRemarks = mutableListOf<String>()
    // Names without "[" yield an empty list.
    val remark = if (name.contains("[")) {
        "   [" + name.split("[")[1]
    } else {
        null
    }
    if (remark != null) {
        additionalRemarks.addAll(remark.lines())
    }
    return additionalRemarks
}

private fun String.lines(): List<String> {
    val lineCount = PrinterHelper.DISH_DESCRIBE_ONE_LINE_MAX_COUNT
    var startIndex = 0
    var leftLength = this.length
    val lines = mutableListOf<String>()
    // For a 40-character ASCII remark, the first line holds 28 characters, and the second is three
    // spaces plus the remaining 12.
    while (leftLength > 0) {
        val indent = if (startIndex > 0) "   " else ""
        val newStartStr =
            if (startIndex > 0) "   " + this.substring(startIndex) else this.substring(startIndex)
        val line = newStartStr.truncateToFitUtf8ByteLength(lineCount)
        // 续行缩进不属于原文，不计入已消耗的字符
        val consumed = line.length - indent.length
        startIndex += consumed
        leftLength -= consumed
        lines.add(line)
    }
    return lines
}

private fun String.truncateToFitUtf8ByteLength(maxBytes: Int): String {
    val charset = Charset.forName("gbk")
    val decoder = charset.newDecoder()

    val bytes = toByteArray(charset)
    // A string already within the limit is returned without decoding.
    if (bytes.size <= maxBytes) {
        return this
    }
    val byteBuffer = ByteBuffer.wrap(bytes, 0, maxBytes)
    // Each decoded char needs at least one byte, so a capacity of maxBytes chars is enough.
    val charBuffer = CharBuffer.allocate(maxBytes)

    // Cutting at maxBytes can split a two-byte GBK character, and ignoring malformed input drops
    // that dangling byte. For example, 27 ASCII bytes followed by a Chinese character yields 27
    // characters.
    decoder.onMalformedInput(CodingErrorAction.IGNORE)
    decoder.decode(byteBuffer, charBuffer, true)
    decoder.flush(charBuffer)
    return String(charBuffer.array(), 0, charBuffer.position())
}
