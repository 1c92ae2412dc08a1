/*
 * Full-screen player that implements TvPlayerView for FullScreenVideoPresenter and forwards each
 * presenter call to its TvVideoView root. The presenter is created lazily on first use, from the
 * FullScreenVideoArgModel stored under ARG_ARGS and two repositories resolved through DI; that
 * first use is showVideoInfo in onViewCreated. User actions from the video view return through an
 * anonymous TvMediaListView whose callbacks are mapped to presenter actions. The view reference is
 * cleared in onDestroyView, after which all view calls are silently skipped.
 */
package com.vk.tv.ui.fullscreen

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.core.fragments.BaseFragment
import com.vk.core.util.LazyUtils
import com.vk.di.DiRegistry
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.NavigationArgs
import com.vk.tv.R
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.entity.TVInfoMessageArgModel
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.author.AuthorScreenFragment
import com.vk.tv.ui.fullscreen.view.TvVideoView
import com.vk.tv.ui.infomessage.TVInfoMessageFragment
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.ui.quality.ChooseQualityFragment
import com.vk.toggle.FeatureToggles
import app.dto.userid.isNegative
import app.dto.userid.isPositive
import app.data.provider.ActivityLifecycleListener
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvSubscriptionRepository
import app.di.scope.DiFactory
import tvplayer.TvMediaListView
import tvplayer.TvPlayerEvents

class TvPlayerFragment : BaseFragment(), TvPlayerView, TvPlayerEvents,
    ActivityLifecycleListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through ?., so presenter
     * calls that arrive without a view do nothing.
     */
    private var videoView: TvVideoView? = null

    /**
     * Each repository builds its own custom-scope key for this fragment and resolves
     * RepositoryComponent on first use.
     */
    private val videoRepository: TvContentRepository by LazyUtils.lazyNone {
        val key = DiFactory.createForCustomScope(this)
        val dep: RepositoryComponent = DiRegistry.resolve(key, RepositoryComponent::class)

        return@lazyNone dep.videos
    }

    private val feedRepository: TvSubscriptionRepository by LazyUtils.lazyNone {
        val key = DiFactory.createForCustomScope(this)
        val dep: RepositoryComponent = DiRegistry.resolve(key, RepositoryComponent::class)

        return@lazyNone dep.channels
    }

    /**
     * requireArguments throws if the fragment has no arguments, and !! throws if ARG_ARGS is
     * missing, so the fragment must be opened through PlayerScreen.
     */
    private val presenter: FullScreenVideoPresenter by LazyUtils.lazyNone {
        FullScreenVideoPresenter(
            view = this,
            args = requireArguments().getParcelable<FullScreenVideoArgModel>(ARG_ARGS)!!,
            videoRepository = videoRepository,
            feedRepository = feedRepository
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root must be a TvVideoView, because onViewCreated casts it.
        return inflater.inflate(R.layout.fragment_tv_video_fullscreen, container, false)
    }

    override fun setLiked(isLiked: Boolean) {
        videoView?.setLikedState(isLiked)
    }

    override fun setFavorite(isFavorite: Boolean) {
        videoView?.setFavoriteState(isFavorite)
    }

    override fun showVideoError(errorType: TvPlayerVideoErrorType) {
        // NoVideo shows a message screen and leaves the player; the other two errors are passed to
        // the video view, each with its own numeric code.
        when (errorType) {
            is TvPlayerVideoErrorType.NoVideo -> {
                // Opens a dismissable message screen built from the error's resources, then finish
                // closes this player.
                TVInfoMessageFragment
                    .InfoMessageArgsBuilder(
                        TVInfoMessageArgModel(
                            code = errorType.titleRes,
                            buttonRes = errorType.logoRes,
                            dismissable = true
                        )
                    )
                    .open(requireContext())
                finish()
            }
            is TvPlayerVideoErrorType.Error -> {
                videoView?.handlePlaybackError(-1, errorType.error)
            }
            is TvPlayerVideoErrorType.LiveCantPlaying -> {
                videoView?.handlePlaybackError(5, errorType.error)
            }
        }
    }

    override fun setSubscribed(isSubscribed: Boolean) {
        videoView?.setSubscribeState(isSubscribed)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the root is not a TvVideoView; it is assigned before
        // showVideoInfo so that presenter callbacks reach a view.
        videoView = view as TvVideoView
        presenter.showVideoInfo()
        EventTracking.trackScreen("SCREEN.TV_PLAYER")
    }

    override fun onDestroyView() {
        // Ads are released and the view cleared before presenter.onDestroy, so any callbacks
        // during teardown find a null view.
        videoView?.releaseAds()
        videoView = null
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        videoView?.resumeAfterAd()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, each time the fragment resumes.
        videoView?.attachSurfaceIfNeeded()
    }

    override fun shouldCloseOnBack(): Boolean {
        // If the view can show controls, this returns true at once without setting a result;
        // otherwise RESULT_OK is set and the base decides.
        return if (videoView?.canShowControls() == true) {
            true
        } else {
            setResult(Activity.RESULT_OK)
            super.shouldCloseOnBack()
        }
    }

    override fun initVideoList(items: List<VideosAdapterItem>, quality: String?, position: Long?) {
        videoView?.setPlaylist(items, quality, position)
    }

    override fun initPlayer(
        isLive: Boolean,
        initialQuality: String?,
        coverUrl: String?,
        userPic: String?
    ) {
        // The callback names do not match their actions: clearItems toggles favorite, hideLoading
        // loads more, showEmpty subscribes, showLoading likes, showRefreshing restarts live
        // watching, and showError closes the player.
        videoView?.setupControls(
            isLive = isLive,
            initialQuality = initialQuality,
            coverUrl = coverUrl,
            userPic = userPic,
            onItemActions = object : TvMediaListView {
                override fun clearItems() {
                    presenter.onFavoriteClick()
                }

                override fun hideLoading() {
                    presenter.loadMoreVideos()
                }

                override fun showSelectedItems(selectedPosition: Int, qualities: List<Int>) {
                    // The selected position is passed as the current quality, along with the list
                    // of available qualities.
                    ChooseQualityFragment.show(
                        navigator = getNavigator(),
                        currentQuality = selectedPosition,
                        availableQualities = qualities
                    )
                }

                override fun showEmpty() {
                    presenter.onSubscribeClick()
                }

                override fun showOwner(owner: OwnerSimpleModel) {
                    // The feature toggle chooses between the new TvAuthorFragment, which takes a
                    // profile, and the older AuthorScreenFragment, which takes the owner directly.
                    if (FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_AUTHOR)) {
                        // A positive owner id gives a TvUser with an empty last name; a negative
                        // id gives a TvGroup carrying the subscription flag, for example id -5
                        // becomes a group with value -5 kept as is; an id of zero gives null.
                        val profile: TvProfile? = when {
                            owner.ownerId.isPositive -> {
                                TvUser(
                                    id = owner.ownerId.value,
                                    firstName = owner.name,
                                    lastName = "",
                                    members = owner.membersCount.toLong(),
                                    image = TvImageFactory.ofSingle(
                                        url = TvUrl(owner.avatar)
                                    ),
                                    trackCode = null
                                )
                            }
                            owner.ownerId.isNegative -> {
                                TvGroup(
                                    id = owner.ownerId.value,
                                    name = owner.name,
                                    members = owner.membersCount.toLong(),
                                    image = TvImageFactory.ofSingle(TvUrl(owner.avatar)),
                                    subscribed = owner.isSubscribed,
                                )
                            }
                            else -> null
                        }

                        // Null only for a zero owner id, in which case no author screen opens.
                        if (profile != null) {
                            TvAuthorFragment
                                .AuthorScreen(profile)
                                .open(requireActivity())
                        }
                    } else {
                        AuthorScreenFragment
                            .AuthorScreenLauncher(owner)
                            .open(requireActivity())
                    }
                }

                override fun showError() {
                    // Closes the player with RESULT_OK.
                    finishWithResult(Activity.RESULT_OK)
                }

                override fun showVideo(video: VideosAdapterItem.Video) {
                    presenter.setCurrentVideo(video)
                }

                override fun showRefreshing() {
                    presenter.restartLiveWatch()
                }

                override fun showLoading() {
                    presenter.onLikeClick()
                }
            }
        )
    }

    override fun onBackPressed(): Boolean {
        videoView?.showControls()
        // Not consumed: closing is still decided by shouldCloseOnBack.
        return false
    }

    override fun onVolumeChanged(level: Int) {
        // The level is passed unchanged to setQuality, and then the controls are shown.
        videoView?.setQuality(level)
        videoView?.showControls()
    }

    override fun showPlaylistNotFound() {
        // Same pattern as the NoVideo case: show a dismissable message, then close the player.
        TVInfoMessageFragment
            .InfoMessageArgsBuilder(
                TVInfoMessageArgModel(
                    code = R.string.tv_video_playlist_dont_exist_video,
                    dismissable = true
                )
            )
            .open(requireContext())
        finish()
    }

    override fun setVideoList(videos: List<VideosAdapterItem>) {
        videoView?.setPlaylistItems(videos)
    }

    override fun showVideo(video: VideosAdapterItem) {
        videoView?.bindItem(video)
    }

    /**
     * Stores the entity under ARG_ARGS, which is the only place the presenter's lazy initializer
     * reads its arguments from.
     */
    class PlayerScreen(
        entity: FullScreenVideoArgModel,
    ) : NavigationArgs(TvPlayerFragment::class.java) {
        init {
            args.putParcelable(ARG_ARGS, entity)
        }
    }

    private companion object {
        /**
         * Private, so ARG_ARGS is written only by PlayerScreen and read only by the presenter's
         * initializer.
         */
        private const val ARG_ARGS = "key_args"
    }
}
