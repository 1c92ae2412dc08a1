/*
 * Lays out an avatar with SubcomposeLayout. The content is composed and measured first, and its
 * size is passed to badge.mapValue to get the badge's top-left position. When the badge has a
 * specified width, the layout grows to fit the badge, the content is recomposed with a badge clip,
 * and the overlay gets the same clip. Overlay, badge and content are each placed at their own
 * SurfaceLayer zIndex, and clipBadge builds the badge cut-out for both content and overlay.
 */
package com.vk.core.compose.internal

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import effect.ColorEffect
import effect.DrawEffect
import com.vk.core.compose.ext.thenIf
import com.vk.core.compose.image.content.ImageContentSlot
import com.vk.core.compose.image.overlay.Overlay

@Composable
internal fun AvatarImage(
    content: ImageContentSlot,
    shape: Shape,
    size: Dp,
    modifier: Modifier = Modifier,
    badge: DrawEffect? = null,
    overlay: Overlay? = null,
) {
    // This is a factory rather than a Modifier because the badge offset is only known during
    // measurement. Remembering it keeps the same lambda instance across recompositions while size,
    // badge, shape and modifier stay equal.
    val contentWithBadgeModifier = remember(size, badge, shape, modifier) {
        { offset: DpOffset ->
            Modifier
                .size(size)
                .clipBadge(badge, offset)
                .clip(shape)
                .then(modifier)
        }
    }
    val contentModifier = Modifier
        .size(size)
        .clip(shape)
        .then(modifier)
    // The measure lambda is rebuilt whenever any key changes, so the captured badge, content,
    // overlay and modifiers are never stale inside measurement.
    val measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(
        badge,
        content,
        contentModifier,
        contentWithBadgeModifier,
        overlay,
    ) {
        { constraints ->
            val badgeSize = badge?.width ?: DpSize.Unspecified

            val contentMeasurables = subcompose(SurfaceLayer.Content) {
                content.invoke(contentModifier)
            }
            // Every emitted node is measured with the incoming constraints, but only the first one
            // sizes the layout. first() throws if the content emits nothing.
            val contentPlaceables = contentMeasurables.map { it.measure(constraints) }
            val contentPlaceable = contentPlaceables.first()
            var height = contentPlaceable.height
            var width = contentPlaceable.width

            var badgePlaceable: Placeable? = null
            var badgeY = 0
            var badgeX = 0
            var finalContentModifier = contentModifier
            var overlayModifier = Modifier.size(size).clip(shape)

            // If the badge is null or its width is Unspecified, the layout is exactly the
            // content's size and the first content measurement is the one placed.
            if (badge != null && badgeSize != DpSize.Unspecified) {
                val badgeModifier = Modifier.size(badgeSize)
                val badgeMeasurables = subcompose(SurfaceLayer.Badge) {
                    badge.draw(badgeModifier)
                }
                badgePlaceable = badgeMeasurables.map { it.measure(constraints) }.first()

                // The offset is computed in dp from the measured content size and rounded to
                // pixels for placement. For example, at density 1 with 48×48 content, an offset of
                // (40, 40) and a 16×16 badge, the layout becomes 56×56.
                val offset = badge.mapValue(DpSize(width.toDp(), height.toDp()))
                badgeX = offset.x.roundToPx()
                badgeY = offset.y.roundToPx()

                // The layout grows so that the badge fits at its offset.
                width = maxOf(width, badgeX + badgeSize.width.roundToPx())
                height = maxOf(height, badgeY + badgeSize.height.roundToPx())

                // Content and overlay receive the same offset, so both are cut out at the spot
                // where the badge is drawn.
                finalContentModifier = contentWithBadgeModifier(DpOffset(offset.x, offset.y))
                overlayModifier = Modifier
                    .size(size)
                    .clipBadge(badge, DpOffset(offset.x, offset.y))
                    .clip(shape)
            }

            // The overlay covers the content within the same clip; an overlay that emits nothing
            // is skipped.
            val overlayPlaceable = overlay?.let { overlayContent ->
                subcompose(SurfaceLayer.Overlay) {
                    // The overlay receives the avatar size as a raw dp number through size.value,
                    // not as pixels.
                    overlayContent(size.value, overlayModifier)
                }.map { it.measure(constraints) }.firstOrNull()
            }

            // Every layer is placed at the origin except the badge, which goes to its rounded
            // offset.
            layout(width, height) {
                overlayPlaceable?.placeRelative(0, 0, SurfaceLayer.Overlay.zIndex)
                if (badge != null && badgeSize != DpSize.Unspecified) {
                    badgePlaceable?.placeRelative(badgeX, badgeY, SurfaceLayer.Badge.zIndex)

                    // The content is composed a second time under a separate slot with the
                    // badge-clipped modifier and the same constraints. This copy is placed, and
                    // the first measurement was used only for sizing.
                    subcompose(SurfaceLayer.ContentWithBadge) {
                        content.invoke(finalContentModifier)
                    }
                        .map { it.measure(constraints) }
                        .first()
                        .placeRelative(0, 0, SurfaceLayer.ContentWithBadge.zIndex)
                } else {
                    contentPlaceable.placeRelative(0, 0, SurfaceLayer.Content.zIndex)
                }
            }
        }
    }
    // The caller's modifier goes on the layout itself and is also appended to the content's
    // modifiers.
    SubcomposeLayout(modifier, measurePolicy)
}

/**
 * The clip comes from colorTransform at the badge offset and is applied through thenIf, keyed on
 * badge being a ColorEffect. The cast inside the block relies on that check.
 */
internal fun Modifier.clipBadge(
    badge: DrawEffect?,
    badgeOffset: DpOffset,
): Modifier = thenIf(badge is ColorEffect) {
    Modifier.clip((badge as ColorEffect).colorTransform(badgeOffset))
}
