/*
 * Names R.color ids for Java callers. The values are colour resource ids, not ARGB colours, so
 * they go through a lookup such as ColorStateListResolver.resolve, which reads them against the
 * caller's theme.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class Colors {
    public static final int gradientTop = com.vk.tv.R.color.gradientTop;
    public static final int gradientBottom = com.vk.tv.R.color.gradientBottom;
    public static final int toolbar_icons = com.vk.tv.R.color.toolbar_icons;
    public static final int toolbar_icons_static = com.vk.tv.R.color.toolbar_icons_static;
    public static final int imageBorder = com.vk.tv.R.color.imageBorder;
    public static final int loading = com.vk.tv.R.color.loading;
    public static final int avatarIconBackground = com.vk.tv.R.color.avatarIconBackground;
    public static final int rewardButtonTint = com.vk.tv.R.color.rewardButtonTint;
    public static final int winnerProportion = com.vk.tv.R.color.winnerProportion;
    public static final int defaultProportion = com.vk.tv.R.color.defaultProportion;

    /**
     * With a private constructor no instances exist, and callers use the static ids directly.
     */
    private Colors() {
    }
}
