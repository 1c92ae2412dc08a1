package ui.colorscheme

import androidx.compose.runtime.Stable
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

/**
 * Interface that represents style color parameters.
 *
 * @see [VkColorSchemeImpl]
 */
@Stable
interface VkColorScheme {
    // How actions look like
    val action: ActionColorScheme

    // How accent detalization look like
    val accent: AccentColorScheme

    // How media images look like
    val image: ImageColorScheme

    // How textual links look like
    val link: LinkColorScheme

    // How icons look like
    val icon: IconColorScheme

    // How search fields look like
    val search: SearchColorScheme

    // How UiElements with strokes look like
    val stroke: StrokeColorScheme

    // How seps look like
    val separator: SeparatorColorScheme

    // How writing fields look like
    val write: WriteColorScheme

    // How loading skeletons look like
    val skeleton: SkeletonColorScheme

    // How commonly used transparent color do
    val transparent: TransparentColorScheme

    // How text labels look like
    val text: TextColorScheme

    // How commonly used fill areas do
    val field: FieldColorScheme

    // How tracks look like
    val track: TrackColorScheme

    // How commonly used backgrounds
    val background: BackgroundColorScheme

    // How commonly used headers
    val header: HeaderColorScheme

    // How avatar and badges look like
    val avatar: AvatarColorScheme

    // How segmented control look like
    val segmented: SegmentedColorScheme

    // How panels look like
    val panel: PanelColorScheme

    // How overlays look like
    val overlay: OverlayColorScheme

    // Groups by role, read from the groups above
    val button: VkButtonColors get() = VkButtonColors(this)
    val surface: VkSurfaceColors get() = VkSurfaceColors(this)
    val outline: VkOutlineColors get() = VkOutlineColors(this)
    val status: VkStatusColors get() = VkStatusColors(this)
    val border: VkBorderColors get() = VkBorderColors(this)
    val divider: VkDividerColors get() = VkDividerColors(this)
    val placeholder: VkPlaceholderColors get() = VkPlaceholderColors(this)
    val fill: VkFillColors get() = VkFillColors(this)
    val neutral: VkNeutralColors get() = VkNeutralColors(this)
    val neutralOutline: VkNeutralOutlineColors get() = VkNeutralOutlineColors(this)
    val card: VkCardColors get() = VkCardColors(this)
    val disabled: VkDisabledColors get() = VkDisabledColors(this)

    // Takes over every color group of the given scheme
    fun copyFrom(other: VkColorScheme)

    /**
     * Returns a new scheme in which every group not passed keeps this scheme's value at the moment
     * of the call. Group objects are passed by reference, so the copy shares them with this
     * scheme.
     */
    fun copy(
        accent: AccentColorScheme = this.accent,
        action: ActionColorScheme = this.action,
        avatar: AvatarColorScheme = this.avatar,
        background: BackgroundColorScheme = this.background,
        field: FieldColorScheme = this.field,
        header: HeaderColorScheme = this.header,
        icon: IconColorScheme = this.icon,
        image: ImageColorScheme = this.image,
        link: LinkColorScheme = this.link,
        overlay: OverlayColorScheme = this.overlay,
        panel: PanelColorScheme = this.panel,
        search: SearchColorScheme = this.search,
        segmented: SegmentedColorScheme = this.segmented,
        separator: SeparatorColorScheme = this.separator,
        skeleton: SkeletonColorScheme = this.skeleton,
        stroke: StrokeColorScheme = this.stroke,
        text: TextColorScheme = this.text,
        track: TrackColorScheme = this.track,
        transparent: TransparentColorScheme = this.transparent,
        write: WriteColorScheme = this.write,
    ): VkColorScheme
}
