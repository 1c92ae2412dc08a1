/*
 * Gathers theme attribute ids for colors, backgrounds, ripples and outlines in accent, positive,
 * negative, neutral and overlay tones, with some drawable ids mixed in. An attribute id names a
 * value that the current theme supplies, so one id can resolve to different colors or drawables
 * under different themes.
 */
package ids;

/** Resource ids, each the R field of the same name. */
public final class AttrIds {
    /**
     * The active and inactive pair, each resolved through the theme like the other attribute
     * entries.
     */
    public static final int active_color = com.vk.tv.R.attr.active_color;
    public static final int inactive_color = com.vk.tv.R.attr.inactive_color;
    public static final int modalBackground = com.vk.tv.R.attr.modalBackground;
    public static final int dividerColor = com.vk.tv.R.attr.dividerColor;
    public static final int transparent = com.vk.tv.R.attr.transparent;
    public static final int iconBackground = com.vk.tv.R.attr.iconBackground;
    public static final int accent = com.vk.tv.R.attr.accent;
    public static final int iconNeutral = com.vk.tv.R.attr.iconNeutral;
    public static final int iconNegative = com.vk.tv.R.attr.iconNegative;
    /**
     * Ripple attributes, and the outline attributes below them, come one per tone: accent, neutral
     * and negative, with positive and overlay added for outlines.
     */
    public static final int rippleAccent = com.vk.tv.R.attr.rippleAccent;
    public static final int rippleNeutral = com.vk.tv.R.attr.rippleNeutral;
    public static final int rippleNegative = com.vk.tv.R.attr.rippleNegative;
    public static final int outlineAccent = com.vk.tv.R.attr.outlineAccent;
    public static final int outlinePositive = com.vk.tv.R.attr.outlinePositive;
    public static final int outlineNegative = com.vk.tv.R.attr.outlineNegative;
    public static final int outlineNeutral = com.vk.tv.R.attr.outlineNeutral;
    public static final int outlineOverlay = com.vk.tv.R.attr.outlineOverlay;
    /**
     * The secondary overlay, secondary and tertiary backgrounds are separate attributes, each
     * resolved from the theme.
     */
    public static final int secondaryOverlayBackground = com.vk.tv.R.attr.secondaryOverlayBackground;
    public static final int secondaryBackground = com.vk.tv.R.attr.secondaryBackground;
    public static final int tertiaryBackground = com.vk.tv.R.attr.tertiaryBackground;
    public static final int accentContent = com.vk.tv.R.attr.accentContent;
    /**
     * Taken from R.drawable, not R.attr, so it holds a drawable id that is used as is rather than
     * looked up in a theme; accentIcon, positiveIcon, negativeIcon, neutralIcon,
     * primaryOverlayIcon and overlayIcon below are the same.
     */
    public static final int primaryIcon = com.vk.tv.R.drawable.primaryIcon;
    public static final int accentBackground = com.vk.tv.R.attr.accentBackground;
    public static final int accentIcon = com.vk.tv.R.drawable.accentIcon;
    /**
     * primaryContent and the two counter backgrounds are attributes, so they follow the theme.
     */
    public static final int primaryContent = com.vk.tv.R.attr.primaryContent;
    public static final int primaryCounterBackground = com.vk.tv.R.attr.primaryCounterBackground;
    public static final int positiveBackground = com.vk.tv.R.attr.positiveBackground;
    public static final int positiveIcon = com.vk.tv.R.drawable.positiveIcon;
    public static final int positiveContent = com.vk.tv.R.attr.positiveContent;
    public static final int negativeBackground = com.vk.tv.R.attr.negativeBackground;
    public static final int negativeIcon = com.vk.tv.R.drawable.negativeIcon;
    public static final int negativeContent = com.vk.tv.R.attr.negativeContent;
    public static final int neutralBackground = com.vk.tv.R.attr.neutralBackground;
    public static final int overlayContent = com.vk.tv.R.attr.overlayContent;
    public static final int primaryNeutralCounterBackground = com.vk.tv.R.attr.primaryNeutralCounterBackground;
    public static final int neutralContent = com.vk.tv.R.attr.neutralContent;
    public static final int neutralIcon = com.vk.tv.R.drawable.neutralIcon;
    public static final int overlayBackground = com.vk.tv.R.attr.overlayBackground;
    public static final int primaryOverlayContent = com.vk.tv.R.attr.primaryOverlayContent;
    public static final int primaryOverlayIcon = com.vk.tv.R.drawable.primaryOverlayIcon;
    public static final int overlayIcon = com.vk.tv.R.drawable.overlayIcon;
    /**
     * Plain positive and negative tones, without a background, content or icon suffix.
     */
    public static final int positive = com.vk.tv.R.attr.positive;
    public static final int negative = com.vk.tv.R.attr.negative;
    /**
     * The contrast background, the contrast text and the contrast mode background are three
     * separate theme attributes.
     */
    public static final int contrastBackground = com.vk.tv.R.attr.contrastBackground;
    public static final int accentText = com.vk.tv.R.attr.accentText;
    public static final int neutralText = com.vk.tv.R.attr.neutralText;
    public static final int contrastText = com.vk.tv.R.attr.contrastText;
    public static final int contrastModeBackground = com.vk.tv.R.attr.contrastModeBackground;
    public static final int onAccentText = com.vk.tv.R.attr.onAccentText;
    public static final int onColoredText = com.vk.tv.R.attr.onColoredText;

    private AttrIds() {
    }
}
