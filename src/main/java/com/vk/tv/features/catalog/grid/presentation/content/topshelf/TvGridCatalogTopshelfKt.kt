package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.fresco.FrescoImage
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TopshelfAction
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Top-level flags are read once, when this file's class first loads, and stay fixed for the rest
 * of the process.
 */
internal val sportTopshelfFilmsDesignDisabled: Boolean =
    !TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN.enabled
private val notificationsLiveStartEnabled: Boolean =
    TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.enabled
internal val sportNotifyLiveStartEnabled: Boolean =
    TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.enabled
private val shadow: Shadow =
    Shadow(
        color = Color(0x0A000000),
        offset = Offset(x = 2f, y = 2f),
        blurRadius = 14f,
    )
/**
 * (0, 0, 0.58, 1) is the standard ease-out curve; both specs share it and the 300 ms duration so
 * Dp and Float animations stay in step.
 */
private val topshelfEasing: CubicBezierEasing = CubicBezierEasing(0f, 0f, 0.58f, 1f)
private val dpAnimationSpec: TweenSpec<Dp> = tween(durationMillis = 300, easing = topshelfEasing)
private val floatAnimationSpec: TweenSpec<Float> = tween(durationMillis = 300, easing = topshelfEasing)

@Composable
private fun UnselectedCard(
    item: Topshelf.TopshelfStreamItem,
    index: Int,
    onAction: (TopshelfAction) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .focusProperties { canFocus = false }
                .clickable { onAction(TopshelfAction.ItemClicked(item, index)) },
    ) {
        FrescoImage(
            modifier =
                Modifier
                    .fillMaxSize()
                    .border(2.dp, VkTvTheme.colors.border.primary, RoundedCornerShape(12.dp)),
            url = item.imageUrl,
            placeholder = {},
        )

        // Drawn after the image and before the text, so it dims only the picture.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = VkTvTheme.colors.overlay.primary),
        )

        Row(
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The live label appears only when the content is a TvStream; other content shows just
            // the description.
            val stream = item.content as? TvStream
            if (stream != null) {
                LiveLabel(stream, Modifier.padding(end = 12.dp))
            }

            VkText(
                text = item.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = Color.LightGray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.text,
            )
        }

        Column(
            modifier =
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
        ) {
            val primaryTitle = item.primaryTitle
            if (primaryTitle != null) {
                CardTitle(
                    title = primaryTitle,
                    subtitle = item.primarySubtitle,
                )
            }

            val secondaryTitle = item.secondaryTitle
            if (secondaryTitle != null) {
                // The gap is added only when both titles are shown, so a lone secondary title sits
                // flush at the bottom.
                if (item.primaryTitle != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                CardTitle(
                    title = secondaryTitle,
                    subtitle = item.secondarySubtitle,
                )
            }
        }
    }
}

@Composable
private fun BoxScope.GradientOverlays(design: TopshelfDesign) {
    Box(
        modifier =
            Modifier
                .align(Alignment.TopCenter)
                .alpha(0.6f)
                .fillMaxWidth()
                .height(140.dp)
                .background(brush = Brush.verticalGradient(gradientColors.reversed())),
    )

    // The cards design needs a taller bottom gradient than the dots design.
    val bottomGradientHeight =
        when (design) {
            TopshelfDesign.DOTS -> 140.dp
            TopshelfDesign.CARDS -> 350.dp
        }

    Box(
        modifier =
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(bottomGradientHeight)
                .background(brush = Brush.verticalGradient(gradientColors)),
    )

    Box(
        modifier =
            Modifier
                .align(Alignment.BottomStart)
                .width(600.dp)
                .height(307.dp)
                .drawWithCache {
                    // Radial gradient from the bottom-left corner, squeezed to the box height
                    val verticalScale = size.height / size.width
                    val gradientCenter = Offset(0f, size.height)
                    val radius = size.width
                    val brush = Brush.radialGradient(cornerGradientColors, gradientCenter, radius)
                    onDrawBehind {
                        // Scaling about the bottom-left centre keeps that corner fixed; any other
                        // pivot would shift the gradient off the corner.
                        scale(scaleX = 1f, scaleY = verticalScale, pivot = gradientCenter) {
                            drawCircle(brush = brush, radius = radius, center = gradientCenter)
                        }
                    }
                },
    )
}

// Invisible anchor that takes focus for the whole topshelf and handles its key events
@Composable
private fun BoxScope.WholeTopshelfFocusPoint(headerParams: TopshelfHeaderParams) {
    val isCards = headerParams.design == TopshelfDesign.CARDS
    // The requester is attached only in the cards design; in the dots design, requesting focus
    // through it does not reach this box.
    val focusModifier =
        if (isCards) {
            Modifier.focusRequester(headerParams.focusRequester)
        } else {
            Modifier
        }

    Box(
        modifier =
            Modifier
                .size(1.dp)
                .align(Alignment.TopStart)
                .padding(top = 64.dp)
                .then(focusModifier)
                .onFocusChanged { focusState ->
                    headerParams.onFocusChanged(focusState.isFocused)
                }.focusProperties {
                    // Read inside focusProperties, so whenever isActive changes the anchor stops
                    // or starts accepting focus.
                    canFocus = headerParams.isActive.value
                }.onKeyEvent { event ->
                    event.type == KeyEventType.KeyUp &&
                        headerParams.isActive.value &&
                        (!headerParams.isNavigationLimited || isCards) &&
                        handleCardsKey(event, isCards, headerParams)
                }.focusable(),
    )
}

@Composable
private fun LiveLabel(
    stream: TvStream,
    modifier: Modifier = Modifier,
) {
    RoundedTextLabel(
        title = TvStreamLabels(stream),
        modifier =
            modifier
                .padding(4.dp),
        textColor = VkTvTheme.colors.text.primary,
        textStyle = VkTvTheme.typography.normal,
        textHorizontalPadding = 8.dp,
        textVerticalPadding = 4.dp,
        containerColor = VkTvTheme.colors.accent.blue,
    )
}

/**
 * Always returns false when the first argument is true; the caller passes isCards, so in the cards
 * design this never consumes a key.
 */
private fun handleCardsKey(
    event: KeyEvent,
    isFocused: Boolean,
    headerParams: TopshelfHeaderParams,
): Boolean {
    if (isFocused) {
        return false
    } else if (!headerParams.isKeyNavigationEnabled) {
        return false
    }

    val keyCode = event.nativeKeyEvent.keyCode

    // Only Ctrl+D-pad up or down is consumed; a plain D-pad press returns false and goes on to
    // normal focus movement.
    return when {
        keyCode == NativeKeyEvent.KEYCODE_DPAD_UP && event.nativeKeyEvent.isCtrlPressed -> {
            headerParams.onUpPressed()

            true
        }

        keyCode == NativeKeyEvent.KEYCODE_DPAD_DOWN && event.nativeKeyEvent.isCtrlPressed -> {
            headerParams.onDownPressed()

            true
        }

        else -> {
            false
        }
    }
}
