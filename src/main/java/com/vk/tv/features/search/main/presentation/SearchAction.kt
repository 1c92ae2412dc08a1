package com.vk.tv.features.search.main.presentation

import com.vk.mvi.core.data.MviAction
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.suggestion.TvSuggestion

/**
 * Действия, которые может совершить пользователь (или система) в результате взаимодействия с UI.
 */
internal sealed interface SearchAction : MviAction {

    /**
     * Open and Close are singletons with no data, so compare them by identity.
     */
    object Open : SearchAction

    object Close : SearchAction

    /** A toast the search showed went away without its action. */
    object ToastDismissed : SearchAction

    /** The screen came back to the foreground. */
    object Resume : SearchAction

    /** The subscription that a restriction asked for was made. */
    object Subscribed : SearchAction

    /** The restriction screen allowed the content to play. */
    object PlayAllowed : SearchAction

    /**
     * Результат запроса разрешения.
     */
    sealed interface PermissionResult : SearchAction {

        /**
         * Разрешение было получено.
         *
         * @property permission Название выданного разрешения.
         */
        @JvmInline
        value class Granted(val permission: String) : PermissionResult

        /**
         * Пользователь отклонил запрос разрешения.
         *
         * @property permission Название отклонённого разрешения.
         */
        @JvmInline
        value class Denied(val permission: String) : PermissionResult
    }

    /**
     * Separate from CollapsedEvent, which is the one this fragment sends.
     */
    sealed interface CollapsedState : SearchAction {
        object CollapsedAction : CollapsedState
    }

    /**
     * Results from the audio search launched with request code 1000.
     */
    sealed interface SearchResultState : SearchAction {
        /** Обработка результата запуска экрана поиска. */
        sealed interface SearchResultAction : SearchResultState {
            /** Поиск был отменён. */
            object Cancelled : SearchResultAction

            /** Поиск был завершён.
             *
             * @property query Запрос пользователя.
             * @property suggestions Список предложений.
             * @property container Найденный контейнер медиа.
             */
            class Completed(
                val query: String,
                val suggestions: List<TvSuggestion>,
                val container: TvMediaContainer?,
            ) : SearchResultAction
        }
    }

}
