/*
 * Defines a named type scale from title1 at 22f down to caption at 10f. Defaults are built per
 * instance, but copy shares the mutable TextStyle objects.
 */
package com.lorrara.checkout.android.ui

data class Typography(
    val title1: TextStyle = TextStyle(22f, FontWeight.BOLD),
    val title2: TextStyle = TextStyle(20f, FontWeight.BOLD),
    val title3: TextStyle = TextStyle(17f, FontWeight.BOLD),
    val bodySemiBold: TextStyle = TextStyle(15f, FontWeight.BOLD),
    val bodyRegular: TextStyle = TextStyle(15f, FontWeight.REGULAR),
    val footnoteSemiBold: TextStyle = TextStyle(13f, FontWeight.BOLD),
    val footnoteRegular: TextStyle = TextStyle(13f, FontWeight.REGULAR),
    val caption: TextStyle = TextStyle(10f, FontWeight.REGULAR)
)
