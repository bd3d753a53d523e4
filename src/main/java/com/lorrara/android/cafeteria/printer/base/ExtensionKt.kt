/*
 * Lays out printer text by GBK byte width and turns bitmaps into encoded bytes. columnsToLines
 * gives each column a byte slice of maxByteLength and has stringToLines write it, at the column's
 * offset, into one shared list of blank GBK rows. stringToLines cuts the text with
 * truncateToFitUtf8ByteLength.
 */
@file:JvmName("ExtensionKt")

package com.lorrara.android.cafeteria.printer.base

import android.graphics.Bitmap
import com.lorrara.android.cafeteria.printer.base.IPrinter.Companion.AlignMode
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.nio.charset.CodingErrorAction

fun Bitmap.bitmap2Bytes(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): ByteArray {
    val baos = ByteArrayOutputStream()
    compress(format, quality, baos)
    return baos.toByteArray()
}

fun String.gbkByteLength(): Int {
    val charset = Charset.forName("GBK")
    val tmp = this.toByteArray(charset)
    return tmp.size
}

fun String.gbkByteArray(): ByteArray {
    return this.toByteArray(Charset.forName("GBK"))
}

fun Array<String>.generateTextWithBlank(maxByteLength: Int, colsWidthArr:IntArray, colsAlign: ArrayList<AlignMode>) : String {
    val builder = StringBuilder()
    columnsToLines(maxByteLength, colsWidthArr, colsAlign).forEach {
        builder.append(it)
    }
    return builder.toString()
}

fun Array<String>.columnsToLines(
    maxByteLength: Int, colsWidthArr:IntArray, colsAlign: ArrayList<AlignMode>
): List<String> {
    val totalWidth = colsWidthArr.sum()
    val colContentArray = mutableListOf<ByteArray>()
    var offset = 0
    forEachIndexed { index, s ->
        val columnByteLength = colsWidthArr[index] * maxByteLength / totalWidth
        s.stringToLines(maxByteLength, columnByteLength, colContentArray, colsAlign[index], offset)
        offset += columnByteLength
    }
    // Each row is decoded back from GBK; generateTextWithBlank joins the rows with no separator.
    return colContentArray.map {
        val charset = Charset.forName("GBK")
        String(it, charset)
    }
}

/**
 * 按列宽把字符串拆成多行，写入 contentArray 对应行中从 startByteIndex 开始的位置，
 * 行不存在时以 maxByteLength 个空格新建；最后一行按 alignMode 对齐
 */
fun String.stringToLines(
    maxByteLength: Int,
    columnByteLength: Int,
    contentArray: MutableList<ByteArray>,
    alignMode: AlignMode = AlignMode.LEFT,
    startByteIndex: Int = 0
){
    var byteOffset = 0
    var index = 0
    while (byteOffset < length){
        val tmp = this.substring(byteOffset).truncateToFitUtf8ByteLength(columnByteLength)
        // byteOffset counts characters, not bytes, because it indexes substring.
        byteOffset += tmp.length
        // A row is added only when this column needs more lines than earlier columns made, so
        // shared rows keep the other columns' bytes.
        if (contentArray.size == index) {
            contentArray.add(blankString(maxByteLength).gbkByteArray())
        }
        // Only the last piece is aligned: for RIGHT in a 16-byte column, a 4-byte piece lands at
        // startByteIndex + 12.
        val offset = if (byteOffset >= length){
            val length =  when(alignMode){
                AlignMode.LEFT -> 0
                AlignMode.MIDDLE -> (columnByteLength - tmp.gbkByteLength()) /2
                AlignMode.Right -> columnByteLength - tmp.gbkByteLength()
            }
            startByteIndex + length.coerceAtLeast(0)
        }else{
            startByteIndex
        }
        tmp.gbkByteArray()
            .copyInto(contentArray[index], offset)
        index += 1
    }
}

fun blankString(num: Int) : String {
    val result = CharArray(num)
    for (i in 0 until num) {
        result[i] = ' '
    }
    return String(result)
}

/**
 * 按 GBK 编码截取字符串，使其字节数不超过 maxBytes，
 * 末尾不完整的字符会被丢弃
 */
fun String.truncateToFitUtf8ByteLength(maxBytes: Int): String {
    val charset = Charset.forName("GBK")
    val decoder: CharsetDecoder = charset.newDecoder()
    val bytes = toByteArray(charset)

    if (bytes.size <= maxBytes) {
        return this
    }

    // Decoding only the first maxBytes with IGNORE drops a trailing half of a double-byte
    // character. One char per byte is the most the buffer can need.
    val buffer: ByteBuffer =  ByteBuffer.wrap(bytes, 0, maxBytes)

    val s = CharBuffer.allocate(maxBytes)
    decoder.onMalformedInput(CodingErrorAction.IGNORE)
    decoder.decode(buffer, s, true)
    decoder.flush(s)
    return String(s.array(), 0, s.position())
}
