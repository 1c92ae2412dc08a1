/*
 * Names theme attribute ids from R.attr for Java callers. An attr id carries no value itself. Code
 * resolves it against a theme, for example with Theme.resolveAttribute or obtainStyledAttributes,
 * and gets whatever colour or reference the active theme assigns, so the same constant can yield
 * different values under different themes.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int toolbarTitleColor = com.vk.tv.R.attr.toolbarTitleColor;
    public static final int toolbarSubtitleColor = com.vk.tv.R.attr.toolbarSubtitleColor;
    public static final int toolbarIconColor = com.vk.tv.R.attr.toolbarIconColor;
    public static final int staticToolbarTextColor = com.vk.tv.R.attr.staticToolbarTextColor;
    public static final int staticToolbarIconColor = com.vk.tv.R.attr.staticToolbarIconColor;
    public static final int defaultGradientStart = com.vk.tv.R.attr.defaultGradientStart;
    public static final int defaultGradientEnd = com.vk.tv.R.attr.defaultGradientEnd;
    public static final int contactGradientStart = com.vk.tv.R.attr.contactGradientStart;
    public static final int contactGradientEnd = com.vk.tv.R.attr.contactGradientEnd;
    /**
     * The chat gradients come as six numbered Start and End pairs, from chatGradient1Start to
     * chatGradient6End. Callers pick the pair, and numbers outside 1 to 6 have no field here.
     */
    public static final int chatGradient1Start = com.vk.tv.R.attr.chatGradient1Start;
    public static final int chatGradient1End = com.vk.tv.R.attr.chatGradient1End;
    public static final int chatGradient2Start = com.vk.tv.R.attr.chatGradient2Start;
    public static final int chatGradient2End = com.vk.tv.R.attr.chatGradient2End;
    public static final int chatGradient3Start = com.vk.tv.R.attr.chatGradient3Start;
    public static final int chatGradient3End = com.vk.tv.R.attr.chatGradient3End;
    public static final int chatGradient4Start = com.vk.tv.R.attr.chatGradient4Start;
    public static final int chatGradient4End = com.vk.tv.R.attr.chatGradient4End;
    public static final int chatGradient5Start = com.vk.tv.R.attr.chatGradient5Start;
    public static final int chatGradient5End = com.vk.tv.R.attr.chatGradient5End;
    public static final int chatGradient6Start = com.vk.tv.R.attr.chatGradient6Start;
    public static final int chatGradient6End = com.vk.tv.R.attr.chatGradient6End;
    /**
     * stateBackground, stateStroke and stateStrokeFocused, and the matching tinted set below, are
     * separate attributes, so a theme can give the focused stroke a value apart from the plain
     * one.
     */
    public static final int stateBackground = com.vk.tv.R.attr.stateBackground;
    public static final int stateStrokeFocused = com.vk.tv.R.attr.stateStrokeFocused;
    public static final int stateStroke = com.vk.tv.R.attr.stateStroke;
    public static final int tintedBackground = com.vk.tv.R.attr.tintedBackground;
    public static final int tintedStrokeFocused = com.vk.tv.R.attr.tintedStrokeFocused;
    public static final int tintedStroke = com.vk.tv.R.attr.tintedStroke;
    public static final int tintedLayerColor = com.vk.tv.R.attr.tintedLayerColor;
    /**
     * The upper-case names from ACCENT to TOOLBAR_STATIC_ALT are R.attr ids like the rest. ACCENT
     * reads a different R field from Attrs.accent, whose name is lower-case.
     */
    public static final int ACCENT = com.vk.tv.R.attr.ACCENT;
    public static final int PROGRESS_BACKGROUND = com.vk.tv.R.attr.PROGRESS_BACKGROUND;
    public static final int INDETERMINATE_TINT = com.vk.tv.R.attr.INDETERMINATE_TINT;
    public static final int TOOLBAR_DEFAULT = com.vk.tv.R.attr.TOOLBAR_DEFAULT;
    public static final int TOOLBAR_DEFAULT_ALT = com.vk.tv.R.attr.TOOLBAR_DEFAULT_ALT;
    public static final int TOOLBAR_STATIC = com.vk.tv.R.attr.TOOLBAR_STATIC;
    public static final int TOOLBAR_STATIC_ALT = com.vk.tv.R.attr.TOOLBAR_STATIC_ALT;
    public static final int actionTitle = com.vk.tv.R.attr.actionTitle;

    private ThemeAttrs() {
    }
}
