/*
 * Holds the twenty color groups of a scheme, each in its own Compose snapshot state. A composable
 * that reads one group recomposes when only that group is replaced, while the scheme object itself
 * stays the same. The overriding properties read and write those states. copyFrom pushes every
 * group of another scheme into this instance, while copy builds a separate instance with fresh
 * states. Callers that share one instance through composition can retheme by mutating it, and
 * callers that need an independent scheme take a copy instead.
 */
package ui.colorscheme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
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
 * Class that represents implementation of [VkColorScheme] interface.
 * All properties are [mutableStateOf] properties, so you can change them not resetting the composition.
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
@Stable
class VkColorSchemeImpl(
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
    write: WriteColorScheme
) : VkColorScheme {

    /**
     * There is one state holder per group, seeded from the constructor argument; the group object
     * itself is stored by reference, not duplicated. With the default structural equality policy,
     * writing a value equal to the current one, by equals, does not notify readers.
     */
    private val accentState = mutableStateOf(accent)
    private val actionState = mutableStateOf(action)
    private val avatarState = mutableStateOf(avatar)
    private val backgroundState = mutableStateOf(background)
    private val fieldState = mutableStateOf(field)
    private val headerState = mutableStateOf(header)
    private val iconState = mutableStateOf(icon)
    private val imageState = mutableStateOf(image)
    private val linkState = mutableStateOf(link)
    private val overlayState = mutableStateOf(overlay)
    private val panelState = mutableStateOf(panel)
    private val searchState = mutableStateOf(search)
    private val segmentedState = mutableStateOf(segmented)
    private val separatorState = mutableStateOf(separator)
    private val skeletonState = mutableStateOf(skeleton)
    private val strokeState = mutableStateOf(stroke)
    private val textState = mutableStateOf(text)
    private val trackState = mutableStateOf(track)
    private val transparentState = mutableStateOf(transparent)
    private val writeState = mutableStateOf(write)

    /**
     * The getter reads the state, so a composable that uses scheme.accent is subscribed to
     * accentState. The setter replaces the group as a whole. The states are private, so these
     * property pairs are the only way in or out, and the same pairing holds for every property
     * below.
     */
    override var accent: AccentColorScheme
        get() = accentState.value
        set(value) { accentState.value = value }

    override var action: ActionColorScheme
        get() = actionState.value
        set(value) { actionState.value = value }

    override var avatar: AvatarColorScheme
        get() = avatarState.value
        set(value) { avatarState.value = value }

    override var background: BackgroundColorScheme
        get() = backgroundState.value
        set(value) { backgroundState.value = value }

    override var field: FieldColorScheme
        get() = fieldState.value
        set(value) { fieldState.value = value }

    override var header: HeaderColorScheme
        get() = headerState.value
        set(value) { headerState.value = value }

    override var icon: IconColorScheme
        get() = iconState.value
        set(value) { iconState.value = value }

    override var image: ImageColorScheme
        get() = imageState.value
        set(value) { imageState.value = value }

    override var link: LinkColorScheme
        get() = linkState.value
        set(value) { linkState.value = value }

    override var overlay: OverlayColorScheme
        get() = overlayState.value
        set(value) { overlayState.value = value }

    override var panel: PanelColorScheme
        get() = panelState.value
        set(value) { panelState.value = value }

    override var search: SearchColorScheme
        get() = searchState.value
        set(value) { searchState.value = value }

    override var segmented: SegmentedColorScheme
        get() = segmentedState.value
        set(value) { segmentedState.value = value }

    override var separator: SeparatorColorScheme
        get() = separatorState.value
        set(value) { separatorState.value = value }

    override var skeleton: SkeletonColorScheme
        get() = skeletonState.value
        set(value) { skeletonState.value = value }

    override var stroke: StrokeColorScheme
        get() = strokeState.value
        set(value) { strokeState.value = value }

    override var text: TextColorScheme
        get() = textState.value
        set(value) { textState.value = value }

    override var track: TrackColorScheme
        get() = trackState.value
        set(value) { trackState.value = value }

    override var transparent: TransparentColorScheme
        get() = transparentState.value
        set(value) { transparentState.value = value }

    /**
     * This is the last of the twenty properties. A new group needs a constructor parameter, a
     * state, a property here, and a line in copyFrom, toString and copy; otherwise it is silently
     * left out of one of them.
     */
    override var write: WriteColorScheme
        get() = writeState.value
        set(value) { writeState.value = value }

    /**
     * Copies groups by reference through the setters, so each changed group notifies its own
     * readers while this instance keeps its identity. Groups from other become shared, not cloned.
     * Passing this instance itself just writes each value back unchanged, which triggers nothing
     * under the equality policy.
     */
    override fun copyFrom(other: VkColorScheme) {
        // Assignments run in parameter order, and readers of each group are notified
        // independently, so what recomposes depends only on which groups actually changed.
        this.accent = other.accent
        this.action = other.action
        this.avatar = other.avatar
        this.background = other.background
        this.field = other.field
        this.header = other.header
        this.icon = other.icon
        this.image = other.image
        this.link = other.link
        this.overlay = other.overlay
        this.panel = other.panel
        this.search = other.search
        this.segmented = other.segmented
        this.separator = other.separator
        this.skeleton = other.skeleton
        this.stroke = other.stroke
        this.text = other.text
        this.track = other.track
        this.transparent = other.transparent
        this.write = other.write
    }

    /**
     * Built from the getters, so it reports the current state values; reading it inside
     * composition subscribes the caller to all twenty groups.
     */
    override fun toString(): String {
        // The order follows the constructor parameters, not the interface declaration.
        return "VkColorSchemeImpl(" +
                "accent=$accent, " +
                "action=$action, " +
                "avatar=$avatar, " +
                "background=$background, " +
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
                "text=$text, " +
                "track=$track, " +
                "transparent=$transparent, " +
                "write=$write, " +
                ")"
    }

    /**
     * Parameter defaults come from the interface declaration and are this instance's current
     * groups. So copy(text = t) returns a scheme that shares every other group with this one and
     * differs only in text. The return type narrows to VkColorSchemeImpl, so callers holding the
     * concrete type need no cast.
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
    ): VkColorSchemeImpl {
        // A new instance gets new state holders, so later setters or copyFrom on either scheme do
        // not affect the other, although both still point to the same group objects.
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
            write = write,
        )
    }
}
