/*
 * Scoped DI contract through which the app reaches its repositories, stores, an event bus and a
 * dictionary, with one property per dependency. Several properties come in pairs backed by
 * separate types, such as a plain and an rx-package variant. Some property names do not match
 * their types.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiScopedComponent
import com.vk.tv.domain.repository.AdsFreeRepository
import com.vk.tv.domain.repository.AudioLanguageDictionary
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.domain.repository.PlaybackLastWatchAudioRepository
import com.vk.tv.domain.repository.RelatedVideoRepository
import com.vk.tv.domain.repository.WatchHistoryRepository
import com.vk.tv.domain.repository.AudioRepository
import com.vk.tv.domain.repository.ChannelGroupRepository
import tv.domain.repository.TvRepository
import com.vk.tv.domain.repository.EpgRepository
import com.vk.tv.domain.repository.PlaylistRepository
import com.vk.tv.domain.repository.ProgramRepository
import app.tv.repository.TvProfileRepository
import com.vk.tv.domain.repository.SettingsRepository
import com.vk.tv.domain.repository.TvDbRepository
import app.tv.repository.TvCatalogRepository
import repositories.LocalRepository
import repositories.PlayerRepository
import repositories.SubscriptionsRepository
import app.tv.repository.TvPlayerPositionStore
import rxrepositories.SubscriptionsRepository as RxSubscriptionsRepository
import authtokens.TokenRepository
import links.TvLinkEventBus
import repositories.TvAdsFreeSubscriptionRepository
import repositories.TvAuthRepository
import repositories.TvMediaPropertyRepository
import repositories.TvMediaRepository
import repositories.TvNotificationsRepository
import repositories.TvPreferencesRepository
import domain.RecommendationWarningStore
import tv.domain.repository.TvSuggestionSource
import repositories.TvVitrinaRepository
import app.tv.repository.VkAuthRepository
import rxrepositories.TvMediaRepository as RxTvMediaRepository
import scope.DiScope

interface TvRepositoryComponent : DiScopedComponent<DiScope> {
    val settingsRepository: SettingsRepository
    /**
     * Typed as TvPlayerPositionStore despite the property name, so callers get a position store.
     */
    val streamRepository: TvPlayerPositionStore
    val channelRepository: TvRepository
    val localRepository: LocalRepository
    val tvDbRepository: TvDbRepository
    val audioRepository: AudioRepository
    val channelGroupRepository: ChannelGroupRepository
    val subscriptionsRepository: SubscriptionsRepository
    /**
     * Shares the simple name of subscriptionsRepository's type, but it is imported from the
     * rxrepositories package under an alias, so the two are distinct types.
     */
    val rxSubscriptionsRepository: RxSubscriptionsRepository
    /**
     * Typed as TvCatalogRepository.
     */
    val recommendationRepository: TvCatalogRepository
    /**
     * TvAdsFreeSubscriptionComponentImpl reads this as the adsFreeRepository argument of the
     * interactor, so changing its type reaches that interactor.
     */
    val adsFreeRepository: AdsFreeRepository
    /**
     * Typed as TvProfileRepository, not a search-specific type.
     */
    val searchRepository: TvProfileRepository
    val epgRepository: EpgRepository
    val playlistRepository: PlaylistRepository
    val programRepository: ProgramRepository
    val playerRepository: PlayerRepository
    val tvSuggestionRepository: TvSuggestionSource
    val tvMediaRepository: TvMediaRepository
    /**
     * The rxrepositories variant of TvMediaRepository, imported under an alias and distinct from
     * tvMediaRepository.
     */
    val rxTvMediaRepository: RxTvMediaRepository
    val tvMediaPropertyRepository: TvMediaPropertyRepository
    /**
     * Despite the rx prefix, its type is VkAuthRepository, separate from tvAuthRepository's
     * TvAuthRepository.
     */
    val rxTvAuthRepository: VkAuthRepository
    val tvAuthRepository: TvAuthRepository
    /**
     * An event bus rather than a repository.
     */
    val linkEvents: TvLinkEventBus
    val tvRecommendationWarningRepository: RecommendationWarningStore
    val tvPreferencesRepository: TvPreferencesRepository
    /**
     * The type is TvVitrinaRepository.
     */
    val tvValvoroRepository: TvVitrinaRepository
    val notificationsRepository: TvNotificationsRepository
    /**
     * A different type from adsFreeRepository.
     */
    val adFreeSubscriptionRepository: TvAdsFreeSubscriptionRepository
    /** The exchange and refresh tokens of the related accounts (the profiles screen loads them). */
    val tokenRepository: TokenRepository
    /** What the player screen (features/player/presentation/TvPlayerFragment) reads besides. */
    val connectionStabilityRepository: ConnectionStabilityRepository
    val watchHistoryRepository: WatchHistoryRepository
    val playbackLastWatchAudioRepository: PlaybackLastWatchAudioRepository
    val relatedVideoRepository: RelatedVideoRepository
    val audioLanguageDictionary: AudioLanguageDictionary
}
