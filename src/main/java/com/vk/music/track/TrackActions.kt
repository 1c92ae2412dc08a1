/*
 * Declares track availability and restriction checks plus radio station follow and unfollow calls
 * that each emit a Boolean result.
 */
package com.vk.music.track

import com.vk.dto.music.MusicTrack
import io.reactivex.rxjava3.core.Observable as RxObservable

interface TrackActions {

    fun isAvailable(musicTrack: MusicTrack?): Boolean

    fun followRadioStation(stationId: Int): RxObservable<Boolean>

    fun isRestricted(musicTrack: MusicTrack?): Boolean

    fun unfollowRadioStation(stationId: Int): RxObservable<Boolean>
}
