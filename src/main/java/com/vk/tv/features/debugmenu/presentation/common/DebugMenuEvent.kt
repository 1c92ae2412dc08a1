package com.vk.tv.features.debugmenu.presentation.common

/**
 * Эффекты(всплывающие окна/алерты)
 *
 */
internal sealed interface DebugMenuEvent {

    /**
     * Открыть редактирование домена
     *
     */
    object OpenEditDomain : DebugMenuEvent

    /**
     * Показать сообщение
     *
     * @property message - сообщение
     */
    class ShowMessage(val message: String) : DebugMenuEvent

    /**
     * Открыть меню тоглов
     */
    object OpenToggles : DebugMenuEvent

    /**
     * Открыть сведения о кодеках
     */
    object OpenCodecInfo : DebugMenuEvent

    /**
     * Открыть образцы дизайна
     */
    object OpenDesignSample : DebugMenuEvent
}
