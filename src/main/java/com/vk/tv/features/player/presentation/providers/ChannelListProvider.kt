package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvChannelsList
import com.vk.tv.features.player.presentation.TvContentSource
import io.reactivex.rxjava3.core.Single

/**
 * The player opened on a list of TV channels: the stored container of the channels.
 */
internal class ChannelListProvider(
    private val mediaContainer: TvMediaContainer,
    private val channelList: TvChannelsList?,
) : TvContentSource() {
    override val title: String? get() = channelList?.title

    override val content: TvContent? get() = channelList

    override fun observeContainer(): Single<TvMediaContainer> = Single.just(mediaContainer)
}
