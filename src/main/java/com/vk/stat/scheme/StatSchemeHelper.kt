package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

/**
 * Names of stat scheme values as the scheme writes them: the SerializedName key of the enum
 * constant.
 */
object StatSchemeHelper {

    fun toName(screen: EventScreen): String = toStatString(screen)

    fun toStatString(value: Enum<*>): String =
        value.javaClass.getField(value.name).getAnnotation(SerializedName::class.java)?.value
            ?: value.name.lowercase()
}
