/*
 * Defines the list item behind a video card: a parcelable data holder whose equals and hashCode
 * use the same nine fields, and whose itemId folds the owner value and video id into one number.
 */
package com.vk.tv.ui.fullscreen.adapters

import android.os.Parcelable
import app.list.Item
import com.vk.dto.common.VideoFile
import com.vk.tv.data.common.TvTrailerFile
import com.vk.tv.ui.fullscreen.player.OwnerSimpleModel
import kotlinx.parcelize.Parcelize

sealed interface VideosAdapterItem : Item {
    @Parcelize
    data class Video(
        val id: Int,
        val author: OwnerSimpleModel,
        val title: CharSequence,
        val imageUrl: String,
        val countViews: Int,
        val countViewsFormatted: String,
        val timeAgo: String,
        val duration: String,
        val video: VideoFile,
        val trailer: TvTrailerFile?,
        var watchedVideoProgress: Int,
        val partnerText: String,
        val nextFrom: String,
        var isSelected: Boolean = false
    ) : VideosAdapterItem, Parcelable {
        // Trailer, progress, partner text, nextFrom and selection are left out of equality.
        override fun equals(other: Any?): Boolean {
            if (other !is Video) {
                return false
            }

            // Two items that differ only in watch progress or selection still compare equal.
            return this.id == other.id &&
                this.author == other.author &&
                this.countViews == other.countViews &&
                this.countViewsFormatted == other.countViewsFormatted &&
                this.title == other.title &&
                this.imageUrl == other.imageUrl &&
                this.duration == other.duration &&
                this.timeAgo == other.timeAgo &&
                this.video == other.video
        }

        override fun hashCode(): Int {
            // Hashes exactly the fields equals compares, so equal items hash alike; each step
            // multiplies by 31 and adds the next value, e.g. id 7 then author hash 3 gives 31*7+3
            // = 220.
            var result = id
            result = 31 * result + author.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + countViews
            result = 31 * result + countViewsFormatted.hashCode()
            result = 31 * result + timeAgo.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + video.hashCode()

            return result
        }

        override val itemId: Number get() {
            // For owner value 5 and id 7 this hashes the string "5+7", so the same video id under
            // different owners gives different strings.
            return "${author.ownerId.value}+$id".hashCode()
        }
    }
}
