package com.lorrara.cafeteria.bot.payment

/**
 * Reader mode strings; each value equals the suffix of its constant's name.
 */
const val READER_MODE_10H = "10H"

const val READER_MODE_10H10D = "10H10D"
