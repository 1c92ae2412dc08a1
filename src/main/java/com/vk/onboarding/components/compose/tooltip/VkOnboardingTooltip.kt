/*
 * Draws an onboarding tooltip: an animated Lottie marker (the "anchor") and a text balloon, placed
 * against each other by a ConstraintLayout. The composable picks a raw Lottie resource from the
 * marker style and size and tints it. It reads the marker's width and height, then passes them
 * with the balloon position and tilt to constraintsForPosition, which calls one of six builders
 * that return a ConstraintSet. Every builder links the ids "anchor" and "balloon", which must
 * match the layoutId set on the two children. Clicks and the first show are reported to the
 * optional StatDelegate before the matching callback runs.
 */
package com.vk.onboarding.components.compose.tooltip

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.vk.onboarding.components.VkOnboarding.TintColor
import com.vk.onboarding.components.VkTooltip.BalloonPosition
import com.vk.onboarding.components.VkTooltip.BalloonTilt
import com.vk.onboarding.components.VkTooltip.MarkerSize
import com.vk.onboarding.components.VkTooltip.MarkerStyle
import marker.TooltipMarkers
import marker.resolveMarkerSizes
import marker.resolveTintColor
import stat.StatDelegate
import stat.TooltipEvent

/**
 * balloonMaxWidthDp caps only the balloon, while the marker's box is sized by resolveMarkerSizes.
 * The constraint set is kept in a state holder, so a change of position, tilt or marker size swaps
 * the layout without rebuilding the children.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
public fun VkOnboardingTooltip(
    title: String,
    modifier: Modifier = Modifier,
    markerStyle: MarkerStyle = MarkerStyle.Style1,
    markerSize: MarkerSize = MarkerSize.Size48,
    markerColor: TintColor = TintColor.Lime,
    balloonPosition: BalloonPosition = BalloonPosition.TopRight,
    balloonTilt: BalloonTilt = BalloonTilt.Left,
    onAnchorClick: (() -> Unit)? = null,
    onBalloonClick: (() -> Unit)? = null,
    onTooltipShown: (() -> Unit)? = null,
    statDelegate: StatDelegate? = null,
    balloonMaxWidthDp: Dp = 270.dp
) {
    // remember is keyed on markerStyle and markerSize, so the raw resource is picked again when
    // either changes.
    val markerRes = remember(markerStyle, markerSize) { markerSizeRes(markerStyle, markerSize) }
    // The composition loads asynchronously and is null until the resource is parsed, so until then
    // the marker draws nothing.
    val lottieComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(markerRes)
    )
    // The "**" key path matches every layer, and SRC_ATOP paints only where a layer already has
    // pixels, so the marker keeps its shape and alpha but takes the single color from
    // resolveTintColor.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                resolveTintColor(markerColor).toArgb(),
                BlendModeCompat.SRC_ATOP
            ),
            "**"
        )
    )
    // With default arguments the composition plays once; the same state object is also handed to
    // TooltipBalloon.
    val lottieAnimationState = animateLottieCompositionAsState(composition = lottieComposition)
    // Both clickable children share this source, and indication = null on each turns off the press
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // first is the marker width and second its height; every constraint builder reads them in that
    // order.
    val anchorSize = remember(markerStyle, markerSize) { resolveMarkerSizes(markerStyle, markerSize) }
    // The unkeyed remember builds the set once, from the first composition's arguments, so the
    // first frame is laid out without waiting for the effect below.
    val currentConstraintSet = remember {
        mutableStateOf(
            constraintsForPosition(
                position = balloonPosition,
                markerSize = anchorSize,
                tilt = balloonTilt
            )
        )
    }

    // Keyed on balloonPosition, balloonTilt and anchorSize: a change of any of them rebuilds the
    // constraints.
    LaunchedEffect(balloonPosition, balloonTilt, anchorSize) {
        // The effect also runs on entering the composition, rebuilding the set once from the same
        // inputs; after that it runs only when one of its three keys changes.
        val newSet = constraintsForPosition(
            position = balloonPosition,
            markerSize = anchorSize,
            tilt = balloonTilt
        )
        // Writing the state recomposes the ConstraintLayout, which reads
        // currentConstraintSet.value and lays out again.
        currentConstraintSet.value = newSet
    }

    BoxWithConstraints {
        ConstraintLayout(
            constraintSet = currentConstraintSet.value,
            modifier = Modifier.wrapContentSize()
        ) {
            // onTooltipShown is passed through to the balloon rather than invoked here; the Shown
            // stat event below is sent separately.
            TooltipBalloon(
                title = title,
                balloonPosition = balloonPosition,
                balloonTilt = balloonTilt,
                lottieState = lottieAnimationState,
                onTooltipShown = onTooltipShown,
                modifier = Modifier
                    .widthIn(max = balloonMaxWidthDp)
                    .layoutId("balloon")
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // The stat event goes out before the caller's handler, and each is skipped
                        // when its argument is null.
                        statDelegate?.onEvent(TooltipEvent.BalloonClick)
                        onBalloonClick?.invoke()
                    }
            )
            // ContentScale.None draws the composition at its own size inside the box fixed by
            // anchorSize, without stretching it.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .layoutId("anchor")
                    .width(anchorSize.first)
                    .height(anchorSize.second)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        statDelegate?.onEvent(TooltipEvent.AnchorClick)
                        onAnchorClick?.invoke()
                    },
                dynamicProperties = dynamicProperties,
                contentScale = ContentScale.None,
            )
        }

        // Keyed on Unit, this sends Shown once each time the tooltip enters the composition, not
        // on later recompositions.
        LaunchedEffect(Unit) {
            statDelegate?.onEvent(TooltipEvent.Shown)
        }
    }
}

/**
 * The marker is pinned to the bottom and centered, and the balloon's bottom sits on a guideline
 * ForVerticalBalloons.offset below the marker's top edge, so a positive offset makes the balloon
 * overlap the marker by that much.
 */
private fun topConstraints(
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    ConstraintSet {
        val anchor = createRefFor("anchor")
        val balloon = createRefFor("balloon")

        val centerGuideline =
            createGuidelineFromBottom(markerSize.second - BalloonOffset.ForVerticalBalloons.offset)

        constrain(anchor) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }

        constrain(balloon) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(centerGuideline)
        }
    }

/**
 * Mirror of topConstraints: the marker is pinned to the top, and the balloon's top starts at a
 * guideline the marker height minus the same offset below the parent's top.
 */
private fun bottomConstraints(
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    ConstraintSet {
        val anchor = createRefFor("anchor")
        val balloon = createRefFor("balloon")

        val centerGuideline =
            createGuidelineFromTop(markerSize.second - BalloonOffset.ForVerticalBalloons.offset)

        constrain(anchor) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }

        constrain(balloon) {
            top.linkTo(centerGuideline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

/**
 * The marker sits in the bottom-end corner, and the balloon runs from the parent's start to a
 * guideline half the marker width from the end, so it ends over the marker's center; a 56dp-wide
 * marker puts that guideline 28dp from the end.
 */
private fun topLeftConstraints(
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    ConstraintSet {
        val anchor = createRefFor("anchor")
        val balloon = createRefFor("balloon")

        val (markerWidth, markerHeight) = markerSize
        // The tilt picks the offset subtracted from the marker height, and the larger offset pulls
        // the balloon further over the marker. Here Left takes Far, the reverse of
        // topRightConstraints and bottomLeftConstraints.
        val offset = when (tilt) {
            BalloonTilt.Left -> BalloonOffset.Far.offset
            BalloonTilt.Right -> BalloonOffset.Near.offset
        }

        val horizontalCenterGuideline = createGuidelineFromEnd((markerWidth / 2))
        val topGuideline = createGuidelineFromBottom(markerHeight - offset)

        constrain(anchor) {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }

        constrain(balloon) {
            start.linkTo(parent.start)
            end.linkTo(horizontalCenterGuideline)
            bottom.linkTo(topGuideline)
        }
    }

/**
 * Mirror of topLeftConstraints: the marker sits in the bottom-start corner, and the balloon runs
 * from the marker's center (markerWidth / 2 from the start) to the parent's end.
 */
private fun topRightConstraints(
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    ConstraintSet {
        val anchor = createRefFor("anchor")
        val balloon = createRefFor("balloon")

        val (markerWidth, markerHeight) = markerSize
        val offset = when (tilt) {
            BalloonTilt.Left -> BalloonOffset.Near.offset
            BalloonTilt.Right -> BalloonOffset.Far.offset
        }

        val horizontalCenterGuideline = createGuidelineFromStart((markerWidth / 2))
        val topGuideline = createGuidelineFromBottom(markerHeight - offset)

        constrain(anchor) {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }

        constrain(balloon) {
            start.linkTo(horizontalCenterGuideline)
            end.linkTo(parent.end)
            bottom.linkTo(topGuideline)
        }
    }

/**
 * The marker sits in the top-end corner; the balloon starts markerHeight minus offset below the
 * top and ends over the marker's center.
 */
private fun bottomLeftConstraints(
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    ConstraintSet {
        val anchor = createRefFor("anchor")
        val balloon = createRefFor("balloon")

        val (markerWidth, markerHeight) = markerSize
        val offset = when (tilt) {
            BalloonTilt.Left -> BalloonOffset.Near.offset
            BalloonTilt.Right -> BalloonOffset.Far.offset
        }

        val horizontalCenterGuideline = createGuidelineFromEnd((markerWidth / 2))
        val bottomGuideline = createGuidelineFromTop(markerHeight - offset)

        constrain(anchor) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }

        constrain(balloon) {
            start.linkTo(parent.start)
            top.linkTo(bottomGuideline)
            end.linkTo(horizontalCenterGuideline)
        }
    }

/**
 * The marker sits in the top-start corner; the balloon starts markerHeight minus offset below the
 * top and runs from the marker's center to the parent's end, with Left taking Far as in
 * topLeftConstraints.
 */
private fun bottomRightConstraints(
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    ConstraintSet {
        val anchor = createRefFor("anchor")
        val balloon = createRefFor("balloon")

        val (markerWidth, markerHeight) = markerSize
        val offset = when (tilt) {
            BalloonTilt.Left -> BalloonOffset.Far.offset
            BalloonTilt.Right -> BalloonOffset.Near.offset
        }

        val horizontalCenterGuideline = createGuidelineFromStart((markerWidth / 2))
        val bottomGuideline = createGuidelineFromTop(markerHeight - offset)

        constrain(anchor) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }

        constrain(balloon) {
            start.linkTo(horizontalCenterGuideline)
            top.linkTo(bottomGuideline)
            end.linkTo(parent.end)
        }
    }

/**
 * Maps each of six styles and five sizes to one of thirty raw Lottie resources in TooltipMarkers.
 * Because these when expressions must cover every enum entry, a new style or size does not compile
 * until a resource is listed for it.
 */
private fun markerSizeRes(markerStyle: MarkerStyle, markerSize: MarkerSize): Int {
    val resourceId = when (markerStyle) {
        MarkerStyle.Style1 -> when (markerSize) {
            MarkerSize.Size48 -> TooltipMarkers.style1Size48
            MarkerSize.Size56 -> TooltipMarkers.style1Size56
            MarkerSize.Size64 -> TooltipMarkers.style1Size64
            MarkerSize.Size72 -> TooltipMarkers.style1Size72
            MarkerSize.Size96 -> TooltipMarkers.style1Size96
        }

        MarkerStyle.Style2 -> when (markerSize) {
            MarkerSize.Size48 -> TooltipMarkers.style2Size48
            MarkerSize.Size56 -> TooltipMarkers.style2Size56
            MarkerSize.Size64 -> TooltipMarkers.style2Size64
            MarkerSize.Size72 -> TooltipMarkers.style2Size72
            MarkerSize.Size96 -> TooltipMarkers.style2Size96
        }

        MarkerStyle.Style3 -> when (markerSize) {
            MarkerSize.Size48 -> TooltipMarkers.style3Size48
            MarkerSize.Size56 -> TooltipMarkers.style3Size56
            MarkerSize.Size64 -> TooltipMarkers.style3Size64
            MarkerSize.Size72 -> TooltipMarkers.style3Size72
            MarkerSize.Size96 -> TooltipMarkers.style3Size96
        }

        MarkerStyle.Style4 -> when (markerSize) {
            MarkerSize.Size48 -> TooltipMarkers.style4Size48
            MarkerSize.Size56 -> TooltipMarkers.style4Size56
            MarkerSize.Size64 -> TooltipMarkers.style4Size64
            MarkerSize.Size72 -> TooltipMarkers.style4Size72
            MarkerSize.Size96 -> TooltipMarkers.style4Size96
        }

        MarkerStyle.Style5 -> when (markerSize) {
            MarkerSize.Size48 -> TooltipMarkers.style5Size48
            MarkerSize.Size56 -> TooltipMarkers.style5Size56
            MarkerSize.Size64 -> TooltipMarkers.style5Size64
            MarkerSize.Size72 -> TooltipMarkers.style5Size72
            MarkerSize.Size96 -> TooltipMarkers.style5Size96
        }

        MarkerStyle.Style6 -> when (markerSize) {
            MarkerSize.Size48 -> TooltipMarkers.style6Size48
            MarkerSize.Size56 -> TooltipMarkers.style6Size56
            MarkerSize.Size64 -> TooltipMarkers.style6Size64
            MarkerSize.Size72 -> TooltipMarkers.style6Size72
            MarkerSize.Size96 -> TooltipMarkers.style6Size96
        }
    }
    return resourceId
}

/**
 * Top and Bottom center the balloon over or under the marker with a fixed offset, while the four
 * corner positions also use the tilt to choose theirs.
 */
private fun constraintsForPosition(
    position: BalloonPosition,
    markerSize: Pair<Dp, Dp>,
    tilt: BalloonTilt
): ConstraintSet =
    when (position) {
        BalloonPosition.Top -> topConstraints(markerSize, tilt)
        BalloonPosition.Bottom -> bottomConstraints(markerSize, tilt)
        BalloonPosition.TopLeft -> topLeftConstraints(markerSize, tilt)
        BalloonPosition.TopRight -> topRightConstraints(markerSize, tilt)
        BalloonPosition.BottomRight -> bottomRightConstraints(markerSize, tilt)
        BalloonPosition.BottomLeft -> bottomLeftConstraints(markerSize, tilt)
    }
