package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.fresco.FrescoImage
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TopshelfAction
import com.vk.tv.presentation.common.compose.components.uiPrimaryButton
import icons.TvIcons
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Ease-out curve: control points (0, 0) and (0.58, 1) start fast and settle slowly, matching the
 * CSS "ease-out" timing.
 */
internal val standardEasing = CubicBezierEasing(0.0f, 0.0f, 0.58f, 1.0f)

@Composable
fun TvGridTopshelfState.SecondaryButton() {
    val item = this.item
    (item as? Topshelf.TopshelfDefaultItem)?.let { defaultItem ->
        if (!this.featureToggles.isSecondaryButtonEnabled) return

        // Subscribable items toggle a subscription, all others a bookmark; a null flag counts as
        // not yet subscribed or bookmarked.
        val logo = if (defaultItem.isSubscribable) {
            when (defaultItem.isSubscribed) {
                true -> TvIcons.unsubscribe
                false, null -> TvIcons.subscribe
            }
        } else {
            when (defaultItem.isBookmarked) {
                true -> TvIcons.removeBookmark
                false, null -> TvIcons.addBookmark
            }
        }

        // remember keeps one FocusRequester across recompositions so the modifier stays attached
        // to the same requester.
        val firstItemFocusRequester = remember { FocusRequester() }
        val paddings = PaddingValues(12.dp)
        val buttonShape = RoundedCornerShape(9.dp)

        uiPrimaryButton(
            modifier = Modifier.focusRequester(
                firstItemFocusRequester
            ),
            action = logo,
            paddingValues = paddings,
            shape = buttonShape,
            onClick = {
                this.onAction(TopshelfAction.ItemClicked(defaultItem))
            })
    }
}

@Composable
fun AnimatedTitleAndDescriptionWithButtons(
    columnScope: ColumnScope, slideParams: TopshelfSlideParams
) {
    // Fades for the same 250 ms as both offsets so the fade and the shift end together, though the
    // offsets use tween's default easing rather than standardEasing.
    val contentAlphaState = animateFloatAsState(
        targetValue = if (slideParams.isSlideChanging.value) 0f else 1f,
        animationSpec = tween(250, 0, standardEasing),
        label = "titleDescriptionButtonsAnimatedAlpha",
    )

    val density = LocalDensity.current
    val contentOffsetXState = animateDpAsState(
        targetValue = if (slideParams.isSlideChanging.value) (-40).dp else 0.dp,
        animationSpec = tween(durationMillis = 250),
        label = "titleDescriptionButtonsMoveToLeft",
    )
    // This target returns to 0 whenever the slide is not changing, so once the change ends the
    // content eases in from 40dp to the right after leaving 40dp to the left.
    val contentOffsetXStateRight = animateDpAsState(
        targetValue = if (slideParams.isSlideChanging.value) 40.dp else 0.dp,
        animationSpec = tween(durationMillis = 250),
        label = "titleDescriptionButtonsMoveToRight",
    )

    // While the slide changes the content follows the left shift, otherwise the right one
    val contentOffsetX = if (slideParams.isSlideChanging.value) with(density) {
        androidx.compose.ui.unit.IntOffset(contentOffsetXState.value.roundToPx(), 0)
    } else with(density) {
        androidx.compose.ui.unit.IntOffset(
            contentOffsetXStateRight.value.roundToPx(), 0
        )
    }

    when (slideParams.design) {
        TopshelfDesign.DOTS -> DotsAnimatedTitleAndDescriptionWithButtons(
            columnScope = columnScope,
            slideParams = slideParams,
            alpha = contentAlphaState.value,
            offsetX = contentOffsetX
        )

        TopshelfDesign.CARDS -> CardsAnimatedTitleAndDescriptionWithButtons(
            columnScope = columnScope,
            slideParams = slideParams,
            alpha = contentAlphaState.value,
            offsetX = contentOffsetX
        )
    }
}

@Composable
fun CardTitle(title: String, iconUrl: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon URL the title starts at the row's left edge; otherwise the 20dp icon plus
        // 8dp gap take 28dp first.
        if (iconUrl != null) {
            val iconSize = 20.dp
            FrescoImage(
                modifier = Modifier.height(iconSize).width(iconSize),
                urlOrName = iconUrl,
                onImageRequest = { applyCardTitleIconOptions(it) },
                contentScale = TopshelfImageScale.Fit,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        VkText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VkTvTheme.typography.cardTitle,
        )
    }
}
