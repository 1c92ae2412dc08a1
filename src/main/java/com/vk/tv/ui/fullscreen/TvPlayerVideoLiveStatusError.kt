/*
 * Sealed Throwable set for live-status outcomes: no video, waiting on a given status, or status
 * not found.
 */
package com.vk.tv.ui.fullscreen

import com.vk.tv.entity.LiveStatusType

sealed class TvPlayerVideoLiveStatusError : Throwable() {

    object NoVideo : TvPlayerVideoLiveStatusError()
    class Waiting(private val status: LiveStatusType) : TvPlayerVideoLiveStatusError()
    object NotFindStatus : TvPlayerVideoLiveStatusError()
}
