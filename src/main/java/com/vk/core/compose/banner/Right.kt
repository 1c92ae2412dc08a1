package com.vk.core.compose.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Правый слот.
 */
abstract class Right {
    /**
     * Snapshot state, so a change to backgroundMode recomposes whatever reads it. It stays null
     * until assigned.
     */
    private val backgroundModeState = mutableStateOf<Banner.BackgroundMode?>(null)
    var backgroundMode: Banner.BackgroundMode?
        get() = backgroundModeState.value
        set(value) {
            backgroundModeState.value = value
        }

    /**
     * Must run in the parent's layout scope, the same as BannerMiddle.render.
     */
    @Composable
    abstract fun render(scope: RowScope, modifier: Modifier)

    /**
     * Стрелка.
     */
    abstract class Chevron : Right() {

        // Chevron and Dismiss both call remember with the same named arguments. Only the companion
        // it is called on, this one or Dismiss's, tells the two apart.
        companion object ChevronCompanion {
            /**
             * Создание стрелки.
             *
             * @param onClick Нажатие.
             * @param label Лейбл.
             * @param configuration Пользовательская конфигурация SemanticsNode.
             */
            @Composable
            fun create(
                onClick: (() -> Unit)? = null,
                label: String? = null,
                configuration: SemanticsConfiguration? = null
            ): Chevron = remember(
                onClick = onClick,
                label = label,
                configuration = configuration
            )
        }
    }

    /**
     * Кнопка закрытия.
     */
    abstract class Dismiss : Right() {

        /**
         * Same call shape as Chevron.create. The Dismiss companion passed as companion is the only
         * thing that tells the two apart.
         */
        companion object DismissCompanion {
            /**
             * Создание кнопки закрытия.
             *
             * @param onClick Нажатие.
             * @param label Лейбл.
             * @param configuration Пользовательская конфигурация SemanticsNode.
             */
            @Composable
            fun create(
                onClick: (() -> Unit)? = null,
                label: String? = null,
                configuration: SemanticsConfiguration? = null
            ): Dismiss = remember(
                onClick = onClick,
                label = label,
                configuration = configuration
            )
        }
    }

}
