/*
 * Defines content drawn inside a RowScope with a given modifier, plus two nested slot contracts
 * that take only a modifier. The companion lets callers write CellContent(top, middle, bottom,
 * configuration) and builds the instance through rememberMiddle.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Универсальный интерфейс для middle / middleTop / middleBottom.
 */
interface CellContent {

    @Composable
    fun Content(
        scope: RowScope,
        modifier: Modifier
    )

    /**
     * Верхний слот.
     */
    interface MiddleTop {
        @Composable
        fun Content(
            modifier: Modifier,
        )
    }

    /**
     * Слот middle / middleBottom.
     */
    interface MiddleSlot {
        @Composable
        fun Content(
            modifier: Modifier
        )
    }

    companion object {
        /**
         * This is composable, so it can only be called during composition; every slot and the
         * configuration default to null.
         */
        @Composable
        operator fun invoke(
            top: MiddleTop? = null,
            middle: MiddleSlot? = null,
            bottom: MiddleSlot? = null,
            configuration: SemanticsConfiguration? = null
        ): CellContent {
            // The middle slot is passed on under the name center.
            return rememberMiddle(
                top = top,
                center = middle,
                bottom = bottom,
                configuration = configuration
            )
        }
    }
}
