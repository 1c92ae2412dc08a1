/*
 * Renders one horizontal-list cell as a fixed-width column: an optional overtitle, a title row, an
 * optional subtitle row and an optional extra subtitle, in that order. Each nullable field decides
 * whether its piece is emitted, so absent parts take no space. Draw fixes the width and then calls
 * TitleRow and SubtitleRow, which read the same fields and the shared textStyle.
 */
package com.vk.core.compose.list.horizontal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import app.config.Dimens
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme

data class VkHorizontalListItemMiddle(
    val title: String,
    val overtitle: String?,
    val titleMeta: String?,
    val titleAfterIcon1: TintedPainter?,
    val titleAfterIcon2: TintedPainter?,
    val subtitle: String?,
    val subtitleBeforeIcon: TintedPainter?,
    val subtitleAfterIcon: TintedPainter?,
    val extraSubtitle: String?
) : VkHorizontalListItem {
    /**
     * Built once per instance and passed to every VkText here, so all lines share one line-height
     * setting; as a body property it is left out of the data class's equals and hashCode.
     */
    val textStyle = LineHeightStyle(
        LineHeightStyle.Alignment.a.a(),
        LineHeightStyle.Trim.a.b(),
    )

    @Composable
    override fun Draw(recommendedWidth: Dp) {
        // Children using fillMaxWidth fill exactly recommendedWidth; spacedBy puts gaps only
        // between children actually emitted, so a null overtitle or extraSubtitle leaves no stray
        // gap.
        Column(
            modifier = Modifier.width(recommendedWidth),
            verticalArrangement = Arrangement.spacedBy(Dimens.columnSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            overtitle?.let {
                VkText(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = VkTheme.colors.text.primary,
                    style = VkTheme.typography.title,
                    textStyle = textStyle
                )
            }
            TitleRow()
            // Always called, but it emits nothing when subtitle is null, so no empty row or extra
            // gap appears.
            SubtitleRow()
            extraSubtitle?.let {
                VkText(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = VkTheme.colors.text.secondary,
                    style = VkTheme.typography.subtitle,
                    textStyle = textStyle
                )
            }
        }
    }

    @Composable
    private fun TitleRow() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.titleSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title the width left after the meta text and icons are
            // measured, keeping those at the row's end; for example, at 120 dp with a 30 dp meta
            // and one 24 dp icon, the title gets 120 − 30 − 24 − 2×titleSpacing dp.
            VkText(
                text = title,
                modifier = Modifier.weight(1f),
                color = VkTheme.colors.text.tertiary,
                style = VkTheme.typography.title,
                textStyle = textStyle
            )
            titleMeta?.let {
                VkText(
                    text = titleMeta,
                    color = VkTheme.colors.text.secondary,
                    style = VkTheme.typography.subtitle,
                    textStyle = textStyle
                )
            }
            titleAfterIcon1?.let {
                // A null contentDescription marks the icon as decorative for accessibility; a
                // Color.Unspecified tint leaves the painter's own colours.
                Icon(
                    painter = it.painter,
                    contentDescription = null,
                    tint = it.tint
                )
            }
            titleAfterIcon2?.let {
                Icon(
                    painter = it.painter,
                    contentDescription = null,
                    tint = it.tint
                )
            }
        }
    }

    @Composable
    private fun SubtitleRow() {
        // The whole row, icons included, is skipped without a subtitle, so subtitle icons alone
        // are never shown.
        if (subtitle != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.subtitleSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                subtitleBeforeIcon?.let {
                    Icon(
                        painter = it.painter,
                        contentDescription = null,
                        tint = it.tint
                    )
                }
                // weight(1f) lets the text fill the space between the two optional icons, pinning
                // the after-icon to the row's end.
                VkText(
                    text = subtitle,
                    modifier = Modifier.weight(1f),
                    color = VkTheme.colors.text.secondary,
                    style = VkTheme.typography.subtitle,
                    textStyle = textStyle
                )
                subtitleAfterIcon?.let {
                    Icon(
                        painter = it.painter,
                        contentDescription = null,
                        tint = it.tint
                    )
                }
            }
        }
    }
}
