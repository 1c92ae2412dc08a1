/*
 * Contract for the domain repositories the app reads from one place. Property names do not match
 * their types: search yields a TvProgressSource and catalog a TvSuggestionSource.
 */
package com.vk.tv.di.component

import component.DiComponent
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvProgressSource
import tv.domain.repository.TvRepository
import tv.domain.repository.TvSubscriptionRepository
import tv.domain.repository.TvSuggestionSource

interface RepositoryComponent : DiComponent {
    val videos: TvContentRepository
    val channels: TvSubscriptionRepository
    val guide: TvRepository
    val search: TvProgressSource
    val catalog: TvSuggestionSource
}
