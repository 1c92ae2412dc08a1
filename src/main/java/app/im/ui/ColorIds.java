/*
 * Despite the name, these ids come from three groups of com.vk.tv.R: theme attributes (the attr
 * entries), drawables and two colors. Each group needs its own lookup, so a caller must know which
 * group a field came from.
 */
package app.im.ui;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    /**
     * Attr values such as avatarMarginStart and subtitleColor are resolved through the current
     * Theme, so the result follows the theme in use.
     */
    public static final int avatarMarginStart = com.vk.tv.R.attr.avatarMarginStart;
    public static final int shareIconTint = com.vk.tv.R.attr.shareIconTint;
    public static final int fwdNestLineColor = com.vk.tv.R.attr.fwdNestLineColor;
    public static final int bubbleLayoutBackground = com.vk.tv.R.attr.bubbleLayoutBackground;
    public static final int sendingIconsColor = com.vk.tv.R.attr.sendingIconsColor;
    public static final int defaultTitleColor = com.vk.tv.R.attr.defaultTitleColor;
    public static final int subtitleColor = com.vk.tv.R.attr.subtitleColor;
    /**
     * Drawable ids, read with ContextCompat.getDrawable or set on an ImageView.
     */
    public static final int actionNineIcon = com.vk.tv.R.drawable.actionNineIcon;
    public static final int sharedActionIcon = com.vk.tv.R.drawable.sharedActionIcon;
    public static final int actionFourIcon = com.vk.tv.R.drawable.actionFourIcon;
    public static final int actionThreeIcon = com.vk.tv.R.drawable.actionThreeIcon;
    public static final int actionEightIcon = com.vk.tv.R.drawable.actionEightIcon;
    public static final int secondGroupActionIcon = com.vk.tv.R.drawable.secondGroupActionIcon;
    public static final int actionTwoIcon = com.vk.tv.R.drawable.actionTwoIcon;
    public static final int actionOneIcon = com.vk.tv.R.drawable.actionOneIcon;
    /**
     * Color ids, read with ContextCompat.getColor or getColorStateList.
     */
    public static final int button_tint = com.vk.tv.R.color.button_tint;
    public static final int button_tint_disabled = com.vk.tv.R.color.button_tint_disabled;
    public static final int statusBarBackground = com.vk.tv.R.attr.statusBarBackground;
    public static final int statusBarDefault = com.vk.tv.R.attr.statusBarDefault;

    private ColorIds() {
    }
}
