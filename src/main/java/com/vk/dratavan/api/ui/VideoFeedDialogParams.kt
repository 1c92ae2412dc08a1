/*
 * Parameters for opening a video feed dialog, sent through Serializer as stream parcelables. Each
 * subclass writes its fields in a fixed order, and its CREATOR reads them back in that same order.
 * The base class holds the shared fields, and its defaults cover any a subclass does not pass.
 */
package com.vk.dratavan.api.ui

import com.vk.core.serialize.Serializer
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.api.comment.ReplyInfo

/**
 * Defaults apply when a subclass omits a value: startVideoFromPosition is -1L and shouldReplay is
 * false.
 */
sealed class VideoFeedDialogParams(
        val ref: String,
        val trackCode: String,
        val searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
        val startVideoFromPosition: Long = -1L,
        val shouldReplay: Boolean = false
) : Serializer.StreamParcelableAdapter() {

    /**
     * Passes only three values up, so every OfflineVideos has startVideoFromPosition -1L and
     * shouldReplay false, whether newly built or deserialized.
     */
    class OfflineVideos(
        ref: String,
        trackCode: String,
        searchStatsLoggingInfo: SearchStatsLoggingInfo?,
    ) : VideoFeedDialogParams(ref, trackCode, searchStatsLoggingInfo) {

        override fun serializeTo(s: Serializer) = with(s) {
            writeString(ref)
            writeString(trackCode)
            writeStreamParcelable(searchStatsLoggingInfo)
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<OfflineVideos> {
                override fun createFromSerializer(s: Serializer) = OfflineVideos(
                    ref = s.readString()!!,
                    trackCode = s.readString()!!,
                    searchStatsLoggingInfo = s.readStreamParcelable(SearchStatsLoggingInfo::class.java.classLoader),
                )

                override fun newArray(size: Int): Array<OfflineVideos?> = arrayOfNulls(size)
            }
        }
    }
    /**
     * Unlike OfflineVideos, Discover forwards a start position and replay flag to the base class.
     */
    class Discover(
            ref: String,
            trackCode: String,
            searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
            val allowAllVideosBtn: Boolean = true,
            val redirectUrlFrom: String? = null,
            val replyInfo: ReplyInfo? = null,
            startVideoFromPosition: Long = -1L,
            shouldReplay: Boolean = false
    ) : VideoFeedDialogParams(ref, trackCode, searchStatsLoggingInfo, startVideoFromPosition, shouldReplay) {

        override fun serializeTo(s: Serializer) = with(s) {
            writeString(ref)
            writeString(trackCode)
            writeStreamParcelable(searchStatsLoggingInfo)
            writeBoolean(allowAllVideosBtn)
            // redirectUrlFrom may be null, and the creator reads it back without !! so null
            // survives the round trip.
            writeString(redirectUrlFrom)
            writeStreamParcelable(replyInfo)
            writeLong(startVideoFromPosition)
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<Discover> {

                // Reads must follow serializeTo exactly: ref, trackCode, stats info, button flag,
                // redirect, reply, then position. A field added in one place must be added at the
                // same position in the other.
                override fun createFromSerializer(s: Serializer) = Discover(
                        ref = s.readString()!!,
                        trackCode = s.readString()!!,
                        searchStatsLoggingInfo = s.readStreamParcelable(SearchStatsLoggingInfo::class.java.classLoader),
                        allowAllVideosBtn = s.readBoolean(),
                        redirectUrlFrom = s.readString(),
                        replyInfo = s.readStreamParcelable(ReplyInfo::class.java.classLoader),
                        startVideoFromPosition = s.readLong()
                )

                override fun newArray(size: Int): Array<Discover?> = arrayOfNulls(size)
            }
        }
    }
}
