package com.vk.stat.scheme

/** The name the screen is written under in stat events, as [EventScreenNames.nameOf]. */
val MobileOfficialAppsCoreNavStat.EventScreen.analyticsName: String
    get() = EventScreenNames.nameOf(this)
