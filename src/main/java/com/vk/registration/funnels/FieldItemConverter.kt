package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

/**
 * Turns values into the strings that registration fields report.
 */
object FieldItemConverter {

    fun convert(value: Boolean): String = value.toString()

    /** One field as the list the funnel's calls take. */
    fun convert(item: RegistrationFieldItem): ArrayList<RegistrationFieldItem> = arrayListOf(item)
}
