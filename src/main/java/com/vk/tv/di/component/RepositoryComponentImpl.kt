/*
 * Builds each domain repository through a lazy property, wiring every implementation to newly
 * created network or storage objects. One ChannelStore instance is made with the component and
 * handed to both the channels and guide repositories, so those two work on the same stored state;
 * every other dependency is created per repository. Kotlin's default lazy is synchronized, so a
 * repository that is never read is never built, and concurrent first reads share one instance.
 */
package com.vk.tv.di.component

import account2.UserAccountLoader
import channel.ChannelApi
import com.vk.tv.data.network.catalog.CatalogRepository
import com.vk.tv.data.network.video.TvContentLoader
import com.vk.tv.data.repository.CatalogRepositoryImpl
import com.vk.tv.data.repository.ChannelRepositoryImpl
import com.vk.tv.data.repository.ProfileRepositoryImpl
import com.vk.tv.data.repository.ProgressRepositoryImpl
import com.vk.tv.data.repository.SuggestionRepositoryImpl
import profile.ProfileStatsApi
import progress.ProgressApi
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvProgressSource
import tv.domain.repository.TvRepository
import tv.domain.repository.TvSubscriptionRepository
import tv.domain.repository.TvSuggestionSource
import storage.ChannelStore
import app.subscriptions.SubscriptionStats
import app.user.UserRequests
import app.video3.VideoRepository

class RepositoryComponentImpl : RepositoryComponent {
    // shared by the profile and channel repositories
    private val settings = ChannelStore()

    override val videos: TvContentRepository by lazy {
        CatalogRepositoryImpl(
            CatalogRepository(),
            TvContentLoader(),
            VideoRepository(),
            UserRequests()
        )
    }

    override val channels: TvSubscriptionRepository by lazy {
        ProfileRepositoryImpl(
            SubscriptionStats(),
            UserAccountLoader(),
            settings,
            ProfileStatsApi()
        )
    }

    override val guide: TvRepository by lazy {
        ChannelRepositoryImpl(
            ChannelApi(),
            settings
        )
    }

    override val search: TvProgressSource by lazy {
        ProgressRepositoryImpl(
            ProgressApi()
        )
    }

    /**
     * Builds its own CatalogRepository, separate from the one inside videos, so these two
     * repositories never share a catalog instance.
     */
    override val catalog: TvSuggestionSource by lazy {
        SuggestionRepositoryImpl(
            CatalogRepository()
        )
    }
}
