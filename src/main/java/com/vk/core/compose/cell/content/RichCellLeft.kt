/*
 * Declares the composable model for a rich cell's left part: a default left piece, with Marker as
 * one kind, plus an optional Extra drawn beside it. Each companion create function is composable
 * and forwards its arguments to a remember-style factory, so it must be called from composition.
 * Extras can be a chevron, a check or a Pair2 of two other extras.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.semantics.SemanticsConfiguration

sealed interface RichCellLeft {

    sealed interface RichCellLeftDefault : RichCellLeft {

        sealed interface Marker : RichCellLeftDefault {
            companion object
        }
    }

    /**
     * Extra is not a subtype of RichCellLeft, so it can only appear as the extra argument of the
     * left's create.
     */
    sealed interface Extra {

        @Composable
        fun content(scope: RowScope, modifier: Modifier)

        sealed interface Chevron : Extra {
            companion object {

                @Composable
                fun create(
                    onClick: (() -> Unit)? = null,
                    title: String? = null,
                    configuration: SemanticsConfiguration? = null,
                ): Chevron {
                    // Both onClick and title default to null, so a chevron can be built with no
                    // arguments.
                    return rememberRichLeftExtraChevron(
                        onClick = onClick,
                        title = title,
                        configuration = configuration,
                    )
                }
            }
        }

        sealed interface Check : Extra {

            companion object {

                @Composable
                fun create(
                    checked: Boolean,
                    onClick: (() -> Unit)? = null,
                    enabled: Boolean = true,
                    configuration: SemanticsConfiguration? = null,
                ): Check {
                    // Only checked is required; enabled defaults to true.
                    return rememberPartCheck(
                        checked = checked,
                        onClick = onClick,
                        enabled = enabled,
                        configuration = configuration,
                    )
                }
            }
        }

        /**
         * Allows to compose two parts
         */
        sealed interface Pair2 : Extra {
            companion object {
                @Composable
                fun create(
                    first: Extra,
                    second: Extra,
                ): Pair2 {
                    // Any Extra can be passed, including another Pair2, so pairs can nest.
                    return rememberRichLeftExtraPair(
                        first = first,
                        second = second,
                    )
                }
            }
        }
    }

    /**
     * Draws the left part inside a RowScope with the caller's modifier.
     */
    @Composable
    fun content(scope: RowScope, modifier: Modifier)

    companion object {

        // Passing no extra leaves only the default left part.
        @Composable
        fun create(
            left: RichCellLeftDefault,
            extra: Extra? = null,
        ): RichCellLeft {
            return rememberRichLeft(
                left = left,
                extra = extra,
            )
        }
    }
}
