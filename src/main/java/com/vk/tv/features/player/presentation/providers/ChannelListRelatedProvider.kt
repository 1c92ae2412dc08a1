package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvChannelsList
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * ChannelListProvider when related videos go into the playlist: the stored container of the
 * channels, with the video that plays as the content when there is no channel list.
 */
internal class ChannelListRelatedProvider(
    val currentVideoContent: TvPlayableContent?,
    private val mediaContainer: TvMediaContainer,
    val connectionStabilityRepository: ConnectionStabilityRepository,
    private val channelList: TvChannelsList?,
) : TvContentSource() {
    override val title: String? get() = channelList?.title

    override val content: TvContent? get() = channelList ?: currentVideoContent

    override fun observeContainer(): Single<TvMediaContainer> = Single.just(mediaContainer)
}
