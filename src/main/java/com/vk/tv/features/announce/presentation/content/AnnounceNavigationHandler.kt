/*
 * Lets the feature stand in wherever a plain action callback is expected, dispatching every
 * received action to it unchanged.
 */
package com.vk.tv.features.announce.presentation.content

import com.vk.tv.features.announce.AnnounceAction as TvAnnounceAction
import com.vk.tv.features.announce.TvAnnounceFeature

// Forwards screen actions to the feature
class AnnounceNavigationHandler(private val feature: TvAnnounceFeature) : (TvAnnounceAction) -> Unit {

    override fun invoke(action: TvAnnounceAction) {
        feature.dispatch(action)
    }
}
