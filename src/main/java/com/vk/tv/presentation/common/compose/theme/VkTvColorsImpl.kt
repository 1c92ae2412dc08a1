/*
 * Adapts any ColorScheme to VkTvColors by forwarding every color group and the isLight flag to a
 * wrapped delegate. Each getter reads the delegate on every access, and the wrapper stores no
 * separate copy of the groups. Equality and hashing depend only on the delegate, so two wrappers
 * around equal schemes compare equal and hash alike. toString reads each group through these same
 * getters.
 */
package com.vk.tv.presentation.common.compose.theme

import app.color.AccentColorScheme
import app.color.ActionColorScheme
import app.colors.AvatarColorScheme
import app.colors.BackgroundColorScheme
import app.colors.ButtonColorScheme
import app.colors.DualColorScheme
import app.colors.FieldColorScheme
import app.colors.HeaderColorScheme
import app.colors.IconColorScheme
import app.colors.ImageColorScheme
import app.colors.LinkColorScheme
import app.colors.OverlayColorScheme
import app.colors.PanelColorScheme
import app.colors.SearchColorScheme
import app.color.SegmentedColorScheme
import app.color.SeparatorColorScheme
import app.colors.StrokeColorScheme
import app.colors.TabbarColorScheme
import app.colors.TextColorScheme
import app.colors.TrackColorScheme
import app.colors.TransparentColorScheme
import app.colors.WriteColorScheme
import app.config.ColorScheme

/**
 * The delegate is the only state, and it is a val, so a wrapper cannot be pointed at another
 * scheme after construction.
 */
class VkTvColorsImpl(
    val delegate: ColorScheme,
) : VkTvColors {

    override val image: ImageColorScheme
        get() = delegate.image

    override val button: ButtonColorScheme
        get() = delegate.button

    override val link: LinkColorScheme
        get() = delegate.link

    override val background: BackgroundColorScheme
        get() = delegate.background

    override val segmented: SegmentedColorScheme
        get() = delegate.segmented

    override val action: ActionColorScheme
        get() = delegate.action

    override val separator: SeparatorColorScheme
        get() = delegate.separator

    override val accent: AccentColorScheme
        get() = delegate.accent

    override val icon: IconColorScheme
        get() = delegate.icon

    override val text: TextColorScheme
        get() = delegate.text

    override val avatar: AvatarColorScheme
        get() = delegate.avatar

    override val stroke: StrokeColorScheme
        get() = delegate.stroke

    override val header: HeaderColorScheme
        get() = delegate.header

    /**
     * isLight is forwarded like the color groups, so a wrapper reports the same lightness as its
     * delegate.
     */
    override val isLight: Boolean
        get() = delegate.isLight

    override val field: FieldColorScheme
        get() = delegate.field

    override val write: WriteColorScheme
        get() = delegate.write

    /**
     * skeleton uses the shared DualColorScheme type, while each other group here has its own
     * scheme type.
     */
    override val skeleton: DualColorScheme
        get() = delegate.skeleton

    override val transparent: TransparentColorScheme
        get() = delegate.transparent

    override val track: TrackColorScheme
        get() = delegate.track

    override val panel: PanelColorScheme
        get() = delegate.panel

    override val tabbar: TabbarColorScheme
        get() = delegate.tabbar

    override val overlay: OverlayColorScheme
        get() = delegate.overlay

    override val search: SearchColorScheme
        get() = delegate.search

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another VkTvColorsImpl can match. Comparing a wrapper with its own delegate, or
        // with any other ColorScheme type, returns false.
        if (other !is VkTvColorsImpl) return false

        // Equality rests entirely on the delegate's own equals.
        if (delegate != other.delegate) return false

        return true
    }

    override fun hashCode(): Int {
        // This hashes the delegate alone, which matches equals, so equal wrappers land together in
        // hash sets and maps.
        return delegate.hashCode()
    }

    /**
     * This lists the groups alphabetically with isLight last, and each value goes through the
     * forwarding getters, so the text shows the delegate's values.
     */
    override fun toString(): String = "VkColorSchemeImpl(" +
            "accent=$accent, " +
            "action=$action, " +
            "avatar=$avatar, " +
            "background=$background, " +
            "button=$button, " +
            "field=$field, " +
            "header=$header, " +
            "icon=$icon, " +
            "image=$image, " +
            "link=$link, " +
            "overlay=$overlay, " +
            "panel=$panel, " +
            "search=$search, " +
            "segmented=$segmented, " +
            "separator=$separator, " +
            "skeleton=$skeleton, " +
            "stroke=$stroke, " +
            "tabbar=$tabbar, " +
            "text=$text, " +
            "track=$track, " +
            "transparent=$transparent, " +
            "write=$write, " +
            "isLight=$isLight, " +
            ")"

}
