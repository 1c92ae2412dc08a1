/*
 * Throwable errors for a video's live status, each holding the status; only Error exposes it,
 * through currentStatus().
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.TvLiveStatus

sealed class TvPlayerVideoLiveStatusError : Throwable() {

    class Waiting(private val status: TvLiveStatus) : TvPlayerVideoLiveStatusError()

    class Error(private val status: TvLiveStatus) : TvPlayerVideoLiveStatusError() {

        fun currentStatus(): TvLiveStatus {
            return status
        }
    }
}
