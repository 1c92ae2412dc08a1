package com.vk.dto.stickers.ugc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of a user-made sticker: usable, or taken down for one of the reasons shown to the user.
 */
@Parcelize
enum class UgcStatus : Parcelable {
    OK,
    DELETED,
    CLAIMED,
    BANNED,
}
