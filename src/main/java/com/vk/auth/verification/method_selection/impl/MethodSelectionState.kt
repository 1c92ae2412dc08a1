package com.vk.auth.verification.method_selection.impl

import selection.SelectionAction
import app.restore.BaseRestoreType

/**
 * Состояние в модуле "Выбор способа подтверждения"
 */
internal sealed interface MethodSelectionState {
    /**
     * Пустой список
     */
    object EmptyState : MethodSelectionState

    /**
     * Загруженный список
     */
    data class LoadedState(
        val items: List<BaseRestoreType>
    ) : MethodSelectionState {
        /**
         * Prints "Loaded(data=...)" in place of the data class default "LoadedState(items=...)".
         */
        override fun toString() = "Loaded(data=$items)"
    }

    /**
     * Состояние выбора способа верификации
     */
    sealed class ActionState(val action: SelectionAction) : MethodSelectionState {
        /**
         * Загрузка результата выбора
         */
        class LoadingState(action: SelectionAction) : ActionState(action)
        /**
         * Ошибка выбора
         */
        class ErrorState(action: SelectionAction) : ActionState(action)
        class RetryState(action: SelectionAction) : ActionState(action)

        /**
         * Статус модуля "Выбор способа подтверждения" скрыт
         */
        class HiddenState(action: SelectionAction) : ActionState(action)

        /**
         * Статус модуля "Выбор способа подтверждения" отклонен
         */
        class DismissedState(action: SelectionAction) : ActionState(action)
    }

    companion object {
        fun fromItems(items: List<BaseRestoreType>): MethodSelectionState {
            // An empty list always maps to EmptyState, so a LoadedState built here has at least
            // one item.
            return if (items.isEmpty()) EmptyState
            else {
                LoadedState(items)
            }
        }
    }
}
