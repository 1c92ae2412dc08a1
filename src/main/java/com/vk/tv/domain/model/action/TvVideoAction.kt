/*
 * Describes a parcelable media item that offers options, one of them the default.
 */
package com.vk.tv.domain.model.action

import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

interface TvVideoAction : Parcelable, TvMedia {
    val id: TvVideoActionId
    val defaultOption: TvVideoActionOption
    val options: List<TvVideoActionOption>
}
