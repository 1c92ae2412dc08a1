/*
 * Checks tracks against the current profile and wraps the radio station follow and unfollow API
 * requests in UI observables. Each request maps its BaseBoolIntDto reply to a Boolean. A true
 * result then dispatches an action to the shared track holder. Errors are logged and shown as a
 * generic toast.
 */
package com.vk.music.track

import apirequest.ApiRequestBuilder
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.request.rx.toUiObservable
import com.vk.bridges.ProfileStateBridgeHolder
import com.vk.core.util.ToastUtils
import com.vk.dto.music.MusicTrack
import coreres.CommonStrings
import quareto.MusicLogger
import music.state.SubscriptionProvider
import music.state.TrackHolder
import radioapi.RadioStationApi
import radioapi.RadioStationApiFactory
import radioevents.FollowRadioStationAction
import radioevents.UnfollowRadioStationAction
import reactive.RxObservable

class TrackActionsImpl(
    private val api: RadioStationApi = RadioStationApiFactory.create(),
    private val trackHolder: TrackHolder? = SubscriptionProvider.instance.getTrackHolder()
) : TrackActions {

    /**
     * A track is available only when it exists, its owner is the current user and it is not
     * read-only; null gives false.
     */
    override fun isAvailable(musicTrack: MusicTrack?): Boolean {
        return musicTrack != null && ProfileStateBridgeHolder.getProfileStateBridge()
            .isCurrentUser(musicTrack.ownerId) && !musicTrack.isReadOnly
    }

    /**
     * Nothing is sent until subscription, and doOnNext and doOnError only add side effects. A
     * failed request therefore both toasts and still reaches the subscriber's error handler.
     */
    override fun followRadioStation(stationId: Int): RxObservable<Boolean> {
        return ApiRequestBuilder.build(api.follow(stationId))
            .toUiObservable()
            .map(FollowResultMapper)
            .doOnNext(FollowRadioStationHandler(stationId))
            .doOnError(FollowErrorHandler)
    }

    /**
     * Because && binds tighter than ||, the last clause means not an episode, or downloaded with
     * id above zero. So a downloaded episode with id 0 is not restricted, even when another user
     * owns it.
     */
    override fun isRestricted(musicTrack: MusicTrack?): Boolean {
        return musicTrack != null && (!ProfileStateBridgeHolder.getProfileStateBridge()
                .isCurrentUser(musicTrack.ownerId) || musicTrack.isReadOnly) && !musicTrack.isLocal()
                && !musicTrack.isBlocked() && !musicTrack.isDeleted() && !musicTrack.isPodcast()
                && (!musicTrack.isEpisode() || musicTrack.isDownloaded() && musicTrack.id > 0)
    }

    override fun unfollowRadioStation(stationId: Int): RxObservable<Boolean> {
        return ApiRequestBuilder.build(api.unfollow(stationId))
            .toUiObservable()
            .map(UnfollowResultMapper)
            .doOnNext(UnfollowRadioStationHandler(stationId))
            .doOnError(UnfollowErrorHandler)
    }

    private inner class FollowRadioStationHandler(private val stationId: Int) : (Boolean) -> Unit {
        override fun invoke(followed: Boolean) {
            MusicLogger.debug("audio.followRadioStation", followed)
            if (followed) {
                // Only a true result dispatches; false is only logged. The !! throws
                // NullPointerException if no holder was supplied.
                trackHolder!!.dispatch(FollowRadioStationAction(stationId))
            }
        }
    }

    private inner class UnfollowRadioStationHandler(private val stationId: Int) : (Boolean) -> Unit {
        override fun invoke(unfollowed: Boolean) {
            MusicLogger.debug("audio.unfollowRadioStation", unfollowed)
            if (unfollowed) {
                trackHolder!!.dispatch(UnfollowRadioStationAction(stationId))
            }
        }
    }

    /**
     * Any reply other than YES maps to false, so the handler then skips the dispatch.
     */
    private object FollowResultMapper : (BaseBoolIntDto) -> Boolean {
        override fun invoke(result: BaseBoolIntDto): Boolean {
            return result == BaseBoolIntDto.YES
        }
    }

    /**
     * Logs the error and shows a generic message.
     */
    private object FollowErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            MusicLogger.error(error)
            ToastUtils.showToast(CommonStrings.errorMessage)
        }
    }

    private object UnfollowResultMapper : (BaseBoolIntDto) -> Boolean {
        override fun invoke(result: BaseBoolIntDto): Boolean {
            return result == BaseBoolIntDto.YES
        }
    }

    private object UnfollowErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            MusicLogger.error(error)
            ToastUtils.showToast(CommonStrings.errorMessage)
        }
    }
}
