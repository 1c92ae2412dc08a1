package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
private fun TintedSectionIcon(
    isExpanded: Boolean,
    isSelected: Boolean,
    isFocused: Boolean,
    section: TvSection
) {
    val icon = getSectionIcon(section)
    // Branch order matters: the accent tint applies only when the item is focused and the menu is
    // expanded. A focused item in a collapsed menu falls through to the selected or disabled tint.
    val tint = when {
        isFocused && isExpanded -> VkTvTheme.colors.accent.primary
        isSelected -> VkTvTheme.colors.icon.active
        else -> VkTvTheme.colors.icon.disabled
    }
    Icon(
        painter = icon,
        contentDescription = null,
        tint = tint,
    )
}

@Composable
private fun TitleMenuElement(section: TvSection) {
    Row(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
            .padding(horizontal = getSectionSpacing(section)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no soft wrap and one line, long titles end in an ellipsis instead of growing past
        // the fixed 36dp row height.
        VkText(
            text = section.title,
            style = VkTvTheme.typography.bodyS400,
            overflow = TextOverflow.Ellipsis,
            color = VkTvTheme.colors.text.normal,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
private fun ToTopMenuElement(
    section: TvSection,
    isFocused: Boolean,
) {
    Row(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
            .background((if (isFocused) Color.g() else Color.e()), RoundedCornerShape(9.dp))
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Float literal, so the icon size can take a fractional dp value.
        val iconSize = 21.5f
        Icon(
            modifier = Modifier.size(iconSize.dp),
            painter = getSectionIcon(section),
            tint = if (isFocused) VkTvTheme.colors.accent.primary else VkTvTheme.colors.icon.disabled,
            contentDescription = null,
        )
        VkText(
            modifier = Modifier.padding(start = 10.dp),
            text = getSectionTitle(section),
            style = VkTvTheme.typography.bodyM400,
            overflow = TextOverflow.Ellipsis,
            color = if (isFocused) VkTvTheme.colors.text.hover else VkTvTheme.colors.text.disabled,
            softWrap = false,
            maxLines = 1,
        )
    }
}
