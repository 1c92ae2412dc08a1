/*
 * Builds and hands out the TV app's repositories. TvRepositoryComponentFactory fetches the
 * application context and codec database source from diProvider, wraps them in TvRepositoryParams
 * and constructs the component. Each property then gives a companion create function to scoped,
 * which decides when that function runs. Create functions that need params or
 * tvSubscriptionBusSource are extensions on the component so they can read its private state,
 * while the rest take no receiver and build their dependencies inline. The plain and Rx
 * subscription repositories are linked only through tvSubscriptionBusSource, and most other
 * dependencies are constructed anew inside each create function.
 */
package com.vk.tv.di.component

import appbus.AppBus
import blocks.ValidBlockEntryMapper
import com.vk.di.component.app.AppContextDiComponent
import com.vk.tv.data.network.auth.TvAuthSource
import com.vk.tv.data.network.auth.rx.TvAuthSource as RxTvAuthSource
import com.vk.tv.data.network.video.rx.RxVideoNetwork
import com.vk.tv.data.repository.AdFreeSubscriptionRepositoryImpl
import com.vk.tv.data.repository.NotificationsRepositoryImpl
import com.vk.tv.data.repository.SubscriptionsRepositoryImpl
import com.vk.tv.data.repository.TvAuthRepositoryImpl
import com.vk.tv.data.repository.TvDbRepositoryImpl
import com.vk.tv.data.repository.TvMediaPropertyRepositoryImpl
import com.vk.tv.data.repository.TvMediaRepositoryImpl
import com.vk.tv.data.repository.TvPreferencesRepositoryImpl
import com.vk.tv.data.repository.TvRecommendationWarningStore
import com.vk.tv.data.repository.SuggestionRepositoryImpl as TvSuggestionRepositoryImpl
import com.vk.tv.data.network.catalog.CatalogRepository
import com.vk.tv.data.repository.rx.RxSubscriptionsRepositoryImpl
import com.vk.tv.data.repository.rx.AuthRxRepository
import com.vk.tv.data.repository.rx.RxTvMediaRepositoryImpl
import com.vk.tv.data.repository.rx.WatchProgressRepository
import app.tv.repository.TvPlayerPositionStore
import positionstore.PositionStorage
import app.tv.repository.TvProfileRepository
import app.playback.progress.PlaybackProgressTracker
import app.player.util.PlaceholderHolder
import com.vk.tv.data.network.subscribe.SubscribeRepository
import com.vk.tv.data.repository.rx.ProfileSubscriptionRepository
import tv.menu.loader.MenuSectionsProvider
import com.vk.tv.data.repository.valvoro.TvValvoroRepositoryImpl
import contexts.ContextUtils
import factory.KeyedComponentFactory as DiKeyedComponentFactory
import factory.KeyedComponentProvider
import discope.DiScope
import entries.ValidEntriesMapper
import inmemoryrx.TvSubscriptionBusSource
import links.TvLinkEventBus
import mediastate.RxTvMediaStateSource
import mediastate.TvMediaStateSource
import newcatalog.TvNewCatalogRepository
import player.PlayerRepositoryRxSource
import profile.RxProfileSource
import repositories.SubscriptionsRepository
import repositories.TvAdsFreeSubscriptionRepository
import repositories.TvAuthRepository
import com.vk.tv.domain.repository.TvDbRepository
import repositories.TvMediaPropertyRepository
import repositories.TvMediaRepository
import repositories.TvNotificationsRepository
import repositories.TvPreferencesRepository
import domain.RecommendationWarningStore
import tv.domain.repository.TvSuggestionSource
import repositories.TvVitrinaRepository
import repositoryparams.TvRepositoryParams
import rxrepositories.SubscriptionsRepository as RxSubscriptionsRepository
import app.tv.repository.VkAuthRepository
import rxrepositories.TvMediaRepository as RxTvMediaRepository
import scoping.scoped
import servicesnetwork.RxTvServicesNetworkSource
import subscriptionbus.SubscriptionsBus

/**
 * params is the only constructor input, and only the create functions for the media, Rx media and
 * database repositories read it.
 */
class TvRepositoryComponentImpl(
    private val params: TvRepositoryParams
) : TvRepositoryComponent {

    /**
     * Public but not an override. Both createSubscriptionsRepository and
     * createRxSubscriptionsRepository read this one property, so both repositories are built
     * around whatever instance scoped holds here rather than around separate sources.
     */
    val tvSubscriptionBusSource: TvSubscriptionBusSource by scoped { createTvSubscriptionBusSource() }
    override val rxSubscriptionsRepository: RxSubscriptionsRepository by scoped { createRxSubscriptionsRepository() }
    override val subscriptionsRepository: SubscriptionsRepository by scoped { createSubscriptionsRepository() }
    override val tvSuggestionRepository: TvSuggestionSource by scoped { createTvSuggestionRepository() }
    override val tvMediaRepository: TvMediaRepository by scoped { createTvMediaRepository() }
    override val rxTvMediaRepository: RxTvMediaRepository by scoped { createRxTvMediaRepository() }
    override val tvMediaPropertyRepository: TvMediaPropertyRepository by scoped { createTvMediaPropertyRepository() }
    override val rxTvAuthRepository: VkAuthRepository by scoped { createRxTvAuthRepository() }
    override val tvAuthRepository: TvAuthRepository by scoped { createTvAuthRepository() }
    override val linkEvents: TvLinkEventBus by scoped { createLinkEvents() }
    override val tvRecommendationWarningRepository: RecommendationWarningStore by scoped { createTvRecommendationWarningRepository() }
    override val tvPreferencesRepository: TvPreferencesRepository by scoped { createTvPreferencesRepository() }
    override val tvDbRepository: TvDbRepository by scoped { createTvDbRepository() }
    override val streamRepository: TvPlayerPositionStore by scoped { createStreamRepository() }
    override val searchRepository: TvProfileRepository by scoped { createSearchRepository() }

    /**
     * Private and not an override, so only code inside this class can reach it.
     */
    private val newCatalogRepository: TvNewCatalogRepository by scoped { createNewCatalogRepository() }
    override val tvValvoroRepository: TvVitrinaRepository by scoped { createTvValvoroRepository() }

    override val notificationsRepository: TvNotificationsRepository by scoped { createNotificationsRepository() }
    override val adFreeSubscriptionRepository: TvAdsFreeSubscriptionRepository by scoped { createAdFreeSubscriptionRepository() }

    class TvRepositoryComponentFactory :
        DiKeyedComponentFactory<TvRepositoryComponent, DiScope> {

        /**
         * Reads two other components from diProvider, so AppContextDiComponent and
         * TvDbSourceRepositoryComponent must be obtainable from it first; the component built
         * depends only on what those two return.
         */
        override fun create(
            diProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ): TvRepositoryComponent {
            val appContext = diProvider.get(AppContextDiComponent::class).applicationContext
            val codecInfoDbSource = diProvider.get(TvDbSourceRepositoryComponent::class).codecInfoDbSource
            // The application context goes through ContextUtils.adapt before it reaches params,
            // while the codec source is passed in as it is.
            return TvRepositoryComponentImpl(
                params = TvRepositoryParams(
                    context = ContextUtils.adapt(appContext),
                    codecInfoDbSource = codecInfoDbSource
                )
            )
        }
    }

    /**
     * Holds every create function. Companion members can reach an instance's private params
     * through an extension receiver, which is why the functions that need instance state are
     * declared on TvRepositoryComponentImpl.
     */
    companion object {
        private fun createTvSubscriptionBusSource() = TvSubscriptionBusSource()

        /**
         * Wraps the shared source in a new SubscriptionsBus, whereas
         * createRxSubscriptionsRepository below hands the same source over directly.
         */
        private fun TvRepositoryComponentImpl.createSubscriptionsRepository() = SubscriptionsRepositoryImpl(
            appBus = SubscriptionsBus(tvSubscriptionBusSource)
        )

        /**
         * Besides the shared bus source, this repository gets its own newly constructed profile
         * source and services network source.
         */
        private fun TvRepositoryComponentImpl.createRxSubscriptionsRepository() = RxSubscriptionsRepositoryImpl(
            tvSubscriptionBusSource = tvSubscriptionBusSource,
            rxProfileSource = RxProfileSource(),
            rxTvServicesNetworkSource = RxTvServicesNetworkSource()
        )

        /**
         * TvMediaStateSource here and RxTvMediaStateSource in createRxTvMediaRepository are each
         * built from params.context, so the plain and Rx media repositories hold different
         * state-source objects.
         */
        private fun TvRepositoryComponentImpl.createTvMediaRepository() = TvMediaRepositoryImpl(
            rxState = TvMediaStateSource(params.context)
        )

        /**
         * Gets a new AppBus of its own, unlike the subscription repositories, which go through
         * tvSubscriptionBusSource.
         */
        private fun TvRepositoryComponentImpl.createRxTvMediaRepository() = RxTvMediaRepositoryImpl(
            appBus = AppBus(),
            rxVideoNetworkSource = RxVideoNetwork(),
            rxState = RxTvMediaStateSource(params.context),
            playerRepositoryRxSource = PlayerRepositoryRxSource()
        )

        /**
         * Constructs its own PositionStorage, and createStreamRepository constructs another, so
         * these two repositories never hold the same PositionStorage object.
         */
        private fun createTvMediaPropertyRepository() = TvMediaPropertyRepositoryImpl(
            videoPositionSource = PositionStorage()
        )

        /**
         * Passes the codec source fetched by the factory straight through.
         */
        private fun TvRepositoryComponentImpl.createTvDbRepository() = TvDbRepositoryImpl(
            codecDbSource = params.codecInfoDbSource,
        )

        /**
         * The suggestions come from the catalog API (catalog.getVideoSearchSmartTv).
         */
        private fun createTvSuggestionRepository() = TvSuggestionRepositoryImpl(CatalogRepository())

        /**
         * Uses the Rx TvAuthSource imported as RxTvAuthSource, whereas createTvAuthRepository uses
         * the plain TvAuthSource, so the two auth repositories hold separate network objects.
         */
        private fun createRxTvAuthRepository() = AuthRxRepository(
            authNetwork = RxTvAuthSource()
        )

        private fun createTvAuthRepository() = TvAuthRepositoryImpl(
            tvAuthNetwork = TvAuthSource()
        )

        /**
         * There is no constructor call here, so this returns the single object itself and every
         * component instance hands out the same one. createNotificationsRepository behaves the
         * same way.
         */
        private fun createLinkEvents() = TvLinkEventBus

        private fun createTvRecommendationWarningRepository() = TvRecommendationWarningStore()

        private fun createTvPreferencesRepository() = TvPreferencesRepositoryImpl()

        private fun createStreamRepository() = WatchProgressRepository(
            positionStore = PositionStorage()
        )

        /**
         * Assembles five collaborators, each constructed here. Its CatalogRepository is a
         * different object from the one given to the suggestion repository.
         */
        private fun createSearchRepository() = ProfileSubscriptionRepository(
            subscriptionStore = PlaybackProgressTracker(),
            contentSource = MenuSectionsProvider(),
            profileCache = PlaceholderHolder(),
            subscribeApi = SubscribeRepository(),
            catalogApi = CatalogRepository(),
        )

        /**
         * Both mappers are constructed here and belong only to this repository.
         */
        private fun createNewCatalogRepository() = TvNewCatalogRepository(
            validEntriesMapper = ValidEntriesMapper(),
            validBlockEntryMapper = ValidBlockEntryMapper()
        )

        private fun createTvValvoroRepository() = TvValvoroRepositoryImpl()

        private fun createNotificationsRepository() = NotificationsRepositoryImpl

        private fun createAdFreeSubscriptionRepository() = AdFreeSubscriptionRepositoryImpl()
    }
}
