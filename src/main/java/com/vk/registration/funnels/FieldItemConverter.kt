package com.vk.registration.funnels

/**
 * Turns values into the strings that registration fields report.
 */
object FieldItemConverter {

    fun convert(value: Boolean): String = value.toString()
}
