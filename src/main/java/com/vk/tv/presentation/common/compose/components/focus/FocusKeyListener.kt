package com.vk.tv.presentation.common.compose.components.focus

/**
 * Single-method interface, so a lambda can be passed as a listener.
 */
public fun interface FocusKeyListener {
    /**
     * Прослушиватель события получения фокуса.
     * Все прослушиватели уведомляются в случае изменения ключа фокуса.
     *
     * @param value Новый ключ фокуса.
     */
    public fun onFocusKeyChanged(value: FocusKey?)
}
