package com.vk.music.track

import com.vk.dto.music.MusicTrack
import io.reactivex.rxjava3.core.Observable as l_2

interface RadioStationApi {
    /**
     * Both checks take a nullable track; the repository returns false for null.
     */
    fun canFollowRadio(track: MusicTrack?): Boolean

    fun unfollowRadioStation(stationId: Int, isNeedToast: Boolean = true): l_2<Boolean>

    fun followRadioStation(stationId: Int, isNeedToast: Boolean = true): l_2<Boolean>

    fun canStartRadio(track: MusicTrack?): Boolean
}
