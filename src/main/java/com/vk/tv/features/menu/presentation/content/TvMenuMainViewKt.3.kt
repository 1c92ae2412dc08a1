package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.vk.core.compose.component.VkText
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.section.TvAuthSection
import com.vk.tv.domain.model.section.TvLoadMoreSection
import com.vk.tv.domain.model.section.TvLoadingSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSettingSection
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusKeyOf
import com.vk.tv.presentation.common.compose.components.focus.tvFocusGroup
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import menu.MenuFocusDefaults
import tv.menu.TvMenuSection

/**
 * Adds a list item keyed by the last load-more or loading section, if there is one.
 */
fun TvLazyListScope.loaderItem(sections: List<TvSection>) {
    // Takes only the last matching section, so several load-more or loading sections still produce
    // a single loader row, keyed by that section object.
    val loaderSection = sections.lastOrNull { it is TvLoadMoreSection || it is TvLoadingSection }
    if (loaderSection != null) {
        item(key = loaderSection) {
            // The loader row is always drawn unfocused.
            LoadingMenuElement(isFocused = false)
        }
    }
}

@Composable
fun LeftSection(
    focusParams: TvMenuMainViewFocusParams,
    rightFocusedKey: MutableState<FocusKey>,
    menu: TvMenuSection,
    rightScrollColumn: (TvSection) -> Unit,
    onAction: (TvMenuAction) -> Unit,
) {
    // The collapsed column is 72dp and the expanded one is 244dp; the auth spacer below also reads
    // the expanded flag.
    val width = if (menu.leftColumn.isExpanded) 244.dp else 72.dp
    Column(
        modifier =
            Modifier
                .onMenuKeyEvent(0, { false }) {
                    // Only lets the key event through while the right column has no content.
                    if (menu.rightColumn.sections.isEmpty()) {
                        // Returns true only when the right column is empty and the selected
                        // section exists but cannot load content; every other case returns false.
                        val selected = menu.leftColumn.selected
                        if (selected == null || selected.canLoadContent()) {
                            if (menu.rightColumn.sections.isEmpty()) {
                                // Content is requested only when nothing is selected or the
                                // selected section can load content.
                                onAction(TvMenuAction.RequestContent)
                            }
                            false
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                }
                .fillMaxHeight()
                .width(width)
                .padding(15.dp)
                .tvFocusGroup()
                .focusable(interactionSource = MenuFocusDefaults.interactionSource)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(4.5.dp),
    ) {
        for (section in menu.leftColumn.sections) {
            val focusKey = focusKeyOf(section.id)
            if (section is TvSettingSection) {
                Spacer(Modifier.weight(1f))
            }
            // Selection and focus are matched by id, so a null selected or focused section marks
            // no element.
            MenuElement(
                MenuElementParams(
                    menu.leftColumn.isExpanded,
                    section.id == menu.leftColumn.selected?.id,
                    section.id == menu.leftColumn.focused?.id,
                    section,
                    focusKey,
                ),
                rightScrollColumn,
                onAction,
                rightFocusedKey,
                focusParams,
            )
            if (section is TvAuthSection) {
                Spacer(
                    Modifier.height(
                        when {
                            // The first matching branch wins. A valid auth URL always gives
                            // 21.5dp. Otherwise the spacer stays 21dp unless the hide-login toggle
                            // is on and the column is collapsed, which gives 2.5dp.
                            TvUrl.isValid(authSectionUrl(section)) -> 21.5.dp
                            !FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_HIDE_LOGIN_AS) -> 21.dp
                            menu.leftColumn.isExpanded -> 21.dp
                            else -> 2.5.dp
                        },
                    ),
                )
            }
        }
    }
    LeftSectionOverlay()
}

/**
 * Scrolls the right column to its focused section when the column has something to restore.
 */
suspend fun scrollToRightFocusedSection(menu: TvMenuSection, scroller: RightColumnScroller) {
    // Nothing is scrolled unless focus is pending or a section is selected.
    if (menu.rightColumn.pendingFocus != null || menu.rightColumn.selected != null) {
        // Also stops when there is no focused section or the scroller has no position for it.
        val section = menu.rightColumn.focused ?: return
        val position = scroller.positionOf(section) ?: return
        val (index, offset) = position
        scroller.listState.scrollToItem(index, -offset)
    }
}

@Composable
fun LoadMoreMenuElement(
    section: TvSection,
    isFocused: Boolean,
) {
    // Uses the same 36dp height, 9dp corners and 10dp padding as the loading row, so a loader can
    // stand in for this row at the same size.
    Row(
        modifier =
            Modifier
                .height(36.dp)
                .fillMaxWidth()
                .background(if (isFocused) Color.White else Color.Transparent, RoundedCornerShape(9.dp))
                .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = sectionIconPainter(section),
            contentDescription = null,
            modifier = Modifier.size(21.5.dp),
            tint = if (isFocused) VkTvTheme.color.focused.icon else VkTvTheme.color.icon.primary,
        )
        VkText(
            text = sectionTitle(section),
            modifier = Modifier.padding(start = 10.dp),
            color = if (isFocused) VkTvTheme.color.text.focused else VkTvTheme.color.text.primary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = VkTvTheme.typography.menuItem,
        )
    }
}

@Composable
fun LoadingMenuElement(isFocused: Boolean) {
    // Matches the load-more row's size and shape, with the progress indicator centred in place of
    // the icon and title.
    Box(
        modifier =
            Modifier
                .height(36.dp)
                .fillMaxWidth()
                .background(if (isFocused) Color.White else Color.Transparent, RoundedCornerShape(9.dp))
                .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(21.5.dp),
            color = VkTvTheme.color.progress.indicator,
            strokeWidth = 2.dp,
        )
    }
}
