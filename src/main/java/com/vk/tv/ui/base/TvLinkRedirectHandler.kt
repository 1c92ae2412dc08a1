package com.vk.tv.ui.base

import com.vk.navigation.ActivityNavigationDelegate
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.TvLinkRedirectModel
import com.vk.tv.ui.fullscreen.TvPlayerFragment

internal object TvLinkRedirectHandler {

    /**
     * Only OpenVideo models are handled; any other redirect type is ignored.
     */
    fun handle(
        model: TvLinkRedirectModel,
        delegate: ActivityNavigationDelegate<out TvNavigationDelegateActivity>
    ) {
        if (model is TvLinkRedirectModel.OpenVideo) {
            // The player takes the id of a video it gets without a video object from startTime
            // (FullScreenVideoPresenter.loadInitialVideos), and the access key as ref, under which
            // it answers the phone that shared the video; the model has no start position field.
            val args = FullScreenVideoArgModel(
                startTime = model.videoId,
                ownerId = model.ownerId,
                ref = model.accessKey
            )

            // Opens the full-screen player at the given start time over the current stack.
            TvPlayerFragment.PlayerScreen(args).open(delegate.activity)
        }
    }
}
