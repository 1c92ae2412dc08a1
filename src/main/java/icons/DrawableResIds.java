package icons;

/** Resource ids, each the R field of the same name. */
public final class DrawableResIds {
    public static final int claimedIcon = com.vk.tv.R.drawable.claimedIcon;
    public static final int bannedIcon = com.vk.tv.R.drawable.bannedIcon;
    public static final int restrictedIcon = com.vk.tv.R.drawable.restrictedIcon;
    public static final int podcast_placeholder = com.vk.tv.R.drawable.podcast_placeholder;

    private DrawableResIds() {
    }
}
