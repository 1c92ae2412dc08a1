package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.section.TvSettingSection
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import tv.menu.TvMenuSection

@Composable
private fun RightSection(
    rightSelectedKey: MutableState<FocusKey?>,
    rightFocusedKey: MutableState<FocusKey?>,
    menu: TvMenuSection,
    scrollParams: TvMenuMainViewScrollParams,
    onAction: (TvMenuAction) -> Unit,
) {
    Box(
        Modifier
            .fillMaxHeight()
            .width(244.dp)
            .padding(start = 15.dp, top = 13.dp, end = 15.dp, bottom = 15.dp),
    ) {
        val currentRightSection = menu.sectionsRight.currentSection
        // Settings sections always get the fixed localized title instead of their own title.
        if (currentRightSection is TvSettingSection) {
            showHeaderText(stringResource(TvStrings.settingsSectionTitle))
        } else {
            // With no current section the header still renders, with empty text.
            showHeaderText(currentRightSection?.title.orEmpty())
        }
        RightSectionColumn(
            rightSelectedKey = rightSelectedKey,
            rightFocusedKey = rightFocusedKey,
            menu = menu,
            scrollParams = scrollParams,
            onAction = onAction,
        )
        // Drawn after the column so the Box stacks the gradient on top of the list; passing
        // lastIndex gives -1 when there are no sections.
        RightSectionScrollGradient(scrollParams.rightScrollState, menu.sectionsRight.sections.lastIndex)
    }

    // Outside the Box, so the separator is not covered by the fixed width or padding.
    Separator()
}
