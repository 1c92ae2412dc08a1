/*
 * Declares two track checks that decide whether follow or radio start is offered, plus follow and
 * unfollow calls that emit a Boolean result.
 */
package com.vk.music.track

import com.vk.dto.music.MusicTrack
import io.reactivex.rxjava3.core.Observable

interface RadioStationApi {
    fun canFollowRadio(track: MusicTrack?): Boolean

    /**
     * The toast flag defaults to true, so callers get an error toast unless they pass false.
     */
    fun unfollowRadioStation(stationId: Int, isNeedToast: Boolean = true): Observable<Boolean>

    fun followRadioStation(stationId: Int, isNeedToast: Boolean = true): Observable<Boolean>

    fun canStartRadio(track: MusicTrack?): Boolean
}
