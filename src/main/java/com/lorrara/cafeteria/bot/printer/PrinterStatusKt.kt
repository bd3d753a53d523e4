/*
 * Converts printer outcomes from two sources into this package's PrintResults and PrinterStatus:
 * the library's SunmiBuffetPrinterResults and SunmiBuffetPrinterStatus types, and raw Int codes.
 * The type-based mappings pair each source case with its same-named target. The Int mappings
 * translate a separate numbering and fall back to UnDefined for any code they do not list.
 */
@file:JvmName("PrinterStatusKt")

package com.lorrara.cafeteria.bot.printer

import com.lorrara.android.sunmibuffetprinter.data.SunmiBuffetPrinterResults
import com.lorrara.android.sunmibuffetprinter.data.SunmiBuffetPrinterStatus

/**
 * There is no else branch, so this when expression must cover every SunmiBuffetPrinterResults
 * case; a case added there stops this compiling until it is mapped.
 */
fun SunmiBuffetPrinterResults.transToPrintResults(): PrintResults {
    return when (this) {
        SunmiBuffetPrinterResults.Disconnected -> {
            PrintResults.Disconnected
        }

        SunmiBuffetPrinterResults.CacheFull -> {
            PrintResults.CacheFull
        }
        SunmiBuffetPrinterResults.SendError -> {
            PrintResults.SendError
        }
        SunmiBuffetPrinterResults.InvalidParam -> {
            PrintResults.InvalidParam
        }
        SunmiBuffetPrinterResults.Success -> {
            PrintResults.Success
        }

        SunmiBuffetPrinterResults.UnDefined -> {
            PrintResults.UnDefined
        }
    }
}

/**
 * CutterNotReset, DriverInCorrect and BlackTagIncorrect are never produced here; within this file
 * only the Int mapping below yields them.
 */
fun SunmiBuffetPrinterStatus.transToPrinterStatus(): PrinterStatus {
    return when (this) {
        SunmiBuffetPrinterStatus.Disconnected -> {
            PrinterStatus.Disconnected
        }

        SunmiBuffetPrinterStatus.Normal -> {
            PrinterStatus.Normal
        }

        SunmiBuffetPrinterStatus.CoverOpened -> {
            PrinterStatus.CoverOpened
        }

        SunmiBuffetPrinterStatus.AlmostLackPaper -> {
            PrinterStatus.AlmostLackPaper
        }

        SunmiBuffetPrinterStatus.LackPaper -> {
            PrinterStatus.LackPaper
        }

        SunmiBuffetPrinterStatus.OverHeated -> {
            PrinterStatus.OverHeated
        }

        SunmiBuffetPrinterStatus.UnDefined -> {
            PrinterStatus.UnDefined
        }
    }
}

/**
 * Only -1 and 0 are recognised: -1 gives Disconnected and 0 gives Success, while any other code,
 * such as 2, becomes UnDefined rather than an error.
 */
fun Int.transToPrintResults(): PrintResults {
    return when (this) {
        -1 -> {
            PrintResults.Disconnected
        }

        0 -> {
            PrintResults.Success
        }

        else -> {
            PrintResults.UnDefined
        }
    }
}

/**
 * These Int codes do not match PrinterStatus.code: 1 maps to Disconnected (code -1) and 3 maps to
 * CoverOpened (code 1), so the code field cannot be used to reverse this mapping.
 */
fun Int.transToPrinterStatus(): PrinterStatus {
    return when (this) {
        0 -> {
            PrinterStatus.Normal
        }

        3 -> {
            PrinterStatus.CoverOpened
        }

        8 -> {
            PrinterStatus.AlmostLackPaper
        }

        7 -> {
            PrinterStatus.LackPaper
        }

        5 -> {
            PrinterStatus.OverHeated
        }

        4 -> {
            PrinterStatus.CutterNotReset
        }

        1 -> {
            PrinterStatus.Disconnected
        }

        2 -> {
            PrinterStatus.DriverInCorrect
        }
        6 -> {
            PrinterStatus.BlackTagIncorrect
        }

        else -> {
            PrinterStatus.UnDefined
        }
    }
}
