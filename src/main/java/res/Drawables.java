/*
 * Gathers R.drawable ids under short names for Java callers. Every field here reads from
 * R.drawable, so each value can go straight to a drawable lookup with no theme attribute step.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class Drawables {
    public static final int ic_overflow = com.vk.tv.R.drawable.ic_overflow;
    public static final int consentAppSelectedBackground = com.vk.tv.R.drawable.consentAppSelectedBackground;
    public static final int progress = com.vk.tv.R.drawable.progress;
    public static final int ic_pause = com.vk.tv.R.drawable.ic_pause;
    public static final int ic_play = com.vk.tv.R.drawable.ic_play;
    public static final int avatarPlaceholder = com.vk.tv.R.drawable.avatarPlaceholder;
    public static final int groupAvatarPlaceholder = com.vk.tv.R.drawable.groupAvatarPlaceholder;
    public static final int avatarIconSmall = com.vk.tv.R.drawable.avatarIconSmall;
    public static final int avatarIconLarge = com.vk.tv.R.drawable.avatarIconLarge;
    public static final int titleIcon = com.vk.tv.R.drawable.titleIcon;
    /**
     * defaultState and tintedState are two separate drawable ids; this class does not decide which
     * one a view shows, and callers choose between them.
     */
    public static final int defaultState = com.vk.tv.R.drawable.defaultState;
    public static final int tintedState = com.vk.tv.R.drawable.tintedState;
    public static final int imagePlaceholder = com.vk.tv.R.drawable.imagePlaceholder;

    private Drawables() {
    }
}
