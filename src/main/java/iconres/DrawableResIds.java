package iconres;

/** Resource ids, each the R field of the same name. */
public final class DrawableResIds {
    public static final int upcomingIcon = com.vk.tv.R.drawable.upcomingIcon;

    private DrawableResIds() {
    }
}
