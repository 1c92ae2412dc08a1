/*
 * Renders a group header as a column: an optional full-width divider above a constraint layout
 * with up to four slots (left, title, subtitle and right). Each slot is placed by a constraint
 * builder from this package. Whether left, right and subtitle are null decides the title's and
 * subtitle's anchors, so passing or omitting a slot reshapes the whole row. Size reaches title,
 * subtitle and right content, but not left.
 */
package com.vk.core.compose.group.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.vk.core.compose.VkDivider
import tokens.GroupHeaderSpacing

/**
 * @param title заголовок шапки
 * @param modifier модификатор
 * @param size размер шапки
 * @param subtitle подзаголовок шапки
 * @param left левая вставка шапки
 * @param right правая вставка шапки
 * @param showTopDivider отобразить дивидер
 */
@Composable
public fun VkGroupHeader(
    title: GroupHeader.Title,
    modifier: Modifier = Modifier,
    size: GroupHeader.Size = GroupHeader.Size.Default,
    subtitle: GroupHeader.Subtitle? = null,
    left: GroupHeader.Left? = null,
    right: GroupHeader.Right? = null,
    showTopDivider: Boolean = false
) {
    Column(
        modifier = modifier
    ) {
        if (showTopDivider) {
            VkDivider(
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Min height is applied outside the padding, so the padding counts toward
        // GroupHeaderSpacing.minHeight rather than adding to it.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = GroupHeaderSpacing.minHeight)
                .padding(GroupHeaderSpacing.padding)
        ) {
            // All four refs exist even for absent slots, but the builders read leftRef or rightRef
            // only when the matching slot is non-null.
            val (leftRef, titleRef, subtitleRef, rightRef) = createRefs()

            left?.Content(
                modifier = Modifier.constrainAs(leftRef, HeaderAnchorConstraints)
            )

            title.Content(
                size = size,
                modifier = Modifier
                    .constrainAs(
                        titleRef,
                        remember(left, leftRef, right, rightRef, subtitle) {
                            // The remember keys list every input of HeaderLayoutConstraints, so
                            // adding or removing a slot rebuilds the anchors instead of keeping
                            // stale ones.
                            HeaderLayoutConstraints(
                                left = left,
                                leftContent = leftRef,
                                right = right,
                                rightContent = rightRef,
                                subtitle = subtitle,
                            )
                        },
                    ),
            )

            subtitle?.Content(
                size = size,
                modifier = Modifier
                    .constrainAs(
                        subtitleRef,
                        remember(titleRef, right, rightRef) {
                            // Subtitle is not a key here because TitleConstraints never reads it;
                            // the lambda only runs when a subtitle exists.
                            TitleConstraints(
                                titleContent = titleRef,
                                right = right,
                                rightContent = rightRef,
                            )
                        },
                    ),
            )

            right?.Content(
                size = size,
                modifier = Modifier
                    .constrainAs(
                        rightRef,
                        remember(right, titleRef) {
                            // Inside the safe call, right is smart-cast to non-null, which
                            // satisfies RightConstraints' non-null parameter; both of its inputs
                            // are keys.
                            RightConstraints(
                                right = right,
                                titleContent = titleRef,
                            )
                        },
                    ),
            )
        }
    }
}
