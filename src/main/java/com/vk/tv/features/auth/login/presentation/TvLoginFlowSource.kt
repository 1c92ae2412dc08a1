package com.vk.tv.features.auth.login.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the user started the login flow from; passed along in the login screens' arguments.
 */
@Parcelize
enum class TvLoginFlowSource : Parcelable {
    DEFAULT,
    PROFILE,
    LIBRARY,
    BOOKMARKS,
    FOLLOWING,
    LIKE,
    RESTRICTION_CARD,
    TOPSHELF,
    TRACK_WIDGET,
    UNIVERSAL_BANNER,
}
