/*
 * Implements RadioStationApi by sending follow and unfollow requests through RadioStationService
 * and turning each response into a Boolean. It also decides, from account ownership and track
 * kind, whether a track can be followed or used to start radio. Each request observable is chained
 * with the matching result mapper, then a callback that logs the mapped value and builds an event
 * on success, then the matching error handler built with the caller's toast flag.
 */
package com.vk.music.track

import apirequests.rxRequest
import com.vk.api.request.rx.RxApiRequest
import com.vk.bridges.AccountBridgeHolder
import com.vk.dto.music.MusicTrack
import quareto.AudioLogger
import io.reactivex.rxjava3.core.Observable
import music.offline.OfflineMusicState
import music.offline.OfflineStateSource
import api.radio.RadioStationApiFactory
import radioapi.RadioStationService
import app.radio.events.RadioStationFollowed
import app.radio.events.RadioStationUnfollowed

class RadioStationRepository(
    private val api: RadioStationService = RadioStationApiFactory.create(),
    station: OfflineStateSource? =
        OfflineMusicState.instance.downloadState.getStationOrNull()
) : RadioStationApi {

    /**
     * A null track gives false. Otherwise only tracks owned by the current user and not marked
     * foreign can be followed.
     */
    override fun canFollowRadio(track: MusicTrack?): Boolean {
        return track != null && AccountBridgeHolder.service.isCurrentUser(track.ownerId) && !track.isForeign
    }

    override fun unfollowRadioStation(stationId: Int, isNeedToast: Boolean): Observable<Boolean> {
        // Chain order is mapper, logging callback, error handler. The callback receives the
        // already mapped Boolean, not the raw response.
        return RxApiRequest.toObservable(api.unfollowStation(stationId).rxRequest).m0(UnfollowResultMapper).L(object : (Boolean) -> Unit {
            override fun invoke(isNotFollowed: Boolean) {
                AudioLogger.logDebug("audio.unfollowRadioStation", isNotFollowed)
                // The unfollow event is built only when the mapper returned true, meaning the
                // response was YES.
                if(isNotFollowed) {
                    RadioStationUnfollowed(stationId)
                    // No event source is kept, so the event is not published.
                }
            }
        }).J(UnfollowErrorHandler(isNeedToast))
    }

    override fun followRadioStation(stationId: Int, isNeedToast: Boolean): Observable<Boolean> {
        return RxApiRequest.toObservable(api.followStation(stationId).rxRequest).m0(FollowResultMapper)
            .L(object : (Boolean) -> Unit {
                override fun invoke(isFollowed: Boolean) {
                    AudioLogger.logDebug("audio.followRadioStation", isFollowed)
                    // As in unfollow, the event is built only when the response mapped to true.
                    if (isFollowed) {
                        RadioStationFollowed(stationId)
                        // No event source is kept, so the event is not published.
                    }
                }
            }).J(FollowErrorHandler(isNeedToast))
    }

    /**
     * Ownership is the reverse of canFollowRadio: the track must belong to another user or be
     * foreign. Podcasts, audiobooks, ads and local tracks are excluded. Because && binds tighter
     * than ||, an offline track passes only if it is downloaded and has a positive id. For
     * example, an offline, downloaded track with id 0 gives false.
     */
    override fun canStartRadio(track: MusicTrack?): Boolean {
        return track != null
                && (!AccountBridgeHolder.service.isCurrentUser(track.ownerId) || track.isForeign)
                && !track.isPodcast()
                && !track.isAudioBook()
                && !track.isAd()
                && !track.isLocal()
                && (!track.isOffline() || track.isDownloaded() && track.id > 0)
    }
}
