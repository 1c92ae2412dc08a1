package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.Effect

/**
 * The reducer ignores FlipperUpdated and ClearNewSwitchFlag unless state is Content.
 */
internal sealed interface DebugMenuStateAction : Effect {

    /**
     * Событие обновления настроек флиппера
     */
    object FlipperUpdated : DebugMenuStateAction

    /**
     * Переводит фокус в состояние Disabled
     */
    object ClearNewSwitchFlag : DebugMenuStateAction

}
