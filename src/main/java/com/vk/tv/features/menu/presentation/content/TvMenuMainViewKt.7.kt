package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.m_2
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.r
import androidx.compose.material.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.section.TvLoadMoreSection
import com.vk.tv.domain.model.section.TvLoadingSection
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import com.vk.tv.domain.model.section.TvTitleSection
import com.vk.tv.domain.model.section.TvToUpSection
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.fresco.VkFrescoImage
import com.vk.tv.features.menu.presentation.content.RightSectionColumnContentParams
import com.vk.tv.features.menu.presentation.content.RightSectionColumnItemModifierParams
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

@Composable
internal fun RightSectionColumnContent(
    params: RightSectionColumnContentParams,
    interactionSource: m_2,
    rightItemModifierParams: RightSectionColumnItemModifierParams,
    rightFocusedKey: MutableState<FocusKey?>,
) = with(params) {
    val focusMap = LocalFocusMap.current
    val leftSection = rightItemModifierParams.leftSection
    val leftFocusKey = leftSection?.id?.let { stringFocusKey(it) }
    // When there is no left section, or the focus map has no requester for its key, a fallback
    // requester is used so withFocusNavigation always receives a non-null one.
    val leftFocusRequester = leftFocusKey?.let(focusMap::findRequester) ?: FocusRequester.b()

    // Every focusable variant below shares this modifier. Title sections never receive it, so they
    // take no part in this navigation.
    val itemModifier =
        Modifier
            .withFocusNavigation(
                requester = leftFocusRequester,
                focusedKey = rightFocusedKey,
                params = rightItemModifierParams,
            )

    // Title sections are drawn outside TvFocusableBox, so they cannot take focus and never update
    // rightFocusedKey.
    when (section) {
        is TvTitleSection -> {
            titleMenuElement(section = section)
        }

        else -> {
            // The isTvFocused value from this box drives the highlight of whichever element is
            // drawn inside it.
            TvFocusableBox(
                focusKey = focusKey,
                modifier = itemModifier,
                interactionSource = interactionSource,
            ) { _, isTvFocused ->
                when (section) {
                    is TvToUpSection -> {
                        toTopMenuElement(section = section, highlighted = isTvFocused)
                    }

                    is TvLoadMoreSection -> {
                        LoadMoreMenuElement(section = section, isSelected = isTvFocused)
                    }

                    is TvLoadingSection -> {
                        LoadingMenuElement(isSelected = isTvFocused)
                    }

                    else -> {
                        // isFocused comes from params and describes the wider state, while
                        // isMenuFocused is this box's own focus. The two can differ.
                        RenderSectionItem(
                            isWateringCursor = true,
                            isFocused = isFocused,
                            isMenuFocused = isTvFocused,
                            section = section,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun RightSectionHeader(title: String) {
    VkText(
        text = title,
        modifier = Modifier.m(12.dp, 7.dp),
        color = Color.g(),
        style = VkTvTheme.typography.sectionHeader,
    )
}

@Composable
internal fun BoxScope.RightSectionScrollGradient(
    scrollState: TvLazyListState,
    listLastIndex: Int,
) {
    // derivedStateOf triggers recomposition only when the combined boolean flips, not on every
    // change of the two values it reads.
    val isScrollAtEdge by remember {
        derivedStateOf {
            scrollState.q() == 0 && scrollState.r() == 0
        }
    }

    // Top fade is shown once the list is scrolled away from its start.
    if (!isScrollAtEdge) {
        val topGradientColor =
            Brush.n(
                listOf(
                    VkTvTheme.colors.surface.main,
                    Color.e(),
                ),
            )
        Canvas(
            modifier =
                Modifier
                    .align(Alignment.o())
                    .m(top = 66.dp)
                    .h()
                    .i(66.dp),
        ) {
            // Both fades are drawn with F1 and differ only in the order of the two colours in
            // their brush.
            F1(topGradientColor)
        }
    }

    // Bottom fade is shown while the last item is not visible.
    if (scrollState.t().c().none { it.index == listLastIndex }) {
        val bottomGradientColor =
            Brush.n(
                listOf(
                    Color.e(),
                    VkTvTheme.colors.surface.main,
                ),
            )
        Canvas(
            modifier =
                Modifier
                    .align(Alignment.d())
                    .h()
                    .i(66.dp),
        ) {
            F1(bottomGradientColor)
        }
    }
}

@Composable
private fun Separator() {
    Divider(
        modifier =
            Modifier
                .r(0.5f.dp)
                .d(),
        color = VkTvTheme.colors.divider.main,
    )
}

@Composable
private fun SubscribeItemSectionIcon(section: TvSubscribeItemSection) {
    // The URL is always requested for a fixed 100×100 size, independent of the size later passed
    // to VkAvatar.
    val sizedUrl =
        section.image
            .urlFor(TvSize.of(100, 100))
            .asString()

    VkAvatar(
        model =
            ImageContent.from(
                VkFrescoImage.rememberImage(
                    url = sizedUrl,
                ),
            ),
        size = section.getMenuElementIconSize(),
        modifier =
            Modifier
                .border(
                    border =
                        BorderStroke(
                            width = 1.dp,
                            color = VkTvTheme.colors.surface.outline,
                        ),
                    shape = b0.h_2.e(),
                ),
    )
}
