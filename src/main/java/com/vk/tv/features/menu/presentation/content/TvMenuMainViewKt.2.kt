package com.vk.tv.features.menu.presentation.content;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.Image;
import androidx.compose.foundation.border;
import androidx.compose.foundation.clickable;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Box;
import androidx.compose.foundation.layout.size;
import androidx.compose.foundation.shape.CircleShape;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.remember;
import androidx.compose.runtime.rememberCoroutineScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.focusProperties;
import androidx.compose.ui.focus.onFocusChanged;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.res.painterResource;
import androidx.compose.ui.unit.dp;

import com.vk.core.compose.component.VkAvatar;
import com.vk.core.compose.image.content.ImageContent;
import com.vk.core.compose.image.fresco.rememberUrlPainter;
import com.vk.toggle.FeatureToggles;
import com.vk.tv.base.toggles.TvAppFeatures;
import com.vk.tv.domain.model.TvSize;
import com.vk.tv.domain.model.TvUrl;
import com.vk.tv.domain.model.section.TvAuthSection;
import com.vk.tv.domain.model.section.TvContentsSection;
import com.vk.tv.domain.model.section.TvCustomizedSection;
import com.vk.tv.domain.model.section.TvInlinedGroupSection;
import com.vk.tv.domain.model.section.TvLoadMoreSection;
import com.vk.tv.domain.model.section.TvSection;
import com.vk.tv.domain.model.section.TvToUpSection;
import com.vk.tv.presentation.common.compose.components.focus.FocusKey;
import com.vk.tv.presentation.common.compose.components.focus.FocusableBox;
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap;
import com.vk.tv.presentation.common.compose.components.focus.focusKeyOf;
import com.vk.tv.presentation.common.compose.components.focus.indexFocusKey;
import com.vk.tv.presentation.common.compose.theme.VkTvTheme;
import com.vk.tv.features.menu.presentation.TvMenuAction;

import kotlinx.coroutines.launch;

@Composable
private fun TintedSectionIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection,
) {
    Box(
        modifier = Modifier.size(getMenuElementIconSize(section)),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(
                id = when (section) {
                    is TvCustomizedSection -> requireNotNull(section.iconResId) {
                        "iconResId must be provided for customized sections"
                    }
                    is TvInlinedGroupSection -> requireNotNull(section.iconResId) {
                        "iconResId must be provided for inlined group sections"
                    }
                    else -> section.menuDrawableResId
                },
            ),
            contentDescription = sectionTitleOf(section),
            modifier = Modifier.size(
                when (section) {
                    is TvAuthSection,
                    is TvInlinedGroupSection,
                        -> getMenuElementIconSize(section)
                    else -> 32.dp
                },
            ),
            colorFilter = ColorFilter.tint(
                color = when {
                    // Order matters: focus is checked before selection, so an expanded, focused
                    // item is primary whatever its selection. A selected item counts only while
                    // expanded; collapsed, it is secondary when focused and tertiary otherwise.
                    isExpanded && isFocused -> VkTvTheme.colors.getTextPrimary()
                    isExpanded && isSelected -> VkTvTheme.colors.getTextPrimary()
                    isFocused -> VkTvTheme.colors.getTextSecondary()
                    else -> VkTvTheme.colors.getTextTertiary()
                },
            ),
        )
    }
}

@Composable
private fun AnonymousSection(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvAuthSection,
) {
    VkAvatar(
        content = when {
            // Focus wins over selection here too, and selection is shown only while the menu is
            // expanded.
            isFocused -> {
                RoundColor(
                    painter = painterResource(
                        id = R.drawable.ic_status_anonymous_focus_fill_32,
                    ),
                    fillColor = RoundColor.BackgroundVkTvPalette.getMenuForegroundFocused(),
                    iconColor = RoundColor.BackgroundVkTvPalette.getMenuBackground(),
                )
            }
            isExpanded && isSelected -> {
                RoundColor(
                    painter = painterResource(
                        id = R.drawable.ic_status_anonymous_active_32,
                    ),
                    fillColor = RoundColor.BackgroundVkTvPalette.getRed400(),
                    iconColor = RoundColor.BackgroundVkTvPalette.getRed400(),
                )
            }
            else -> {
                RoundColor(
                    painter = painterResource(
                        id = R.drawable.ic_status_anonymous_32,
                    ),
                    fillColor = RoundColor.BackgroundVkTvPalette.getMenuForegroundDefault(),
                    iconColor = RoundColor.BackgroundVkTvPalette.getMenuForegroundDefault(),
                )
            }
        },
    )
}

@Composable
private fun AuthSection(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvAuthSection,
) {
    // Every auth section other than Authorized is drawn as the anonymous avatar.
    if (section !is TvAuthSection.Authorized) {
        AnonymousSection(
            isExpanded = isExpanded,
            isSelected = isSelected,
            isFocused = isFocused,
            section = section,
        )
    } else {
        VkAvatar(
            content = ImageContent.fromPainter(
                painter = rememberUrlPainter(
                    key = section.avatarUrl,
                    request = section.avatarUrl.urlAt(
                        TvSize.of(100, 100),
                    ).toString(),
                ),
            ),
            size = getMenuElementIconSize(section = section),
        )
    }
}

@Composable
fun MainMenuIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection,
) {
    // The section type picks the renderer; types with no case of their own fall through to the
    // tinted drawable.
    when (section) {
        is TvCustomizedSection -> {
            CustomizedSectionIcon(
                isExpanded = isExpanded,
                isSelected = isSelected,
                isFocused = isFocused,
                section = section,
            )
        }
        is TvInlinedGroupSection -> {
            InlinedGroupSectionIcon(section = section)
        }
        is TvAuthSection -> {
            AuthSection(
                isExpanded = isExpanded,
                isSelected = isSelected,
                isFocused = isFocused,
                section = section,
            )
        }
        else -> {
            TintedSectionIcon(
                isExpanded = isExpanded,
                isSelected = isSelected,
                isFocused = isFocused,
                section = section,
            )
        }
    }
}

@Composable
fun CustomizedSectionIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvCustomizedSection,
) {
    // An icon URL equal to TvUrl.EMPTY counts as missing. The fallback then needs iconResId, and
    // TintedSectionIcon throws when that is null.
    val iconUrl = section.iconImage
        ?.urlAt(TvSize.of(100, 100))
        ?.takeIf { it != TvUrl.EMPTY }
    when {
        iconUrl != null -> {
            Image(
                painter = rememberUrlPainter(
                    request = iconUrl.toString(),
                ),
                contentDescription = section.title,
                modifier = Modifier.size(getMenuElementIconSize(section)),
            )
        }
        else -> TintedSectionIcon(
            isExpanded = isExpanded,
            isSelected = isSelected,
            isFocused = isFocused,
            section = section,
        )
    }
}

@Composable
fun InlinedGroupSectionIcon(section: TvInlinedGroupSection) {
    val imageUrl = section.image.urlAt(TvSize.of(100, 100)).toString()
    val avatarModifier = Modifier
        .border(
            BorderStroke(
                width = 1.dp,
                color = VkTvTheme.colors.border.faint,
            ),
            CircleShape,
        )
    VkAvatar(
        content = ImageContent.fromPainter(
            painter = rememberUrlPainter(
                request = imageUrl,
            ),
        ),
        size = getMenuElementIconSize(section),
        modifier = avatarModifier,
    )
}

/**
 * Wires a right-column item into focus tracking, left navigation and click handling; the remaining
 * inputs come from params.
 */
fun Modifier.rightMenuItem(
    leftFocusRequester: FocusRequester,
    currentRightFocusedFocusKey: MutableState<FocusKey>,
    params: RightMenuItemParams,
): Modifier = with(params) {
    this@rightMenuItem
        .onFocusChanged { focusState ->
            if (focusState.hasFocus) {
                // The index and the right focus key are stored before the action is sent, so
                // handlers of ItemFocused see the updated values.
                focusedIndex.value = index
                currentRightFocusedFocusKey.value = focusKeyOf(indexFocusKey(index), keyScope)
                onAction(TvMenuAction.ItemFocused(section))
            }
        }
        .focusProperties {
            // Moving left from any right item always goes to the element behind
            // leftFocusRequester.
            left = leftFocusRequester
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            // A to-up item still records clickedFocusKey and sends ItemClicked after onToUp runs.
            if (section is TvToUpSection) {
                onToUp.value.invoke()
            }
            if (section !is TvToUpSection && section !is TvLoadMoreSection) {
                // Keep the clicked item's scroll position so the column can be restored later
                val itemInfo = params.column.listState.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.index == index }
                // The position is saved only for items with a parent section. If the item is not
                // currently laid out, index 0 and offset 0 are sent instead.
                parentSection?.let { parent ->
                    params.column.onScrollToSection(parent, itemInfo?.index ?: 0, itemInfo?.offset ?: 0)
                }
            }
            clickedFocusKey.value = focusKeyOf(indexFocusKey(index), keyScope)
            // Without a parent, the section is reported as both the parent and the clicked item.
            onAction(TvMenuAction.ItemClicked(parentSection ?: section, section))
        }
}

@Composable
fun LeftMenuElement(
    args: LeftMenuElementArgs,
    rightScrollColumn: (TvSection) -> Unit,
    onAction: (TvMenuAction) -> Unit,
    rightFocusedKey: MutableState<FocusKey>,
    focusParams: MenuFocusParams,
) {
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val focusMap = LocalFocusMap.current
    val modifier = Modifier
        .onFocusChanged { focusState ->
            if (focusState.hasFocus) {
                onAction(TvMenuAction.SectionFocused(args.section))
            }
        }
        .focusProperties {
            val section = args.section
            // A right target is set only for contents sections with children; other sections keep
            // the default rightward focus movement.
            if (section is TvContentsSection && section.sections.isNotEmpty()) {
                right = rightFocusRequester(focusMap, rightFocusedKey, focusParams.savedRightFocusKey, section)
            }
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            // The right column is scrolled and the left key saved before the action is sent.
            rightScrollColumn(args.section)
            focusParams.savedLeftFocusKey.value = args.focusKey
            // The saved right key is cleared after a section click, so rightFocusRequester
            // receives null rather than the key of the previously viewed column.
            focusParams.savedRightFocusKey.value = null
            onAction(TvMenuAction.SectionClicked(args.section))
            val contentsSection = args.section as? TvContentsSection
            if (!contentsSection?.sections.isNullOrEmpty()) {
                // The focus request runs in a coroutine rather than inside the click callback. It
                // happens only for contents sections with children, the same rule that enables the
                // right focus target.
                coroutineScope.launch {
                    focusMap.requestFocus(args.focusKey)
                }
            }
        }
    FocusableBox(
        focusKey = args.focusKey,
        modifier = modifier,
        interactionSource = interactionSource,
    ) { isFocused ->
        val section = args.section
        val loginAsText = sectionSubtitle(args.section)
        // The subtitle is shown only for an auth section with an avatar while the feature is on
        val subtitle = if (
            args.section !is TvAuthSection ||
            authAvatarUrl(args.section as TvAuthSection).isEmpty() ||
            !FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_HIDE_LOGIN_AS)
        ) {
            null
        } else {
            loginAsText
        }
        LeftMenuElementContent(
            isExpanded = args.isExpanded,
            isSelected = args.isSelected,
            isFocused = isFocused,
            section = section,
            subtitle = subtitle,
        )
    }
}
