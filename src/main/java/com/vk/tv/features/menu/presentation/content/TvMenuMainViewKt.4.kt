package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vk.core.compose.component.Avatar
import com.vk.core.compose.component.Text
import com.vk.core.compose.image.asset.AssetState
import com.vk.core.compose.image.asset.rememberAsset
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.fresco.rememberFrescoPainter
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.section.TvAuthSection
import com.vk.tv.domain.model.section.TvCustomizedSection
import com.vk.tv.domain.model.section.TvInlinedGroupSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as TvTheme

// One menu row: its background, avatar or icon, an optional subtitle while
// collapsed, and the title shown while the menu is expanded.
@Composable
fun MenuElement(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection,
    subtitle: String? = null
) {
    // Every other section type gets an empty URL, so the avatar and padding checks below treat it
    // as having no avatar.
    val avatarUrl = when (section) {
        is TvAuthSection -> resolveAvatarUrl(section)
        else -> TvUrl.empty()
    }

    // A collapsed menu never tints a row, even when it is focused or selected. Focus takes
    // precedence over selection.
    val backgroundColor = when {
        !isExpanded -> Color.Transparent
        isFocused -> Color.White
        isSelected -> TvTheme.colors.primary.origin
        else -> Color.Transparent
    }

    // Rows with an avatar, subscribe item or inlined group get 4.5dp vertical padding instead of
    // 7.5dp.
    val verticalPadding = if (
        avatarUrl.isNotEmpty() ||
        section is TvSubscribeItemSection ||
        section is TvInlinedGroupSection
    ) {
        4.5.dp
    } else {
        7.5.dp
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The contrast color applies only when the row is expanded and focused, where the
        // background is white. A focused collapsed row uses the selected or regular color.
        val iconColor = when {
            isFocused && isExpanded -> TvTheme.colors.primary.contrast
            isSelected -> TvTheme.colors.icon.selected
            else -> TvTheme.colors.icon.regular
        }

        CompositionLocalProvider(LocalContentColor provides iconColor) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val iconModifier = Modifier
                    .padding(
                        start = when {
                            // Rows with neither an avatar nor a subscribe item get 10.5dp. This
                            // rule is repeated for the title's start padding and must stay in sync
                            // with it.
                            !avatarUrl.isNotEmpty() && section !is TvSubscribeItemSection -> 10.5.dp

                            else -> 7.5.dp
                        },
                        end = when {
                            // Only a collapsed row without an avatar gets end padding around the
                            // icon.
                            !isExpanded && !avatarUrl.isNotEmpty() -> 10.5.dp

                            else -> 0.dp
                        }
                    )
                    .size(menuElementIconSize(section))

                Box(
                    modifier = iconModifier,
                    contentAlignment = Alignment.Center
                ) {
                    when {
                        // Only an auth section with a non-empty avatar URL shows the avatar. An
                        // auth section without one falls through to the later branches.
                        section is TvAuthSection && avatarUrl.isNotEmpty() -> {
                            // Both painters are remembered on every composition so the composable
                            // call order stays stable. The loaded asset is used once ready, and
                            // the Fresco painter otherwise.
                            val loadedPainter =
                                (rememberAsset(avatarUrl.toUrlString()).value as? AssetState.Loaded)?.painter
                            val frescoPainter = rememberFrescoPainter(avatarUrl.toUrlString())
                            // A drawable of the section takes precedence over the loaded avatar.
                            val avatarContent = section.iconRes?.let { ImageContent.from(painterResource(it)) }
                                ?: ImageContent.from(loadedPainter ?: frescoPainter)
                            Avatar(
                                avatarContent,
                                27.dp,
                                Modifier.border(
                                    BorderStroke(1.dp, TvTheme.colors.primary.origin),
                                    CircleShape
                                )
                            )
                        }

                        // The first matching branch wins, so this order decides how a section
                        // matching more than one type is drawn.
                        section is TvSubscribeItemSection -> {
                            renderSubscribeItem(section)
                        }

                        section is TvCustomizedSection -> {
                            renderCustomizedSection(
                                isExpanded,
                                isSelected,
                                isFocused,
                                section
                            )
                        }

                        section is TvInlinedGroupSection -> {
                            renderInlinedGroupSection(section)
                        }

                        else -> {
                            renderSectionItem(
                                isExpanded,
                                isSelected,
                                isFocused,
                                section
                            )
                        }
                    }
                }

                // The subtitle appears only while collapsed. Expanded rows show the title instead.
                if (subtitle != null && !isExpanded) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 15.sp,
                        style = TvTheme.typography.subtitle
                    )
                }
            }
        }

        if (isExpanded) {
            val sectionTitle = getSectionTitle(section)
            // Focus takes precedence over selection, as with the background.
            val textColor = when {
                isFocused -> TvTheme.colors.text.focused
                isSelected -> TvTheme.colors.text.selected
                else -> TvTheme.colors.text.regular
            }

            val startTitlePadding = when {
                // This must match the icon's start padding rule above.
                !avatarUrl.isNotEmpty() && section !is TvSubscribeItemSection -> 10.5.dp
                else -> 7.5.dp
            }
            Text(
                text = sectionTitle,
                modifier = Modifier
                    .applyTitleGradient(section)
                    .padding(start = startTitlePadding, end = 10.5.dp),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TvTheme.typography.title
            )
        }
    }
}
