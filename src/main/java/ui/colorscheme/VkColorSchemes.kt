package ui.colorscheme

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
import app.color.createAccentColorScheme
import app.color.createActionColorScheme
import app.color.createAltFieldColorScheme
import app.color.createAlternateAccentColorScheme
import app.color.createAlternateActionColorScheme
import app.color.createDarkAvatarColorScheme
import app.color.createDarkBackgroundColorScheme
import app.color.createFieldColorSchemeDefaults
import app.color.createHeaderColorSchemeDefaults
import app.color.createIconColorSchemeDefaults
import app.color.createImageColorSchemeDefaults
import app.color.createLinkColorSchemeDefaults
import app.color.createOverlayColorSchemeDefaults
import app.color.createPanelColorSchemeDefaults
import app.color.createSearchColorSchemeDefaults
import app.color.surfaceSegmentedColorScheme
import app.color.createAlternateSeparatorColorScheme
import app.color.createAlternateSkeletonColorScheme
import app.color.createDarkStrokeColorScheme
import app.color.createDarkTextColorScheme
import app.color.createAltFieldColorSchemeDefaults
import app.color.createTransparentColorSchemeDefaults
import app.color.createWriteColorSchemeDefaults
import app.color.createAvatarColorScheme
import app.color.createBackgroundColorScheme
import app.color.primarySegmentedColorScheme
import app.color.createFieldColorScheme
import app.color.createHeaderColorScheme
import app.color.createIconColorScheme
import app.color.createImageColorScheme
import app.color.createLinkColorScheme
import app.color.createOverlayColorScheme
import app.color.createPanelColorScheme
import app.color.createSearchColorScheme
import app.color.createSeparatorColorScheme
import app.color.createSkeletonColorScheme
import app.color.createStrokeColorScheme
import app.color.createTextColorScheme
import app.color.createTransparentColorScheme
import app.color.createWriteColorScheme

/**
 * Creates an instance of VkColorSchemeImpl class.
 *
 * @param accent How accent detalization look like
 * @param action How actions look like
 * @param avatar How avatar and badges look like
 * @param background How commonly used backgrounds
 * @param field How commonly used fill areas do
 * @param header How commonly used headers
 * @param icon How icons look like
 * @param image How media images look like
 * @param link How textual links look like
 * @param overlay How overlays look like
 * @param panel How panels look like
 * @param search How search fields look like
 * @param segmented How segmented control look like
 * @param separator How seps look like
 * @param skeleton How loading skeletons look like
 * @param stroke How UiElements with strokes look like
 * @param text How text labels look like
 * @param track How tracks look like
 * @param transparent How commonly used transparent color do
 * @param write How writing fields look like
 */
fun createScheme(
    accent: AccentColorScheme = createAccentColorScheme(),
    action: ActionColorScheme = createActionColorScheme(),
    avatar: AvatarColorScheme = createAvatarColorScheme(),
    background: BackgroundColorScheme = createBackgroundColorScheme(),
    field: FieldColorScheme = createFieldColorScheme(),
    header: HeaderColorScheme = createHeaderColorScheme(),
    icon: IconColorScheme = createIconColorScheme(),
    image: ImageColorScheme = createImageColorScheme(),
    link: LinkColorScheme = createLinkColorScheme(),
    overlay: OverlayColorScheme = createOverlayColorScheme(),
    panel: PanelColorScheme = createPanelColorScheme(),
    search: SearchColorScheme = createSearchColorScheme(),
    segmented: SegmentedColorScheme = primarySegmentedColorScheme(),
    separator: SeparatorColorScheme = createSeparatorColorScheme(),
    skeleton: SkeletonColorScheme = createSkeletonColorScheme(),
    stroke: StrokeColorScheme = createStrokeColorScheme(),
    text: TextColorScheme = createTextColorScheme(),
    track: TrackColorScheme = createAltFieldColorScheme(),
    transparent: TransparentColorScheme = createTransparentColorScheme(),
    write: WriteColorScheme = createWriteColorScheme(),
): VkColorScheme {
    // Default arguments are evaluated on every call, so each call that omits a group runs its
    // create function again. The result is always a VkColorSchemeImpl.
    return VkColorSchemeImpl(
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
        write = write
    )
}

/**
 * Creates an instance of VkColorSchemeImpl class, defaulting to the alternate set of color groups.
 */
fun createSchemeRaw(
    accent: AccentColorScheme = createAlternateAccentColorScheme(),
    action: ActionColorScheme = createAlternateActionColorScheme(),
    avatar: AvatarColorScheme = createDarkAvatarColorScheme(),
    background: BackgroundColorScheme = createDarkBackgroundColorScheme(),
    field: FieldColorScheme = createFieldColorSchemeDefaults(),
    header: HeaderColorScheme = createHeaderColorSchemeDefaults(),
    icon: IconColorScheme = createIconColorSchemeDefaults(),
    image: ImageColorScheme = createImageColorSchemeDefaults(),
    link: LinkColorScheme = createLinkColorSchemeDefaults(),
    overlay: OverlayColorScheme = createOverlayColorSchemeDefaults(),
    panel: PanelColorScheme = createPanelColorSchemeDefaults(),
    search: SearchColorScheme = createSearchColorSchemeDefaults(),
    segmented: SegmentedColorScheme = surfaceSegmentedColorScheme(),
    separator: SeparatorColorScheme = createAlternateSeparatorColorScheme(),
    skeleton: SkeletonColorScheme = createAlternateSkeletonColorScheme(),
    stroke: StrokeColorScheme = createDarkStrokeColorScheme(),
    text: TextColorScheme = createDarkTextColorScheme(),
    track: TrackColorScheme = createAltFieldColorSchemeDefaults(),
    transparent: TransparentColorScheme = createTransparentColorSchemeDefaults(),
    write: WriteColorScheme = createWriteColorSchemeDefaults(),
): VkColorScheme {
    // Built the same way as createScheme, but every omitted group defaults to its Alternate create
    // function. Any group passed explicitly replaces its default.
    return VkColorSchemeImpl(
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
        write = write
    )
}
