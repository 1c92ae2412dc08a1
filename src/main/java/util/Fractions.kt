package util

/**
 * Where value lies between start and end, as a fraction: start gives 0, end gives 1. Values
 * outside the range give fractions outside 0..1; an empty range gives NaN.
 */
fun fractionOf(value: Float, start: Float, end: Float): Float = (value - start) / (end - start)

fun fractionOf(value: Int, start: Int, end: Int): Float = fractionOf(value.toFloat(), start.toFloat(), end.toFloat())

fun fractionOf(value: Long, start: Long, end: Long): Float = fractionOf(value.toFloat(), start.toFloat(), end.toFloat())
