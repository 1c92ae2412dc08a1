package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.input.key.KeyEvent

// Обработчик нажатий клавиш; само событие не используется.
class KeyEventHandler(private val args: GridArguments) : (KeyEvent) -> Boolean {
    /**
     * The interceptor's result decides whether the key event counts as consumed.
     */
    override fun invoke(keyEvent: KeyEvent): Boolean = args.keyInterceptor.intercept()
}
