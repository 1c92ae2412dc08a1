/*
 * Draws an onboarding tooltip: an animated Lottie marker (the "anchor") and a balloon, arranged by
 * a ConstraintLayout. The marker's raw resource is chosen from its style and size and tinted with
 * the tooltip colour; a progress state played from the same composition is handed to the balloon.
 * Placement comes from one of six ConstraintSets, picked by balloon position, each of which puts
 * the balloon's edge at the marker height minus a tip offset. Taps on the outer layout, the
 * balloon and the anchor first report a stat event through the optional delegate, then dismiss the
 * state or call the matching callback; a shown event is reported once on entering composition.
 */
package com.vk.core.tool.compose.onboarding.tooltip

import android.annotation.SuppressLint
import android.os.Build

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.x
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.vk.core.tool.onboarding.VkOnboarding.TintColor
import com.vk.core.tool.onboarding.VkTooltip.BalloonPosition
import com.vk.core.tool.onboarding.VkTooltip.BalloonTilt
import com.vk.core.tool.onboarding.VkTooltip.MarkerSize
import com.vk.core.tool.onboarding.VkTooltip.MarkerStyle
import com.vk.onboarding.api.stat.VkOnboardingStat

import onboardingres.R
import onboardingstat.TooltipStatEvent
import tooltipkit.TooltipState
import tooltipkit.markerSizeAccordingToType
import tooltipkit.tintColorToColor

/**
 * Entry point for one tooltip. A null long-click callback installs no long-press handling on that
 * element, and a null statDelegate means no stat events are sent. balloonWidth caps the balloon's
 * width but sets no minimum.
 */
@Composable
@SuppressLint("UnusedBoxWithConstraintsScope")
internal fun VkOnboardingTooltip(
    tooltipState: TooltipState,
    testTag: String,
    modifier: Modifier = Modifier,
    markerStyle: MarkerStyle = MarkerStyle.Style1,
    markerSize: MarkerSize = MarkerSize.Size48,
    tintColor: TintColor = TintColor.Lime,
    balloonPosition: BalloonPosition = BalloonPosition.TopRight,
    balloonTilt: BalloonTilt = BalloonTilt.Left,
    onAnchorClick: (() -> Unit)? = null,
    onBalloonClick: (() -> Unit)? = null,
    onAnchorLongClick: (() -> Unit)? = null,
    onBalloonLongClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    statDelegate: VkOnboardingStat.Delegate? = null,
    balloonWidth: Dp = 270.dp,
) {
    // remember has no keys, so the resource id is resolved once, from the style and size of the
    // first composition.
    val markerDrawableRes = remember {
        markerDrawableRes(markerStyle, markerSize)
    }
    // The composition loads asynchronously, so its value stays null until the raw resource has
    // been parsed; unwrapComposition passes that null through to both Lottie calls.
    val tempComposition =
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(markerDrawableRes))
    // Маркер перекрашивается в цвет подсказки целиком.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                tintColorToColor(tintColor).toArgb(),
                BlendModeCompat.SRC_ATOP
            ),
            keyPath = *arrayOf("**"),
        ),
    )
    // This progress state is passed only to the balloon. The marker's LottieAnimation below
    // receives the composition without a progress value, so it runs its own playback.
    val lottieAnimatable = animateLottieCompositionAsState(unwrapComposition(tempComposition))

    // Взаимодействие всегда одно за все время композиции.
    val interactionSource = remember {
        // All three clickables share this source and use indication = null, so no ripple is drawn
        // on the outer area, the balloon or the marker.
        MutableInteractionSource()
    }
    // Размеры маркера не меняются за период жизни баннера.
    val markerSizeAccordingToStyle = remember {
        // A pair of width and height. It sizes the anchor and also feeds the guideline maths in
        // the ConstraintSets, so both must come from this one value.
        markerSizeAccordingToType(markerStyle, markerSize)
    }
    // Стартовое состояние constraint'ов.
    var constraints by remember {
        // Holding the set in state lets a new assignment recompose the ConstraintLayout with the
        // new layout.
        mutableStateOf(constraintsForPosition(balloonPosition, markerSizeAccordingToStyle, balloonTilt))
    }
    // Изменение позиции балона вызывает и изменение его constraint'ов.
    LaunchedEffect(balloonPosition) {
        // The effect also runs on first composition and rebuilds the set the state already holds.
        // Only balloonPosition restarts it, so the set is rebuilt only when the position changes.
        constraints = constraintsForPosition(balloonPosition, markerSizeAccordingToStyle, balloonTilt)
    }
    // Its constraints scope is not read, which is why the lint warning is suppressed on the
    // function.
    BoxWithConstraints {
        // The layout wraps its content. A tap inside its bounds that misses the balloon and the
        // marker reaches this clickable, reports OutsideClick and calls
        // tooltipState.dismiss(true). Taps on the children are taken by their own clickables.
        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier
                .wrapContentSize()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        statDelegate?.processEvent(TooltipStatEvent.OutsideClick)
                        tooltipState.dismiss(true)
                    },
                )
                .semantics {
                    x.u(this)
                },
        ) {
            // The "balloon" layoutId must match the createRefFor("balloon") name in every
            // ConstraintSet below, or the balloon is left unconstrained. A balloon tap sends
            // BalloonClick before onBalloonClick, and that event is sent even when the callback is
            // null.
            TooltipBalloon(
                testTag,
                balloonPosition,
                balloonTilt,
                lottieAnimatable,
                onDismiss,
                Modifier
                    .widthIn(max = balloonWidth)
                    .layoutId("balloon")
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onLongClick = if (onBalloonLongClick != null) {
                            { onBalloonLongClick() }
                        } else {
                            // With a null onLongClick, combinedClickable handles only ordinary
                            // clicks on the balloon.
                            null
                        },
                        onClick = {
                            statDelegate?.processEvent(TooltipStatEvent.BalloonClick)
                            onBalloonClick?.invoke()
                        },
                    )
                    .semantics {
                        x.u(this)
                    },
            )
            // CompositingStrategy.Offscreen renders the marker into its own buffer and then draws
            // that buffer as one image. Newer versions start from a bare Modifier.
            val anchorLayerModifier = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // На Android 9 и ниже маркер рисуется в отдельном слое.
                Modifier.graphicsLayer {
                    compositingStrategy = CompositingStrategy.Offscreen
                }
            } else {
                Modifier
            }
            // The fixed width and height give the anchor the same size the guidelines are computed
            // from, whatever the composition's own size. Like the balloon, the marker sends
            // AnchorClick before its optional callback.
            LottieAnimation(
                composition = unwrapComposition(tempComposition),
                modifier = anchorLayerModifier
                    .layoutId("anchor")
                    .width(markerSizeAccordingToStyle.first)
                    .height(markerSizeAccordingToStyle.second)
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onLongClick = if (onAnchorLongClick != null) {
                            { onAnchorLongClick() }
                        } else {
                            null
                        },
                        onClick = {
                            statDelegate?.processEvent(TooltipStatEvent.AnchorClick)
                            onAnchorClick?.invoke()
                        },
                    )
                    .semantics {
                        x.Z(this, testTag)
                    },
                dynamicProperties = dynamicProperties,
                contentScale = ContentScale.Companion.f(),
            )
        }

        // Показ подсказки отправляется в статистику один раз.
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) does not restart on recomposition. The event is sent again only
            // if this content leaves composition and comes back.
            statDelegate?.processEvent(TooltipStatEvent.Shown)
        }
    }
}

/**
 * Извлекает композицию из [LottieCompositionResult].
 *
 * @param composition Результат загрузки композиции
 * @return Загруженная композиция либо `null`, если она ещё не была загружена
 */
private fun unwrapComposition(composition: LottieCompositionResult) = composition.value

/**
 * Maps each of the six styles and six sizes to one raw Lottie file; for example, Style3 with
 * Size72 yields vk_tooltip_marker_style3_72. Both levels of when are used as values with no else
 * branch, so every style and size must have a resource for the function to compile.
 */
internal fun markerDrawableRes(
    type: MarkerStyle,
    size: MarkerSize,
): Int {
    return when (type) {
        MarkerStyle.Style1 -> when (size) {
            MarkerSize.Size48 -> R.raw.vk_tooltip_marker_style1_48
            MarkerSize.Size56 -> R.raw.vk_tooltip_marker_style1_56
            MarkerSize.Size64 -> R.raw.vk_tooltip_marker_style1_64
            MarkerSize.Size72 -> R.raw.vk_tooltip_marker_style1_72
            MarkerSize.Size96 -> R.raw.vk_tooltip_marker_style1_96
            MarkerSize.Size146 -> R.raw.vk_tooltip_marker_style1_146
        }
        MarkerStyle.Style2 -> when (size) {
            MarkerSize.Size48 -> R.raw.vk_tooltip_marker_style2_48
            MarkerSize.Size56 -> R.raw.vk_tooltip_marker_style2_56
            MarkerSize.Size64 -> R.raw.vk_tooltip_marker_style2_64
            MarkerSize.Size72 -> R.raw.vk_tooltip_marker_style2_72
            MarkerSize.Size96 -> R.raw.vk_tooltip_marker_style2_96
            MarkerSize.Size146 -> R.raw.vk_tooltip_marker_style2_146
        }
        MarkerStyle.Style3 -> when (size) {
            MarkerSize.Size48 -> R.raw.vk_tooltip_marker_style3_48
            MarkerSize.Size56 -> R.raw.vk_tooltip_marker_style3_56
            MarkerSize.Size64 -> R.raw.vk_tooltip_marker_style3_64
            MarkerSize.Size72 -> R.raw.vk_tooltip_marker_style3_72
            MarkerSize.Size96 -> R.raw.vk_tooltip_marker_style3_96
            MarkerSize.Size146 -> R.raw.vk_tooltip_marker_style3_146
        }
        MarkerStyle.Style4 -> when (size) {
            MarkerSize.Size48 -> R.raw.vk_tooltip_marker_style4_48
            MarkerSize.Size56 -> R.raw.vk_tooltip_marker_style4_56
            MarkerSize.Size64 -> R.raw.vk_tooltip_marker_style4_64
            MarkerSize.Size72 -> R.raw.vk_tooltip_marker_style4_72
            MarkerSize.Size96 -> R.raw.vk_tooltip_marker_style4_96
            MarkerSize.Size146 -> R.raw.vk_tooltip_marker_style4_146
        }
        MarkerStyle.Style5 -> when (size) {
            MarkerSize.Size48 -> R.raw.vk_tooltip_marker_style5_48
            MarkerSize.Size56 -> R.raw.vk_tooltip_marker_style5_56
            MarkerSize.Size64 -> R.raw.vk_tooltip_marker_style5_64
            MarkerSize.Size72 -> R.raw.vk_tooltip_marker_style5_72
            MarkerSize.Size96 -> R.raw.vk_tooltip_marker_style5_96
            MarkerSize.Size146 -> R.raw.vk_tooltip_marker_style5_146
        }
        MarkerStyle.Style6 -> when (size) {
            MarkerSize.Size48 -> R.raw.vk_tooltip_marker_style6_48
            MarkerSize.Size56 -> R.raw.vk_tooltip_marker_style6_56
            MarkerSize.Size64 -> R.raw.vk_tooltip_marker_style6_64
            MarkerSize.Size72 -> R.raw.vk_tooltip_marker_style6_72
            MarkerSize.Size96 -> R.raw.vk_tooltip_marker_style6_96
            MarkerSize.Size146 -> R.raw.vk_tooltip_marker_style6_146
        }
    }
}

/**
 * Picks the ConstraintSet builder for the position. The tilt is passed to all six builders, but
 * only the four corner positions read it to choose a tip offset.
 */
private fun constraintsForPosition(
    balloonPosition: BalloonPosition,
    markerSizeAccordingToStyle: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = when (balloonPosition) {
    BalloonPosition.Bottom -> {
        bottomConstraints(
            markerSize = markerSizeAccordingToStyle,
            balloonTilt = balloonTilt,
        )
    }
    BalloonPosition.BottomLeft -> {
        bottomLeftConstraints(
            markerSize = markerSizeAccordingToStyle,
            balloonTilt = balloonTilt,
        )
    }
    BalloonPosition.BottomRight -> {
        bottomRightConstraints(
            markerSize = markerSizeAccordingToStyle,
            balloonTilt = balloonTilt,
        )
    }
    BalloonPosition.Top -> {
        topConstraints(
            markerSize = markerSizeAccordingToStyle,
            balloonTilt = balloonTilt,
        )
    }
    BalloonPosition.TopLeft -> {
        topLeftConstraints(
            markerSize = markerSizeAccordingToStyle,
            balloonTilt = balloonTilt,
        )
    }
    BalloonPosition.TopRight -> {
        topRightConstraints(
            markerSize = markerSizeAccordingToStyle,
            balloonTilt = balloonTilt,
        )
    }
}

// Балон под маркером, по центру.
private fun bottomConstraints(
    markerSize: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = ConstraintSet {
    // Only the height is used for the centred layout. Centring the balloon needs no marker-centre
    // guideline.
    val (markerWidth, markerHeight) = markerSize
    val anchor = createRefFor("anchor")
    val balloon = createRefFor("balloon")
    // The guideline sits at the marker height minus the vertical tip offset, so the balloon's top
    // overlaps the marker's lower part by that offset. For example, a 48 dp marker with a 10 dp
    // offset puts the balloon top 38 dp below the parent top.
    val balloonTop = createGuidelineFromTop(markerHeight - BalloonTipOffset.ForVerticalBalloons.offset)
    // The anchor is pinned to the top and centred between the parent edges. Because the balloon is
    // centred the same way, both share one vertical centre line.
    constrain(anchor) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
    constrain(balloon) {
        top.linkTo(balloonTop)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}

// Балон под маркером, слева от его центра.
private fun bottomLeftConstraints(
    markerSize: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = ConstraintSet {
    val (markerWidth, markerHeight) = markerSize
    val anchor = createRefFor("anchor")
    val balloon = createRefFor("balloon")
    // For a balloon below and to the left, a Left tilt uses the Near offset and a Right tilt uses
    // the Far one. The right-hand and top variants map the tilts differently, so check each
    // builder before changing one.
    val tiltOffset = when (balloonTilt) {
        BalloonTilt.Left -> BalloonTipOffset.Near.offset
        BalloonTilt.Right -> BalloonTipOffset.Far.offset
    }
    // The anchor is pinned to the parent's end, so this guideline, half the marker width in from
    // the end, runs through the marker's centre. A 64 dp wide marker puts it 32 dp from the end.
    val markerCenter = createGuidelineFromEnd(markerWidth / 2)
    val balloonTop = createGuidelineFromTop(markerHeight - tiltOffset)
    constrain(anchor) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
    constrain(balloon) {
        start.linkTo(parent.start)
        top.linkTo(balloonTop)
        // The balloon's end stops at the marker centre, so the balloon extends to the left of it
        // and its tip side lines up with the marker's middle.
        end.linkTo(markerCenter)
    }
}

// Балон под маркером, справа от его центра.
private fun bottomRightConstraints(
    markerSize: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = ConstraintSet {
    val (markerWidth, markerHeight) = markerSize
    val anchor = createRefFor("anchor")
    val balloon = createRefFor("balloon")
    // Mirror of the left variant: here a Right tilt takes the Near offset and a Left tilt the Far
    // one.
    val tiltOffset = when (balloonTilt) {
        BalloonTilt.Left -> BalloonTipOffset.Far.offset
        BalloonTilt.Right -> BalloonTipOffset.Near.offset
    }
    // The anchor is pinned to the parent's start, so a guideline half the marker width in from the
    // start marks the marker's centre.
    val markerCenter = createGuidelineFromStart(markerWidth / 2)
    val balloonTop = createGuidelineFromTop(markerHeight - tiltOffset)
    constrain(anchor) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }
    constrain(balloon) {
        // The balloon begins at the marker centre and extends toward the parent's end.
        start.linkTo(markerCenter)
        top.linkTo(balloonTop)
        end.linkTo(parent.end)
    }
}

// Балон над маркером, по центру.
private fun topConstraints(
    markerSize: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = ConstraintSet {
    val (markerWidth, markerHeight) = markerSize
    val anchor = createRefFor("anchor")
    val balloon = createRefFor("balloon")
    // Mirror of the bottom case, measured from the bottom: the balloon's bottom edge overlaps the
    // marker's top by the vertical tip offset.
    val balloonBottom = createGuidelineFromBottom(markerHeight - BalloonTipOffset.ForVerticalBalloons.offset)
    constrain(anchor) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // The anchor is pinned to the bottom, so the balloon stacks above it.
        bottom.linkTo(parent.bottom)
    }
    constrain(balloon) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(balloonBottom)
    }
}

// Балон над маркером, слева от его центра.
private fun topLeftConstraints(
    markerSize: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = ConstraintSet {
    val (markerWidth, markerHeight) = markerSize
    val anchor = createRefFor("anchor")
    val balloon = createRefFor("balloon")
    // Above the marker the tilt mapping is swapped compared with bottomLeftConstraints: Left uses
    // Far and Right uses Near.
    val tiltOffset = when (balloonTilt) {
        BalloonTilt.Left -> BalloonTipOffset.Far.offset
        BalloonTilt.Right -> BalloonTipOffset.Near.offset
    }
    val markerCenter = createGuidelineFromEnd(markerWidth / 2)
    // The balloon bottom sits at the marker height minus the tilt offset, measured up from the
    // parent's bottom edge.
    val balloonBottom = createGuidelineFromBottom(markerHeight - tiltOffset)
    constrain(anchor) {
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
    constrain(balloon) {
        start.linkTo(parent.start)
        end.linkTo(markerCenter)
        bottom.linkTo(balloonBottom)
    }
}

// Балон над маркером, справа от его центра.
private fun topRightConstraints(
    markerSize: Pair<Dp, Dp>,
    balloonTilt: BalloonTilt,
) = ConstraintSet {
    val (markerWidth, markerHeight) = markerSize
    val anchor = createRefFor("anchor")
    val balloon = createRefFor("balloon")
    // Also swapped compared with bottomRightConstraints: here Left uses Near and Right uses Far.
    val tiltOffset = when (balloonTilt) {
        BalloonTilt.Left -> BalloonTipOffset.Near.offset
        BalloonTilt.Right -> BalloonTipOffset.Far.offset
    }
    // The anchor is pinned to the start, so this guideline marks the marker's centre; the balloon
    // then runs from it to the parent's end, above the marker.
    val markerCenter = createGuidelineFromStart(markerWidth / 2)
    val balloonBottom = createGuidelineFromBottom(markerHeight - tiltOffset)
    constrain(anchor) {
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
    }
    constrain(balloon) {
        start.linkTo(markerCenter)
        end.linkTo(parent.end)
        bottom.linkTo(balloonBottom)
    }
}
