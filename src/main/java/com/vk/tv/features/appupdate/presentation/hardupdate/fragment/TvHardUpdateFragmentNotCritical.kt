/*
 * Module-internal, not-critical variant of the hard-update screen; its only addition is the
 * navigation-stat screen value TV_APP_UPDATE_SOFT.
 */
package com.vk.tv.features.appupdate.presentation.hardupdate.fragment

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

internal class TvHardUpdateFragmentNotCritical : TvHardUpdateFragment() {
    internal companion object {
        val screen = MobileOfficialAppsCoreNavStat.EventScreen.TV_APP_UPDATE_SOFT
    }
}
