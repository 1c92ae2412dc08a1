/*
 * Critical variant of the hard-update screen; its only addition is the navigation-stat screen
 * value TV_APP_UPDATE_HARD.
 */
package com.vk.tv.features.appupdate.presentation.hardupdate.fragment

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class TvHardUpdateFragmentCritical : TvHardUpdateFragment() {
    internal companion object {
        val screen = MobileOfficialAppsCoreNavStat.EventScreen.TV_APP_UPDATE_HARD
    }
}
