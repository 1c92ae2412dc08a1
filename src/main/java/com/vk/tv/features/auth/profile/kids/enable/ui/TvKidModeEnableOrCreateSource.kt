package com.vk.tv.features.auth.profile.kids.enable.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the kid mode enable-or-create flow was opened from; passed in the screen's arguments.
 */
@Parcelize
enum class TvKidModeEnableOrCreateSource : Parcelable {
    PROFILE,
    KIDS_ONBOARDING,
    CHILD_PROFILE_BANNER,
    KIDS_MODE_BANNER,
}
