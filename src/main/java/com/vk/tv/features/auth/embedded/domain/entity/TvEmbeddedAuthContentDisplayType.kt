package com.vk.tv.features.auth.embedded.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the embedded login is shown: full screen (by the section that asked), over the player
 * (by the action that needs an account) or as a menu section.
 */
sealed interface TvEmbeddedAuthContentDisplayType : Parcelable {

    @Parcelize
    enum class FullScreen : TvEmbeddedAuthContentDisplayType {
        DEFAULT,
        LIBRARY,
        BOOKMARKS,
        FOLLOWING,
        UNIVERSAL_BANNER,
    }

    @Parcelize
    enum class InPlayer : TvEmbeddedAuthContentDisplayType {
        LIKE,
        FAVORITE,
        SUBSCRIBE,
        NOTIFY_LIVE,
        TRACK_WIDGET,
    }

    @Parcelize
    data object MenuSection : TvEmbeddedAuthContentDisplayType
}
