package com.vk.tv.features.catalog.grid.presentation

import app.contracts.State
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.model.TvLoader

/**
 * Every catalog grid state carries the menu visibility, so the menu can be read from any state
 * without checking which kind it is.
 */
internal sealed interface CatalogGridState : State {
    val menuState: TvMenuVisibleState

    /**
     * This is the only state with a fixed menu state, and it carries no focus and no data.
     */
    object CollapsedState : CatalogGridState {
        /**
         * This is a getter with no backing field, so it always returns COLLAPSED.
         */
        override val menuState: TvMenuVisibleState get() = TvMenuVisibleState.COLLAPSED
    }

    /**
     * Состояние для показа загрузки каталога.
     * В зависимости от [isShowBlocks] может меняться тип лоадера.
     *
     * @param isShowBlocks признак для выбора типа лоадера.
     * @param loaders лоадеры для отображения в UI.
     * @param focus состояние фокуса каталога.
     */
    data class Loading(
        val isShowBlocks: Boolean,
        val column: Int,
        val loaders: List<TvLoader>,
        val focus: GridEvent,
        override val menuState: TvMenuVisibleState,
    ) : CatalogGridState

    /**
     * Состояние контента каталога.
     *
     * @param main что нужно показать на экране - пуст или заглушка или доступны данные.
     * @param focus состояние фокуса каталога.
     */
    data class Main(
        val main: TvGridCatalogMainState,
        val focus: GridEvent,
        val isSectionEmpty: Boolean,
        override val menuState: TvMenuVisibleState,
    ) : CatalogGridState

    /**
     * Состояние, при котором нужно показать заглушку на экране, т.к. список пуст.
     *
     * @param model данные в зависимости от раздела.
     * @param focus состояние фокуса каталога.
     */
    data class Empty(
        val model: TvSection?,
        val focus: GridEvent,
        override val menuState: TvMenuVisibleState,
    ) : CatalogGridState

    /**
     * Состояние, при котором нужно показать заглушку на экране, т.к. случилась ошибка
     *
     * @param focus состояние фокуса каталога.
     */
    data class Error(
        val focus: GridEvent,
        override val menuState: TvMenuVisibleState,
    ) : CatalogGridState
}
