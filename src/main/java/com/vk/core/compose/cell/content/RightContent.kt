/*
 * Defines the kinds of content a cell's right side can show (a pair, text, an icon and an empty
 * kind), and each draws itself through the shared Content extension in the caller's row. Their
 * companions hold composable invoke operators, so callers write RightContent.Text(...) or
 * RightContent.Icon(...) as if calling a constructor. The String text overload converts its input
 * and forwards it to the AnnotatedString overload, and the icon factory forwards to
 * rememberRightExtraIcon.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.ext.rememberAsAnnotatedString
import com.vk.core.compose.semantics.SemanticsConfiguration

interface RightContent {

    /**
     * Runs with the caller's RowScope receiver; the caller supplies modifier.
     */
    @Composable
    fun RowScope.Content(modifier: Modifier)

    interface Pair : RightContent {

        public companion object {

            @Composable
            public operator fun invoke(
                right: RightContent,
                extra: RightContent
            ): RightContent.Pair{
                return remember(right, extra)
            }
        }
    }

    interface Text : RightContent {

        public companion object {

            @Composable
            public operator fun invoke(
                text: AnnotatedString,
                extra: AnnotatedString? = null,
                semantics: SemanticsConfiguration? = null
            ): RightContent.Text{
                return remember(text, extra, semantics)
            }

            /**
             * Creates a new [RightContent.Text]
             *
             * @param text is converted to an [AnnotatedString] by [rememberAnnotatedString]
             * @param extra is converted the same way when it is not null
             */
            @Composable
            public operator fun invoke(
                text: String,
                extra: String? = null,
                semantics: SemanticsConfiguration? = null
            ): RightContent.Text{
                // Only non-null strings are converted, so for Text("5") the extra stays null and
                // no conversion runs for it. The call below then resolves to the AnnotatedString
                // overload by argument type.
                val textAnnotated = text.rememberAsAnnotatedString()
                val extraAnnotated = extra?.rememberAsAnnotatedString()
                return invoke(textAnnotated, extraAnnotated, semantics)
            }
        }
    }

    interface Icon : RightContent {

        public companion object {

            /**
             * Creates a new [RightContent.Icon]
             *
             * @param painter is the icon painter
             */
            @Composable
            public operator fun invoke(
                painter: Painter,
                tint: Color = Color.Unspecified,
                size: androidx.compose.ui.unit.DpSize = androidx.compose.ui.unit.DpSize.Unspecified,
                contentDescription: String? = null,
                onClick: (() -> Unit)? = null,
                semantics: SemanticsConfiguration? = null
            ): RightContent.Icon{
                // Every argument is passed on unchanged and in the same order.
                return rememberRightExtraIcon(painter, tint, size, contentDescription, onClick, semantics)
            }
        }
    }

    interface Empty : RightContent {

        /**
         * Gives RightContent.Empty a companion that extension factories can be declared on, in the
         * same way the chevron factory extends RichCell.Extra.Chevron.Companion.
         */
        public companion object
    }

}
