package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * The name a screen is written under in stat events: the SerializedName of its constant, or the
 * lower-cased constant name when it has none.
 */
object EventScreenNames {

    fun nameOf(screen: MobileOfficialAppsCoreNavStat.EventScreen): String {
        val field = MobileOfficialAppsCoreNavStat.EventScreen::class.java.getField(screen.name)
        return field.getAnnotation(SerializedName::class.java)?.value ?: screen.name.lowercase()
    }
}
