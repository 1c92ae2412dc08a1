/*
 * Models the right-hand side of a top bar as one main item plus optional start and end extra
 * items. Each item is a stateful object that draws itself through Content. The icon and button
 * factories keep one remembered instance per call site and copy the latest arguments into
 * snapshot-state properties on every composition, so the object and its boundsState survive while
 * Content recomposes with the new values. Each item's Content records its laid-out rectangle into
 * boundsState through trackCoordinates, and callers read it back as bounds. The outer class also
 * holds a float fraction state, and each item's Content takes a fraction as a State<Float>
 * parameter.
 */
package com.vk.core.compose.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.VkButtonWithIcons
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.utils.ext.trackCoordinates
import com.vk.core.compose.topbar.TopMarker

/**
 * Container for the right-side items; subclasses supply Content for the whole group, and
 * fractionState is shared mutable state held at this level.
 */
public abstract class TopBarRight {

    /**
     * Base for the primary item. bounds stays Rect.Zero until the item's Content has been placed,
     * so a read before the first layout sees an empty rectangle rather than stale or missing data.
     */
    public abstract class Main {
        // Bounds of the item, updated from its layout coordinates
        public val boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)
        /**
         * Open, so subclasses may replace how bounds is read.
         */
        public open val bounds: Rect by boundsState

        /**
         * Fraction arrives as State rather than Float, so the value is read inside Content and a
         * change recomposes only the code that reads it.
         */
        @Composable
        public abstract fun Content(
            modifier: Modifier,
            fraction: State<Float>
        )

        /**
         * Extension point for item kinds beyond the built-in ones; the empty companion lets other
         * code attach factory functions as companion extensions.
         */
        public abstract class Custom : Main() {
            public companion object
        }

        /**
         * The private constructor forces creation through the companion invoke, which ties each
         * instance to a composition call site.
         */
        public class Icon private constructor(
            painter: Painter,
            contentDescription: String?,
            onClick: (() -> Unit)?,
            badge: TopMarker?,
            configuration: SemanticsConfiguration?
        ) : Main() {
            public companion object {
                @Composable
                public operator fun invoke(
                    painter: Painter,
                    contentDescription: String? = null,
                    onClick: (() -> Unit)? = null,
                    badge: TopMarker? = null,
                    configuration: SemanticsConfiguration? = null
                ): Icon {
                    // remember has no keys, so the constructor runs only on the first composition
                    // at this call site; later calls reuse the same object and its arguments are
                    // applied by the assignments below.
                    val icon = remember {
                        Icon(painter, contentDescription, onClick, badge, configuration)
                    }
                    // These writes run on every composition, so changed arguments replace the
                    // stored ones. Each property is snapshot state, so a changed value recomposes
                    // readers in Content, while an equal value under the default structural policy
                    // does not.
                    icon.painter = painter
                    icon.contentDescription = contentDescription
                    icon.onClick = onClick
                    icon.badge = badge
                    icon.semantics = configuration
                    return icon
                }
            }

            /**
             * The constructor parameters only seed these states; after creation the factory's
             * assignments keep them current.
             */
            public var painter: Painter by mutableStateOf(painter)
            public var contentDescription: String? by mutableStateOf(contentDescription)
            public var badge: TopMarker? by mutableStateOf(badge)
            public var onClick: (() -> Unit)? by mutableStateOf(onClick)

            public var semantics: SemanticsConfiguration? by mutableStateOf(configuration)

            /**
             * Reads the same boundsState as the inherited delegate, directly through value.
             */
            override val bounds: Rect get() = boundsState.value

            @Composable
            override fun Content(modifier: Modifier, fraction: State<Float>) {
                // Fixed 44dp square; the badge overlay below reuses this same size.
                val size = 44.dp
                // The caller's modifier comes first, then size, then semantics and
                // trackCoordinates, so coordinate tracking follows the 44dp sizing in the chain.
                Box(
                    modifier = modifier
                        .size(size)
                        .applyConfiguration(semantics)
                        .trackCoordinates(boundsState),
                    contentAlignment = Alignment.Center
                ) {
                    // A null onClick becomes a no-op lambda with isActionAvailable = false, so the
                    // button always gets a non-null action; a null description becomes an empty
                    // string.
                    TopBarIconButton(
                        onAction = onClick ?: {},
                        isActionAvailable = onClick != null,
                        actionIcon = painter,
                        iconDescription = contentDescription.orEmpty(),
                        fraction = fraction,
                        modifier = Modifier
                    )
                    // Composed after the button, so the badge draws on top. Its own 44dp box
                    // matches the outer box, so TopEnd lands on the icon area's top-right corner;
                    // with no badge nothing extra is composed.
                    badge?.let {
                        Box(modifier = Modifier.size(size)) {
                            it.Content(modifier = Modifier.align(Alignment.TopEnd))
                        }
                    }
                }
            }
        }

        /**
         * Text-button main item using the same remember-then-update pattern; unlike Icon, onClick
         * is required and never null.
         */
        public class Button2 private constructor(
            label: String,
            enabled: Boolean,
            alpha: Float,
            onClick: () -> Unit,
            configuration: SemanticsConfiguration?
        ) : Main() {
            public companion object {
                @Composable
                public operator fun invoke(
                    label: String,
                    onClick: () -> Unit,
                    enabled: Boolean = true,
                    alpha: Float = 1f,
                    configuration: SemanticsConfiguration? = null
                ): Button2 {
                    // Keyless remember again: one instance per call site, refreshed by the
                    // assignments that follow.
                    val button = remember {
                        Button2(label, enabled, alpha, onClick, configuration)
                    }
                    button.label = label
                    button.onClick = onClick
                    button.enabled = enabled
                    button.alpha = alpha
                    button.semantics = configuration
                    return button
                }
            }

            public var label: String by mutableStateOf(label)
            public var enabled: Boolean by mutableStateOf(enabled)
            /**
             * Applied as a drawing modifier, so 0f hides the button while it keeps its layout
             * space and tracked bounds; 1f is fully opaque.
             */
            public var alpha: Float by mutableStateOf(alpha)
            public var onClick: () -> Unit by mutableStateOf(onClick)

            public var semantics: SemanticsConfiguration? by mutableStateOf(configuration)

            /**
             * defaultMinSize keeps the height at least 44dp, matching the icon items, while
             * wrapContentWidth lets the width follow the label. For example, a short label still
             * yields a 44dp-tall target only as wide as its content.
             */
            @Composable
            override fun Content(modifier: Modifier, fraction: State<Float>) = VkButtonWithIcons(
                onClick = onClick,
                size = ButtonSize.Medium,
                style = ButtonStyle.Tertiary,
                appearance = ButtonAppearance.Accent,
                modifier = modifier
                    .defaultMinSize(minHeight = 44.dp)
                    .wrapContentWidth()
                    .applyConfiguration(semantics)
                    .alpha(alpha)
                    .trackCoordinates(boundsState),
                label = label,
                enabled = enabled
            )
        }

        public sealed class ProgressIndicator : Main() {
            public companion object {
                @Composable
                public operator fun invoke(
                    color: Color
                ): ProgressIndicator = remember(color)
            }
        }
    }

    /**
     * Secondary items placed beside the main one, with the same bounds mechanics as Main; Icon is
     * its only built-in kind.
     */
    public abstract class Extra {
        // Bounds of the item, updated from its layout coordinates
        public val boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)
        public open val bounds: Rect by boundsState

        @Composable
        public abstract fun Content(
            modifier: Modifier,
            fraction: State<Float>
        )

        /**
         * Mirrors Main.Icon but extends Extra, so the type system keeps it out of the main slot
         * and the main kinds out of the extra slots.
         */
        public class Icon private constructor(
            painter: Painter,
            contentDescription: String?,
            onClick: (() -> Unit)?,
            badge: TopMarker?,
            configuration: SemanticsConfiguration?
        ) : Extra() {
            public companion object {
                @Composable
                public operator fun invoke(
                    painter: Painter,
                    contentDescription: String? = null,
                    onClick: (() -> Unit)? = null,
                    badge: TopMarker? = null,
                    configuration: SemanticsConfiguration? = null
                ): Icon {
                    // Created once per call site; later compositions only update its properties.
                    val icon = remember {
                        Icon(painter, contentDescription, onClick, badge, configuration)
                    }
                    // Refreshed on each composition, as in the main icon factory.
                    icon.painter = painter
                    icon.contentDescription = contentDescription
                    icon.onClick = onClick
                    icon.badge = badge
                    icon.semantics = configuration
                    return icon
                }
            }

            public var painter: Painter by mutableStateOf(painter)
            public var contentDescription: String? by mutableStateOf(contentDescription)
            public var badge: TopMarker? by mutableStateOf(badge)
            public var onClick: (() -> Unit)? by mutableStateOf(onClick)

            public var semantics: SemanticsConfiguration? by mutableStateOf(configuration)

            // Bypasses the delegate and reads boundsState.value directly.
            override val bounds: Rect get() = boundsState.value

            @Composable
            override fun Content(modifier: Modifier, fraction: State<Float>) {
                // Same 44dp footprint as the main icon, so extra and main icons line up in height.
                val size = 44.dp
                Box(
                    modifier = modifier
                        .size(size)
                        .applyConfiguration(semantics)
                        .trackCoordinates(boundsState),
                    contentAlignment = Alignment.Center
                ) {
                    // A missing click handler is passed as a no-op plus an unavailable flag rather
                    // than as null.
                    TopBarIconButton(
                        onAction = onClick ?: {},
                        isActionAvailable = onClick != null,
                        actionIcon = painter,
                        iconDescription = contentDescription.orEmpty(),
                        fraction = fraction,
                        modifier = Modifier
                    )
                    // The overlay box has the outer box's size, so the badge's TopEnd alignment
                    // matches the icon area's corner.
                    badge?.let {
                        Box(modifier = Modifier.size(size)) {
                            it.Content(modifier = Modifier.align(Alignment.TopEnd))
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts at 0f. fraction below returns this same object typed as State, so code holding only
     * fraction cannot write it.
     */
    public val fractionState: MutableState<Float> = mutableStateOf(0f)
    public val fraction: State<Float> get() = fractionState

    /**
     * Draws the whole right-side group; the caller's modifier applies to the group as a whole.
     */
    @Composable
    public abstract fun Content(
        modifier: Modifier
    )

    public companion object {
        @Composable
        public operator fun invoke(
            main: Main,
            start: Extra? = null,
            end: Extra? = null,
            configuration: SemanticsConfiguration? = null
        ): TopBarRight = remember(
            main,
            start,
            end,
            configuration
        )
    }
}
