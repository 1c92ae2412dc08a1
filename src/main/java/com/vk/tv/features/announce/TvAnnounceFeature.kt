/*
 * Drives the next-video announcement screen. It builds or restores an AnnounceState.Main from a
 * stored media container and ticks a countdown every second. It turns user actions into state
 * effects, statistics events and navigation events. handleAction routes each AnnounceAction:
 * selections and back presses log an event and emit on navigationEventsFlow, focus movement stops
 * the countdown, and load requests fetch the next page of suggestions behind the trailing loader
 * item. The countdown job and the load-more job are held as fields and cancelled in onDestroy.
 */
package com.vk.tv.features.announce

import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.log.L
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.stat.scheme.CommonStat.TypeCommonEventItem
import com.vk.stat.scheme.CommonVideoStat.TypeNextVideoAnnouncement
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.usecases.ProfileContainerUseCase
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.presentation.util.getMediaContainerLink
import app.contracts.Action2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.rx3.await
import app.tv.content.getProfileId
import app.tv.repository.TvCatalogRepository
import com.vk.tv.domain.model.media.container.TvMediaContainerStorage
import app.tracking.EventTracker

/**
 * A restored state is used as is; only when it is null is the initial state built from container
 * storage, and that build throws if the container or its first video is missing.
 */
class TvAnnounceFeature(
    state: AnnounceState?,
    private val args: TvAnnounceArgs,
    private val repository: TvCatalogRepository,
    private val containerRepository: TvMediaContainerStorage
) :
    BaseViewModel<Action2, AnnounceState, AnnounceAction, AnnounceEffect>(
        null,
        AnnounceReducer(
            state ?: createState(
                args,
                containerRepository
            )
        )
    ) {

    /**
     * Read once on first use, so a toggle change does not affect a feature already created.
     */
    private val reloadDiscoveryEnabled by lazy {
        FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_RELOAD_DISCOVERY)
    }

    /**
     * Navigation events for the UI
     */
    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    /**
     * Backed by a MutableSharedFlow with default settings, which keeps no replay, so an event
     * emitted while nothing collects is dropped.
     */
    val navigationEventsFlow: SharedFlow<NavigationEvent> = _navigationEvents

    /**
     * Passed into the load-more coroutine's context so a failed fetch is logged.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * Holds the last load-more fetch; a new fetch starts only when this is null or no longer
     * active, so repeated requests do not overlap.
     */
    private var loadMoreJob: Job? = null

    // Ticks the countdown once per second until cancelled
    private val countDownJob = launch {
        while (true) {
            delay(1000)
            // Each tick hands DecreaseCountDown to patch; the loop itself never ends, so ticking
            // stops only when FocusMoved or onDestroy cancels the job.
            patch(AnnounceEffect.DecreaseCountDown)
        }
    }

    /**
     * Cancels both jobs before the base cleanup; loadMoreJob is null when no fetch was ever
     * started.
     */
    override fun onDestroy() {
        countDownJob.cancel()
        loadMoreJob?.cancel()
        super.onDestroy()
    }

    fun isReloadDiscoveryEnabled(): Boolean {
        return reloadDiscoveryEnabled
    }

    override fun handleAction(state: AnnounceState, action: AnnounceAction) {
        when (action) {
            is AnnounceAction.BackPressed -> onBackPressed(state, action)

            is AnnounceAction.ContentSelected -> {
                // Selections and load requests need Main and are ignored in other states, while
                // back is handled in any state.
                if (state !is AnnounceState.Main) return
                onContentSelected(state, action)
            }

            is AnnounceAction.FocusMoved -> {
                // The guard makes CancelCountDown patch only on the first focus move; later moves
                // find the job cancelled and do nothing.
                if (countDownJob.isCancelled.not()) {
                    countDownJob.cancel()
                    patch(AnnounceEffect.CancelCountDown)
                }
            }

            is AnnounceAction.MoreSuggestedVideosRequired -> {
                if (state !is AnnounceState.Main) return
                onLoadMoreMedia(state)
            }
        }
    }

    private fun onLoadMoreMedia(state: AnnounceState.Main) {
        val queue = state.queue
        // An empty queue has no trailing item to inspect, so there is nothing to load.
        if (queue.isEmpty()) return
        val job = loadMoreJob
        if (job == null || !job.isActive) {
            // A loader at the end of the queue means more videos can be fetched
            val nextMedia = queue.last()
            if (nextMedia is TvVideoLoader) {
                // The SupervisorJob in the context becomes the coroutine's parent in place of the
                // feature's job, so the fetch is stopped through loadMoreJob in onDestroy.
                loadMoreJob = launch(exceptionHandler + SupervisorJob()) {
                    val nextContainerUseCase = ProfileContainerUseCase(
                        repository,
                        mediaTypes = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    )
                    // Asks for up to 20 items from the loader's link; await suspends until the Rx
                    // result arrives and rethrows its error, which exceptionHandler logs.
                    val nextContainer = nextContainerUseCase
                        .loadLinkContainer(nextMedia.link, 20)
                        .await()

                    // Keeps every queue item except TvMediaLoader ones, so the spent loader is
                    // dropped before new items are appended.
                    val loaders = queue.filter { it !is TvMediaLoader }
                    val nextMedia =
                        nextContainer.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    val loader = nextContainer.getLink(
                        TvMediaContentType.Videos,
                        TvMediaContentType.Streams
                    )
                    // Example: queue [A, B, Loader(L1)] with fetched [C, D] and link L2 becomes
                    // [A, B, C, D, Loader(L2)]; if nothing is fetched it becomes [A, B] with no
                    // loader, so later load requests stop.
                    buildList {
                        addAll(loaders)
                        addAll(nextMedia)
                        if (loader != null && nextMedia.isNotEmpty())
                            add(TvVideoLoader(loader))
                    }.also { patch(AnnounceEffect.UpdateSuggestedVideos(it)) }
                }
            }
        }
    }

    private fun logAnnouncementStat(state: AnnounceState.Main, action: AnnounceAction) {
        // Back maps to CANCEL, a selection made by countdown timeout to AUTO and a manual
        // selection to CLICK; any other action returns without logging.
        val eventSubtype = when {
            action is AnnounceAction.BackPressed ->
                TypeNextVideoAnnouncement.EventSubtype.CANCEL

            action is AnnounceAction.ContentSelected && action.isTimeOut ->
                TypeNextVideoAnnouncement.EventSubtype.AUTO

            action is AnnounceAction.ContentSelected && !action.isTimeOut ->
                TypeNextVideoAnnouncement.EventSubtype.CLICK

            else -> null
        } ?: return

        val currentContent = state.current
        // A back press has no chosen content, so the event names the announced next video as its
        // target.
        val targetContent = if (action is AnnounceAction.ContentSelected)
            action.content
        else state.next

        EventTracker.sendClickEvent(
            type = TypeNextVideoAnnouncement(
                eventSubtype = eventSubtype,
                eventElement = TypeCommonEventItem(
                    id = targetContent.id.toLong(),
                    ownerId = targetContent.owner.getProfileId()
                )
            ),
            item = EventItem(
                type = EventItem.Type.VIDEO,
                id = currentContent.id.toLong(),
                ownerId = currentContent.owner.getProfileId()
            )
        )
    }

    private fun buildNavigationContainer(
        content: TvContent,
        state: AnnounceState.Main
    ): TvMediaContainer {
        // Is -1 when the content is not a TvContent in the queue, which leads to the empty case
        // below.
        val selectedMediaIndex = state.queue.indexOfFirst { it is TvContent && it.id == content.id }
        return TvMediaContainer(
            links = buildMap<Set<TvMediaContentType>, TvMediaContainerLink> {
                // Only the first loader in the queue is used; if none exists or it yields no link,
                // links stays empty.
                state.queue
                    .firstOrNull { it is TvMediaLoader }
                    ?.let { ((it as TvMediaLoader).getMediaContainerLink()) }
                    ?.let { containerLink ->
                        put(
                            key = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                            value = containerLink
                        )
                    }
            },
            contents = buildMap {
                // Choosing current gives next (unless it equals current) then the whole queue,
                // choosing next gives the queue, and choosing queue item i gives the items after
                // i. Example: queue [C, D, E] and selecting D (index 1) gives [E].
                val mediaList = when {
                    content.id == state.current.id -> {
                        buildList {
                            // next shares current's id when createState found no second video, so
                            // it is not added twice.
                            if (state.next.id != state.current.id)
                                add(state.next)
                            addAll(state.queue)
                        }
                    }

                    content.id == state.next.id -> state.queue

                    selectedMediaIndex > -1 -> {
                        if (selectedMediaIndex + 1 < state.queue.size)
                            state.queue.subList(selectedMediaIndex + 1, state.queue.size)
                        else emptyList()
                    }

                    else -> emptyList()
                }
                // The selected content always leads the list, followed by mediaList.
                put(
                    key = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                    value = buildList<TvMedia> {
                        add(content)
                        addAll(mediaList)
                    }
                )
            }
        )
    }

    private fun onBackPressed(state: AnnounceState, action: AnnounceAction.BackPressed) {
        if (state is AnnounceState.Main)
            logAnnouncementStat(state, action)

        // emit is a suspend call, so it runs in a coroutine and the back handler returns at once.
        launch {
            _navigationEvents.emit(NavigationEvent.GoBack)
        }
    }

    private fun onContentSelected(state: AnnounceState.Main, action: AnnounceAction.ContentSelected) {
        logAnnouncementStat(state, action)

        // With the toggle on only the content is sent; otherwise the event carries a container
        // holding the selection, what follows it in the queue and the queue's loader link.
        val navigationEvent = if (isReloadDiscoveryEnabled()) {
            NavigationEvent.OpenContent(content = action.content)
        } else {
            NavigationEvent.OpenContainer(container = buildNavigationContainer(action.content, state))
        }

        launch {
            _navigationEvents.emit(navigationEvent)
        }
    }

    class Factory(
        private val args: TvAnnounceArgs
    ) : FeatureFactory<TvAnnounceFeature, AnnounceState> {

        /**
         * Each call resolves repository references from Di using the stored context.
         */
        override fun createFeature(state: AnnounceState?): TvAnnounceFeature {
            return TvAnnounceFeature(
                state = state,
                args = args,
                repository = provideTvRepository(),
                containerRepository = provideContainerRepository()
            )
        }

        private fun provideTvRepository(): TvCatalogRepository {
            return Di.resolve(storedContext(), TvRepositoryComponent::class).recommendationRepository
        }

        private fun provideContainerRepository(): TvMediaContainerStorage {
            return Di.resolve(storedContext(), TvDataCoreComponent::class).tvMediaContainerStorage
        }
    }

    companion object {

        private fun createState(
            args: TvAnnounceArgs,
            containerRepository: TvMediaContainerStorage
        ): AnnounceState.Main {
            // Throws when the container id is not in storage, so the feature cannot be built
            // without a stored container.
            val mediaContainer = containerRepository.get(
                id = args.mediaContainerId,
            ) ?: throw IllegalStateException("can not find container")

            val media =
                mediaContainer.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
            // Index 0 must be a TvContent; an empty list or a non-content first item throws.
            val current = media.getOrNull(0) as? TvContent
                ?: throw IllegalStateException("No media found in container")
            // Is null when there is a single item or the second is not TvContent, and then next
            // falls back to current.
            val next = media.getOrNull(1) as? TvContent

            val loader = mediaContainer.getLink(TvMediaContentType.Videos, TvMediaContentType.Streams)
            return AnnounceState.Main(
                current = current,
                next = next ?: current,
                queue = buildList {
                    // Example: media [A, B, C] with link L gives current A, next B and queue [C,
                    // Loader(L)]; equality, not id, decides what is removed.
                    media.filter { it != current && it != next }
                        .forEach(::add)
                    loader?.let { TvVideoLoader(it) }?.let { add(it) }
                },
                countDown = args.timeout
            )
        }
    }
}

/**
 * Registered under the CoroutineExceptionHandler key so coroutines use it as their exception
 * handler; every exception is only logged through L.e.
 */
private class ExceptionLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(c: CoroutineContext, e: Throwable) {
        L.e(e)
    }
}
