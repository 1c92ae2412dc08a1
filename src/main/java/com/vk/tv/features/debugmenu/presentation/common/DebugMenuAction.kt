package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.Event2

/**
 * Load is dispatched first by DebugMenuFeature; Refresh opens domain editing rather than
 * reloading.
 */
sealed interface DebugMenuAction : Event2 {

    /**
     * Загрузка данных
     *
     */
    object Load : DebugMenuAction

    /**
     * Редактирование домена
     *
     */
    object Refresh : DebugMenuAction

    /**
     * Флиппер свитч включен/выключен
     */
    data class OnFlipperSwitchClicked(val isChecked: Boolean) : DebugMenuAction

    /**
     * Сброс домена на дефолтный
     *
     */
    object ResetDomainClicked : DebugMenuAction

    /**
     * Результат редактирования домена
     *
     */
    object EditDomainResult : DebugMenuAction

    /**
     * Клик по кнопке панели тоглов
     */
    object TogglesClicked : DebugMenuAction

    /**
     * Меню стало видимо
     */
    object MenuShown : DebugMenuAction

}
