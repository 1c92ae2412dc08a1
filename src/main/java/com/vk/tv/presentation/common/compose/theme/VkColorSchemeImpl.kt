/*
 * Implements the TV color scheme by forwarding every base color group to a wrapped base scheme and
 * adding a focus-state scheme kept in Compose snapshot state. Composables that read focusedScheme
 * are recomposed when setFocusedScheme or updateFrom stores a value that is not structurally equal
 * to the current one. updateFrom changes an existing instance, while copy builds a separate
 * instance with its own state.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.color.AccentColorScheme
import app.color.ActionColorScheme
import app.color.AvatarColorScheme
import app.color.BackgroundColorScheme
import app.color.FieldColorScheme
import app.color.HeaderColorScheme
import app.color.IconColorScheme
import app.color.ImageColorScheme
import app.color.LinkColorScheme
import app.color.OverlayColorScheme
import app.color.PanelColorScheme
import app.color.SearchColorScheme
import app.color.SegmentedColorScheme
import app.color.SeparatorColorScheme
import app.color.SkeletonColorScheme
import app.color.StrokeColorScheme
import app.color.TextColorScheme
import app.color.TrackColorScheme
import app.color.TransparentColorScheme
import app.color.WriteColorScheme
import ui.colorscheme.VkColorScheme as BaseVkColorScheme

class VkColorSchemeImpl(
    private val delegate: BaseVkColorScheme,
    focused: VkTvFocusedColorScheme
) : VkColorScheme, BaseVkColorScheme by delegate {
    /**
     * Structural equality compares the data class's six colors, so storing an equal
     * VkTvFocusedColorScheme counts as no change and triggers no recomposition.
     */
    private val focusedSchemeState = mutableStateOf(focused, structuralEqualityPolicy())

    override val focusedScheme: VkTvFocusedColorScheme
        get() = focusedSchemeState.value

    /**
     * The four TV groups are created once per instance, at construction, and each is given this
     * scheme rather than the delegate.
     */
    override val button: VkTvButtonColors = VkTvButtonColors(this)

    override val focus: VkTvFocusColors = VkTvFocusColors(this)

    override val player: VkTvPlayerColors = VkTvPlayerColors(this)

    override val controls: VkTvControlsColors = VkTvControlsColors(this)

    /**
     * Updates this instance in place rather than replacing it, so everything holding this
     * reference sees the change: base groups go through copyFrom first, then the focused scheme is
     * written to the state.
     */
    override fun updateFrom(scheme: VkColorScheme) {
        copyFrom(scheme)
        setFocusedScheme(scheme.focusedScheme)
    }

    /**
     * Changes only the focus colors and leaves the base groups as they are.
     */
    fun setFocusedScheme(scheme: VkTvFocusedColorScheme) {
        focusedSchemeState.value = scheme
    }

    /**
     * Builds a new scheme from the delegate's copy with the given groups and the focused scheme
     * read at call time. The result has its own state, so later setFocusedScheme calls on either
     * instance do not reach the other.
     */
    override fun copy(
        accent: AccentColorScheme,
        action: ActionColorScheme,
        avatar: AvatarColorScheme,
        background: BackgroundColorScheme,
        field: FieldColorScheme,
        header: HeaderColorScheme,
        icon: IconColorScheme,
        image: ImageColorScheme,
        link: LinkColorScheme,
        overlay: OverlayColorScheme,
        panel: PanelColorScheme,
        search: SearchColorScheme,
        segmented: SegmentedColorScheme,
        separator: SeparatorColorScheme,
        skeleton: SkeletonColorScheme,
        stroke: StrokeColorScheme,
        text: TextColorScheme,
        track: TrackColorScheme,
        transparent: TransparentColorScheme,
        write: WriteColorScheme,
    ): VkColorScheme {
        return VkColorSchemeImpl(
            delegate = delegate.copy(
                accent = accent,
                action = action,
                avatar = avatar,
                background = background,
                field = field,
                header = header,
                icon = icon,
                image = image,
                link = link,
                overlay = overlay,
                panel = panel,
                search = search,
                segmented = segmented,
                separator = separator,
                skeleton = skeleton,
                stroke = stroke,
                text = text,
                track = track,
                transparent = transparent,
                write = write,
            ),
            focused = focusedScheme
        )
    }

    /**
     * Prints the twenty base groups and the focused scheme, but leaves out the button, focus,
     * player and controls groups.
     */
    override fun toString(): String {
        return "VkColorSchemeImpl(" +
            "accent=${accent}, " +
            "action=${action}, " +
            "avatar=${avatar}, " +
            "background=${background}, " +
            "field=${field}, " +
            "header=${header}, " +
            "icon=${icon}, " +
            "image=${image}, " +
            "link=${link}, " +
            "overlay=${overlay}, " +
            "panel=${panel}, " +
            "search=${search}, " +
            "segmented=${segmented}, " +
            "separator=${separator}, " +
            "skeleton=${skeleton}, " +
            "stroke=${stroke}, " +
            "text=${text}, " +
            "track=${track}, " +
            "transparent=${transparent}, " +
            "write=${write}, " +
            "focused=${focusedScheme}, " +
            ")"
    }
}
