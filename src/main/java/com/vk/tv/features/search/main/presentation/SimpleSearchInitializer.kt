/*
 * Starts a simple search without suggestions. invoke passes feature.runMediaSearch the event
 * stream and callbacks built on suggestSearchRepository. Typed text becomes SearchTextEvent
 * emissions, and submitted queries become owner content, video results or general search results.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.CatalogVideoSearchType

/**
 * Инициализация простого поиска
 */
@Suppress("ValueParameter")
internal class SimpleSearchInitializer(
    private val feature: TvSearchFeature,
    private val args: SearchFeatureArgs,
) {

    /**
     * invoke suspends while runMediaSearch runs. No suggest parameters are supplied here.
     */
    suspend operator fun invoke() {
        feature.runMediaSearch(
            events = feature.events,
            callbacks = SearchCallbacks(
                suggestRepository = feature.suggestSearchRepository,
                onTextChanged = { type, query -> onTextTyped(feature, type, query) },
                onSearchSubmitted = { type, result, query, showVideoResults, container, userId,
                    fromDeeplink ->
                    onSearchCommitted(
                        feature,
                        args,
                        type,
                        result,
                        query,
                        showVideoResults,
                        container,
                        userId,
                        fromDeeplink
                    )
                },
            ),
        )
    }

    companion object {

        /**
         * Обработка введенного текста
         */
        fun onTextTyped(
            feature: TvSearchFeature,
            type: CatalogVideoSearchType,
            query: String,
        ) {
            // SUGGEST gives keyboard input and allowUpdate, KEYBOARD_SEARCH_BUTTON gives keyboard
            // input only, and other types give neither.
            val isKey =
                type == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON || type == CatalogVideoSearchType.SUGGEST
            val isSug = type == CatalogVideoSearchType.SUGGEST
            feature.emitEvent(
                SearchTextEvent(
                    searchText = query,
                    isKeyboardInput = isKey,
                    allowUpdate = isSug
                )
            )
        }

        /**
         * Обработка коммита поиска
         */
        @Suppress("LongParameterList")
        fun onSearchCommitted(
            feature: TvSearchFeature,
            args: SearchFeatureArgs,
            type: CatalogVideoSearchType,
            result: Boolean,
            query: String,
            showVideoResults: Boolean,
            container: TvMediaContainer,
            profileName: String?,
            fromDeeplink: String?
        ) {
            // result takes priority over showVideoResults. Only when both are false are general
            // search results shown.
            if (result) {
                feature.showOwnerContent(container, null)
            } else if (showVideoResults) {
                feature.showVideoSearchResults(query, container)
            } else {
                // startedByMic is always false, and history is written only for
                // KEYBOARD_SEARCH_BUTTON. So a SUGGEST or speech search counts as keyboard input
                // without being recorded.
                feature.showSearchResults(
                    searchQuery = query,
                    context = args.context,
                    tvMediaContainerProxy = container,
                    command = profileName,
                    referrer = fromDeeplink,
                    isKeyboardInput = type == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON ||
                        type == CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT ||
                        type == CatalogVideoSearchType.SUGGEST,
                    startedByMic = false,
                    writeToSearchDialogHistory = type == CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON,
                )
            }
            // Runs after every branch, so the container update follows each committed search.
            feature.handleContainerUpdate(container)
        }
    }
}
