/*
 * Contract through which the presenter drives the player screen: like, favorite and subscribe
 * states, errors, the playlist and player setup. TvPlayerFragment implements each method by
 * forwarding to its video view, so calls made while no view exists are dropped.
 */
package com.vk.tv.ui.fullscreen

import com.vk.tv.ui.media.adapter.VideosAdapterItem

interface TvPlayerView {

    fun setLiked(isLiked: Boolean)

    fun setFavorite(isFavorite: Boolean)

    fun showVideoError(errorType: TvPlayerVideoErrorType)

    fun setSubscribed(isSubscribed: Boolean)

    /**
     * Quality and position default to null; the implementation passes both unchanged to
     * setPlaylist.
     */
    fun initVideoList(
        items: List<VideosAdapterItem>,
        quality: String? = null,
        position: Long? = null
    )

    fun initPlayer(
        isLive: Boolean,
        initialQuality: String?,
        coverUrl: String?,
        userPic: String?
    )

    fun showPlaylistNotFound()

    fun setVideoList(videos: List<VideosAdapterItem>)

    fun showVideo(video: VideosAdapterItem)
}
