/*
 * Defines a sealed set of clip feed tabs that are written and read through Serializer. SingleClip
 * writes its video, title, request reference and news-feed flag in a fixed order, and its CREATOR
 * reads them back in that same order to rebuild the tab.
 */
package com.vk.clips.viewer.api.routing.models

import com.vk.core.serialize.Serializer
import com.vk.dto.common.VideoFile

sealed class ClipFeedTab : Serializer.StreamParcelableAdapter() {

    companion object

    data class SingleClip(val videoFile: VideoFile, val title: String? = null, val requestRef: String? = null, val update: Boolean = true, val isFromNewsFeed: Boolean = false) : ClipFeedTab() {

        // Поле update не сериализуется: при чтении берётся значение по умолчанию
        override fun serializeTo(serializer: Serializer) {
            serializer.writeParcelable(videoFile)
            serializer.writeString(title)
            serializer.writeString(requestRef)
            serializer.writeBoolean(isFromNewsFeed)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<SingleClip> = object : Serializer.Creator<SingleClip> {
                // Reads must follow the write order in serializeTo. The !! on readParcelable makes
                // a stream without a video throw here.
                override fun createFromSerializer(serializer: Serializer): SingleClip = SingleClip(
                    serializer.readParcelable<VideoFile>(VideoFile::class.java.classLoader)!!,
                    serializer.readString(),
                    serializer.readString(),
                    isFromNewsFeed = serializer.readBoolean(),
                )

                override fun newArray(size: Int): Array<SingleClip?> = arrayOfNulls(size)
            }
        }
    }
}
