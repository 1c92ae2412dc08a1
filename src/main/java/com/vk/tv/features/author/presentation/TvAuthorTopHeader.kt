/*
 * Holds the text, avatar and subscription flags for the author header, plus a blank preset.
 */
package com.vk.tv.features.author.presentation

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl

data class TvAuthorTopHeader(
    val title: String,
    val subtitle: String,
    val avatarUrl: TvImage,
    val isShowSubscribe: Boolean,
    val isSubscribed: Boolean,
    val isLoading: Boolean = false,
) {
    companion object {
        /**
         * Shared blank header: empty strings, an image built from TvUrl.EMPTY, both subscription
         * flags false, and isLoading left at its default false.
         */
        val Empty: TvAuthorTopHeader = TvAuthorTopHeader(
            title = String(),
            subtitle = String(),
            avatarUrl = TvImageFactory.ofSingle(url = TvUrl.EMPTY),
            isShowSubscribe = false,
            isSubscribed = false,
        )
    }
}
