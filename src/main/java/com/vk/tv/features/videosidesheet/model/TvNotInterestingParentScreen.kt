package com.vk.tv.features.videosidesheet.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen a video's side sheet ("not interested") was opened from; screens hand it on in
 * their arguments, UNKNOWN when none was given.
 */
@Parcelize
enum class TvNotInterestingParentScreen : Parcelable {
    COMMON,
    AUTHOR,
    MY_LIBRARY,
    SEARCH,
    UNKNOWN,
}
