/*
 * Builds complete color schemes from twenty-three separately typed parts, such as accent, button,
 * text and tabbar colors, and returns each as a ColorScheme backed by ColorSchemeImpl. All four
 * top-level functions share one parameter list and one body shape. They differ only in which
 * family of create functions fills each omitted part and in the constant validated flag they pass.
 * A caller picks the function whose default family and flag it wants, then overrides any parts by
 * named argument. No function here inspects, compares or adjusts its arguments: every part goes
 * unchanged to the constructor, and each function is a single expression with no state kept
 * between calls, so they can be called in any order.
 */
package app.config

import app.colors.AccentColor
import app.colors.ActionColor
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
import app.colors.SegmentedColor
import app.colors.SeparatorColor
import app.colors.StrokeColorScheme
import app.colors.TabbarColorScheme
import app.colors.TextColorScheme
import app.colors.TrackColorScheme
import app.colors.TransparentColorScheme
import app.colors.VkontakteColor
import app.colors.WriteColorScheme
import app.colors.createAppColorSchemeFour
import app.colors.createAppColorSchemeOne
import app.colors.createAppColorSchemeThree
import app.colors.createAppColorSchemeTwo
import app.colors.createAvatarScheme
import app.colors.createButtonColorSchemeFour
import app.colors.createButtonColorSchemeOne
import app.colors.createButtonColorSchemeThree
import app.colors.createButtonColorSchemeTwo
import app.colors.createDefaultAvatarScheme
import app.colors.createDualScheme
import app.colors.createDualSchemeAlt
import app.colors.createDualSchemeSecond
import app.colors.createDualSchemeThird
import app.colors.createLightAvatarScheme
import app.colors.createLightAvatarSchemeAlt
import app.colors.createPrimaryAccentColor
import app.colors.createPrimaryActionColor
import app.colors.createPrimaryFieldColors
import app.colors.createPrimaryHeaderColors
import app.colors.createPrimaryIconColors
import app.colors.createPrimaryImageColors
import app.colors.createPrimaryLinkColors
import app.colors.createPrimaryOverlayColors
import app.colors.createPrimaryPanelColors
import app.colors.createPrimarySearchColors
import app.colors.createPrimarySegmentedColor
import app.colors.createPrimarySeparatorColor
import app.colors.createPrimaryScheme
import app.colors.createPrimaryTrackColors
import app.colors.createPrimaryTransparentColors
import app.colors.createPrimaryVkontakteColor
import app.colors.createPrimaryWriteColors
import app.colors.createQuaternaryAccentColor
import app.colors.createQuaternaryActionColor
import app.colors.createQuaternaryFieldColors
import app.colors.createQuaternaryHeaderColors
import app.colors.createQuaternaryIconColors
import app.colors.createQuaternaryImageColors
import app.colors.createQuaternaryLinkColors
import app.colors.createQuaternaryOverlayColors
import app.colors.createQuaternaryPanelColors
import app.colors.createQuaternarySearchColors
import app.colors.createQuaternarySegmentedColor
import app.colors.createQuaternarySeparatorColor
import app.colors.createQuaternaryScheme
import app.colors.createQuaternaryTrackColors
import app.colors.createQuaternaryTransparentColors
import app.colors.createQuaternaryVkontakteColor
import app.colors.createQuaternaryWriteColors
import app.colors.createSecondaryAccentColor
import app.colors.createSecondaryActionColor
import app.colors.createSecondaryFieldColors
import app.colors.createSecondaryHeaderColors
import app.colors.createSecondaryIconColors
import app.colors.createSecondaryImageColors
import app.colors.createSecondaryLinkColors
import app.colors.createSecondaryOverlayColors
import app.colors.createSecondaryPanelColors
import app.colors.createSecondarySearchColors
import app.colors.createSecondarySegmentedColor
import app.colors.createSecondarySeparatorColor
import app.colors.createSecondaryScheme
import app.colors.createSecondaryTrackColors
import app.colors.createSecondaryTransparentColors
import app.colors.createSecondaryVkontakteColor
import app.colors.createSecondaryWriteColors
import app.colors.createStrokeScheme
import app.colors.createStrokeSchemeAlt
import app.colors.createStrokeSchemeDark
import app.colors.createStrokeSchemeLight
import app.colors.createTabbarColorSchemeFour
import app.colors.createTabbarColorSchemeOne
import app.colors.createTabbarColorSchemeThree
import app.colors.createTabbarColorSchemeTwo
import app.colors.createTertiaryAccentColor
import app.colors.createTertiaryActionColor
import app.colors.createTertiaryFieldColors
import app.colors.createTertiaryHeaderColors
import app.colors.createTertiaryIconColors
import app.colors.createTertiaryImageColors
import app.colors.createTertiaryLinkColors
import app.colors.createTertiaryOverlayColors
import app.colors.createTertiaryPanelColors
import app.colors.createTertiarySearchColors
import app.colors.createTertiarySegmentedColor
import app.colors.createTertiarySeparatorColor
import app.colors.createTertiaryScheme
import app.colors.createTertiaryTrackColors
import app.colors.createTertiaryTransparentColors
import app.colors.createTertiaryVkontakteColor
import app.colors.createTertiaryWriteColors

/**
 * Produces a scheme flagged validated = true whose omitted parts come from the Secondary family,
 * with the Two variants for background, button and tabbar, createDefaultAvatarScheme for avatar,
 * and the Alt variants for dual and stroke. Kotlin evaluates each default expression at call time,
 * left to right, and only for parameters the caller leaves out, so newValidated(accent = myAccent)
 * calls twenty-two create functions and skips createSecondaryAccentColor. The true flag is a
 * literal, not the result of any check on the arguments, so passing parts from another family
 * still yields validated = true. All parameters are non-null types, so Kotlin callers cannot pass
 * null.
 */
fun newValidated(

    accent: AccentColor = createSecondaryAccentColor(),
    action: ActionColor = createSecondaryActionColor(),
    avatar: AvatarColorScheme = createDefaultAvatarScheme(),
    background: BackgroundColorScheme = createAppColorSchemeTwo(),
    button: ButtonColorScheme = createButtonColorSchemeTwo(),
    field: FieldColorScheme = createSecondaryFieldColors(),
    header: HeaderColorScheme = createSecondaryHeaderColors(),
    icon: IconColorScheme = createSecondaryIconColors(),
    image: ImageColorScheme = createSecondaryImageColors(),
    link: LinkColorScheme = createSecondaryLinkColors(),
    overlay: OverlayColorScheme = createSecondaryOverlayColors(),
    panel: PanelColorScheme = createSecondaryPanelColors(),
    search: SearchColorScheme = createSecondarySearchColors(),
    segmented: SegmentedColor = createSecondarySegmentedColor(),
    separator: SeparatorColor = createSecondarySeparatorColor(),
    dual: DualColorScheme = createDualSchemeAlt(),
    stroke: StrokeColorScheme = createStrokeSchemeAlt(),
    tabbar: TabbarColorScheme = createTabbarColorSchemeTwo(),
    text: TextColorScheme = createSecondaryScheme(),
    track: TrackColorScheme = createSecondaryTrackColors(),
    transparent: TransparentColorScheme = createSecondaryTransparentColors(),
    vkontakte: VkontakteColor = createSecondaryVkontakteColor(),
    write: WriteColorScheme = createSecondaryWriteColors(),
): ColorScheme = ColorSchemeImpl(
    accent = accent,
    action = action,
    avatar = avatar,
    background = background,
    button = button,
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
    dual = dual,
    stroke = stroke,
    tabbar = tabbar,
    text = text,
    track = track,
    transparent = transparent,
    vkontakte = vkontakte,
    write = write,
    validated = true
)

/**
 * Same construction with validated = false and Primary defaults: the One variants for background,
 * button and tabbar, createAvatarScheme for avatar, and createDualScheme and createStrokeScheme
 * for dual and stroke. For example, newUnvalidated(text = createQuaternaryScheme()) returns
 * Primary parts everywhere except text, which is the Quaternary one. The flag stays false because
 * it depends only on which of the four functions is called. Parts may be mixed in any combination,
 * since nothing checks that they share a family. Each function passes every part by name, so a
 * part added to the scheme needs its own parameter and default in all four functions to be
 * settable from here.
 */
fun newUnvalidated(
    accent: AccentColor = createPrimaryAccentColor(),
    action: ActionColor = createPrimaryActionColor(),
    avatar: AvatarColorScheme = createAvatarScheme(),
    background: BackgroundColorScheme = createAppColorSchemeOne(),
    button: ButtonColorScheme = createButtonColorSchemeOne(),
    field: FieldColorScheme = createPrimaryFieldColors(),
    header: HeaderColorScheme = createPrimaryHeaderColors(),
    icon: IconColorScheme = createPrimaryIconColors(),
    image: ImageColorScheme = createPrimaryImageColors(),
    link: LinkColorScheme = createPrimaryLinkColors(),
    overlay: OverlayColorScheme = createPrimaryOverlayColors(),
    panel: PanelColorScheme = createPrimaryPanelColors(),
    search: SearchColorScheme = createPrimarySearchColors(),
    segmented: SegmentedColor = createPrimarySegmentedColor(),
    separator: SeparatorColor = createPrimarySeparatorColor(),
    dual: DualColorScheme = createDualScheme(),
    stroke: StrokeColorScheme = createStrokeScheme(),
    tabbar: TabbarColorScheme = createTabbarColorSchemeOne(),
    text: TextColorScheme = createPrimaryScheme(),
    track: TrackColorScheme = createPrimaryTrackColors(),
    transparent: TransparentColorScheme = createPrimaryTransparentColors(),
    vkontakte: VkontakteColor = createPrimaryVkontakteColor(),
    write: WriteColorScheme = createPrimaryWriteColors(),
): ColorScheme = ColorSchemeImpl(
    accent = accent,
    action = action,
    avatar = avatar,
    background = background,
    button = button,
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
    dual = dual,
    stroke = stroke,
    tabbar = tabbar,
    text = text,
    track = track,
    transparent = transparent,
    vkontakte = vkontakte,
    write = write,
    validated = false
)

/**
 * Despite its name, this function takes no existing scheme as input. It builds a fresh
 * ColorSchemeImpl exactly as newValidated does, with validated = true, but its defaults come from
 * the Quaternary family: the Four variants for background, button and tabbar,
 * createLightAvatarSchemeAlt for avatar, createDualSchemeThird for dual and createStrokeSchemeDark
 * for stroke. To carry parts over from another scheme, a caller must pass each one explicitly,
 * because any part left out falls back to its Quaternary default. For example,
 * newValidatedCopy(background = createAppColorSchemeTwo()) keeps Quaternary parts everywhere else
 * and returns the true flag.
 */
fun newValidatedCopy(
    accent: AccentColor = createQuaternaryAccentColor(),
    action: ActionColor = createQuaternaryActionColor(),
    avatar: AvatarColorScheme = createLightAvatarSchemeAlt(),
    background: BackgroundColorScheme = createAppColorSchemeFour(),
    button: ButtonColorScheme = createButtonColorSchemeFour(),
    field: FieldColorScheme = createQuaternaryFieldColors(),
    header: HeaderColorScheme = createQuaternaryHeaderColors(),
    icon: IconColorScheme = createQuaternaryIconColors(),
    image: ImageColorScheme = createQuaternaryImageColors(),
    link: LinkColorScheme = createQuaternaryLinkColors(),
    overlay: OverlayColorScheme = createQuaternaryOverlayColors(),
    panel: PanelColorScheme = createQuaternaryPanelColors(),
    search: SearchColorScheme = createQuaternarySearchColors(),
    segmented: SegmentedColor = createQuaternarySegmentedColor(),
    separator: SeparatorColor = createQuaternarySeparatorColor(),
    dual: DualColorScheme = createDualSchemeThird(),
    stroke: StrokeColorScheme = createStrokeSchemeDark(),
    tabbar: TabbarColorScheme = createTabbarColorSchemeFour(),
    text: TextColorScheme = createQuaternaryScheme(),
    track: TrackColorScheme = createQuaternaryTrackColors(),
    transparent: TransparentColorScheme = createQuaternaryTransparentColors(),
    vkontakte: VkontakteColor = createQuaternaryVkontakteColor(),
    write: WriteColorScheme = createQuaternaryWriteColors()
): ColorScheme = ColorSchemeImpl(
    accent = accent,
    action = action,
    avatar = avatar,
    background = background,
    button = button,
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
    dual = dual,
    stroke = stroke,
    tabbar = tabbar,
    text = text,
    track = track,
    transparent = transparent,
    vkontakte = vkontakte,
    write = write,
    validated = true
)

/**
 * Counterpart of newValidatedCopy with validated = false and Tertiary defaults: the Three variants
 * for background, button and tabbar, createLightAvatarScheme for avatar, and
 * createDualSchemeSecond and createStrokeSchemeLight for dual and stroke. Across the four
 * functions the flag follows the default family: Secondary and Quaternary give true, and Primary
 * and Tertiary give false. Calling newUnvalidatedCopy() with no arguments runs all twenty-three
 * Tertiary-side create functions and returns a scheme flagged false. Moving a call from
 * newUnvalidated to this function keeps the false flag but changes every omitted part from Primary
 * to Tertiary, so callers that rely on defaults get different colors.
 */
fun newUnvalidatedCopy(
    accent: AccentColor = createTertiaryAccentColor(),
    action: ActionColor = createTertiaryActionColor(),
    avatar: AvatarColorScheme = createLightAvatarScheme(),
    background: BackgroundColorScheme = createAppColorSchemeThree(),
    button: ButtonColorScheme = createButtonColorSchemeThree(),
    field: FieldColorScheme = createTertiaryFieldColors(),
    header: HeaderColorScheme = createTertiaryHeaderColors(),
    icon: IconColorScheme = createTertiaryIconColors(),
    image: ImageColorScheme = createTertiaryImageColors(),
    link: LinkColorScheme = createTertiaryLinkColors(),
    overlay: OverlayColorScheme = createTertiaryOverlayColors(),
    panel: PanelColorScheme = createTertiaryPanelColors(),
    search: SearchColorScheme = createTertiarySearchColors(),
    segmented: SegmentedColor = createTertiarySegmentedColor(),
    separator: SeparatorColor = createTertiarySeparatorColor(),
    dual: DualColorScheme = createDualSchemeSecond(),
    stroke: StrokeColorScheme = createStrokeSchemeLight(),
    tabbar: TabbarColorScheme = createTabbarColorSchemeThree(),
    text: TextColorScheme = createTertiaryScheme(),
    track: TrackColorScheme = createTertiaryTrackColors(),
    transparent: TransparentColorScheme = createTertiaryTransparentColors(),
    vkontakte: VkontakteColor = createTertiaryVkontakteColor(),
    write: WriteColorScheme = createTertiaryWriteColors()
): ColorScheme = ColorSchemeImpl(
    accent = accent,
    action = action,
    avatar = avatar,
    background = background,
    button = button,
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
    dual = dual,
    stroke = stroke,
    tabbar = tabbar,
    text = text,
    track = track,
    transparent = transparent,
    vkontakte = vkontakte,
    write = write,
    validated = false
)
