/*
 * Loads a music-stream mix for one source video and turns it into a media container with a single
 * section. loadContainer builds a getMusicMix request for five items, wraps it as a stream, and
 * maps each response. In the map step, each video DTO is converted to a TV video, and each video
 * is wrapped in a TvVideoMusicStreamMix under the VideoMusicStreamMix content type. The three
 * constructor strings are the only state, and the parcel code writes and reads them in the same
 * order so the loader can be rebuilt.
 */
package com.vk.tv.data.network.video.rx.loader

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.videomusicstreammix.TvVideoMusicStreamMix
import com.vk.tv.utils.network.NetworkRequestAdapter
import extendedinfo.ExtendedInfo
import profilemapping.ProfileMapper
import reactive.RxStream
import streams.ObservableUtils
import streams.RequestStreams
import videoapi.VideoApiProvider
import videomapping.toTvVideo

/**
 * sourceVideo is sent as clientItemId and payload as albumId, while videoTrackCode is passed
 * through under its own name.
 */
class TvVideoMusicStreamMixLoader(
    private val sourceVideo: String,
    private val payload: String,
    private val videoTrackCode: String
) : TvMediaLoader() {

    /**
     * Builds a request from the constructor fields each time it is called; the map below runs on
     * each response the stream emits.
     */
    override fun loadContainer(): RxStream<TvMediaContainer> {
        val rx = VideoApiProvider.service()

        return ObservableUtils.withDefaults(
            RequestStreams.toStream(
                NetworkRequestAdapter.adapt(
                    rx.getMusicMix(
                        clientItemId = sourceVideo,
                        count = 5,
                        albumId = payload,
                        videoTrackCode = videoTrackCode
                    )
                )
            )
        ).map { it ->
            val mixInfo = ExtendedInfo(
                profiles = it.profiles.orEmpty(),
                groups = it.groups.orEmpty()
            )

            // The profile callbacks ignore their argument and use the original, unnormalized DTO.
            val videos = it.videos.mapNotNull { videoDto ->
                videonormalization.VideoDtoNormalizer.normalize(videoDto).toTvVideo(
                    profile = { _ -> ProfileMapper.profileFor(videoDto, mixInfo) },
                    stubProfile = { _ -> ProfileMapper.stubProfileFor(videoDto, mixInfo) },
                    metaInfoFromVideoDto = { _ -> null },
                    videoSubs = null
                ).getOrNull()
            }

            // mapNotNull drops conversions whose getOrNull gives null, so there may be fewer mixes
            // than DTOs in the response. Each mix's payload comes from the response, not the
            // constructor. Its seed is the current millis cut to Int, so it wraps, can be
            // negative, and is shared by mixes built in the same millisecond.
            val mixes = videos.map { video ->
                TvVideoMusicStreamMix(
                    video = video,
                    payload = it.payload,
                    seed = System.currentTimeMillis().toInt(),
                    title = video.title,
                    meta = video.meta(),
                    durationSec = video.durationSec(),
                    thumbImages = video.thumbImages(),
                    isLive = video.isLive(),
                    views = video.views(),
                    likes = video.likes(),
                    reposts = video.reposts(),
                    ageRestriction = video.ageRestriction()
                )
            }

            // links is empty, so this container never offers a loader for a further page.
            TvMediaContainer(
                links = emptyMap(),
                contents = mapOf(
                    setOf(TvMediaContentType.VideoMusicStreamMix) to mixes
                ),
                payload = it.payload
            )
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the three reads in createFromParcel, since fields are read back
     * by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(sourceVideo)
        writeString(payload)
        writeString(videoTrackCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvVideoMusicStreamMixLoader> {
            // The !! throws if a null string was read, and writeToParcel only writes the non-null
            // constructor fields.
            override fun createFromParcel(parcel: Parcel): TvVideoMusicStreamMixLoader =
                TvVideoMusicStreamMixLoader(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<out TvVideoMusicStreamMixLoader?> =
                arrayOfNulls(size)
        }
    }
}
