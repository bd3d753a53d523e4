/*
 * Shortens OkHttp log messages by replacing binary body content with a placeholder. minify picks
 * one of two line-based passes. A plain message is kept up to its first binary line. A message
 * that starts with a multipart boundary is read by a two-state machine: it drops each binary part
 * up to the next boundary line and then resumes. Both passes split on line breaks and drop blank
 * lines. Both also rebuild the output with appendLine, so the original line endings are
 * normalized.
 */
package com.lorrara.android.cafeteria.logger.common

@Suppress("RegExpUnnecessaryNonCapturingGroup")
class HttpLoggingMinifier(
    private val isMinifyPredicate: () -> Boolean = { true },
) {
    companion object {
        private const val BINARY_STRING_PRESENTER = "<binary-data>"
    }

    private val multipartBoundaryRegex = "^--[\\w-]+?(\\n|\\r|\\r\\n)".toRegex()
    private val multipartBoundaryInlineRegex = "^--[\\w-]+$".toRegex()
    private val lineBreakRegex = "\\r|\\n|\\r\\n".toRegex()

    /**
     * 检查原始字符串中是否存在二进制编码数据
     */
    private fun isBinaryString(
        str: String
    ): Boolean {
        // A line is binary if any character is a non-whitespace control character, or U+FFFD,
        // which appears when bytes fail to decode as text.
        return str.any { it.isNotReadable() }
    }

    private fun Char.isNotReadable(): Boolean {
        return (Character.isISOControl(this)
                && !isWhitespace())
                || this == '\uFFFD'
    }

    /**
     * 最小化 okhttp 的 log
     */
    fun minify(
        httpLogMessage: String,
    ): String {
        if (!isMinifyPredicate()) return httpLogMessage
        // Without MULTILINE, ^ anchors to the start of the whole message. Only a message beginning
        // with something like "--abc\r\n" takes the multipart path.
        if (!multipartBoundaryRegex.containsMatchIn(httpLogMessage)) {
            return minifyProbablyBinaryStringBody(httpLogMessage)
        }
        return minifyMultipartBody(httpLogMessage)
    }

    private fun obtainBodySections(
        httpLogMessage: String,
    ): List<String> {
        // Splitting "a\r\nb" yields "a", "", "b" because \r matches first. The blank filter
        // removes such empty pieces.
        return httpLogMessage.split(lineBreakRegex)
            .filter {
                it.isNotBlank()
            }
    }

    private fun minifyProbablyBinaryStringBody(
        httpLogMessage: String,
    ): String {
        return buildString {
            val bodySections = obtainBodySections(httpLogMessage)
            for (section in bodySections) {
                if (!isBinaryString(str = section)) {
                    appendLine(section)
                    continue
                }
                appendLine(BINARY_STRING_PRESENTER)
                // Everything after the first binary line is dropped, because one placeholder
                // stands for the rest of the body.
                break
            }
        }
    }

    private fun minifyMultipartBody(
        httpLogMessage: String,
    ): String {
        return buildString {
            val bodySections = obtainBodySections(httpLogMessage)
            var readState = MultipartReadState.ExpectNonBinary
            for (section in bodySections) {
                when (readState) {
                    MultipartReadState.ExpectNonBinary -> {
                        if (!isBinaryString(str = section)) {
                            appendLine(section)
                            continue
                        }
                        appendLine(BINARY_STRING_PRESENTER)
                        readState = MultipartReadState.ExpectBoundary
                    }

                    MultipartReadState.ExpectBoundary -> {
                        // Lines in this state are discarded until a whole line such as "--abc" or
                        // the closing "--abc--" is found. That line is kept, and text output
                        // resumes for the next part.
                        if (section.matches(multipartBoundaryInlineRegex)) {
                            appendLine(section)
                            readState = MultipartReadState.ExpectNonBinary
                            continue
                        }
                    }
                }
            }
        }
    }

    enum class MultipartReadState {
        ExpectNonBinary,
        ExpectBoundary,
    }
}
