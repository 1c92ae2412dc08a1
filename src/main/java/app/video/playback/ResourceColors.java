/*
 * Holds Android resource ids as static ints for the playback code, with no state and no instances.
 * Despite the class name, only the first four fields come from R.color; the last six come from
 * R.drawable.
 */
package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class ResourceColors {
    public static final int previewForeground = com.vk.tv.R.color.previewForeground;
    public static final int donationAddedBackground = com.vk.tv.R.color.donationAddedBackground;
    public static final int donationBackground = com.vk.tv.R.color.donationBackground;
    public static final int imageButtonBackground = com.vk.tv.R.color.imageButtonBackground;
    public static final int addUserIcon = com.vk.tv.R.drawable.addUserIcon;
    public static final int addedUserIcon = com.vk.tv.R.drawable.addedUserIcon;
    public static final int followGroupIcon = com.vk.tv.R.drawable.followGroupIcon;
    public static final int followedGroupIcon = com.vk.tv.R.drawable.followedGroupIcon;
    public static final int ic_spectators = com.vk.tv.R.drawable.ic_spectators;
    public static final int bg_spectators = com.vk.tv.R.drawable.bg_spectators;

    /**
     * Private, so the class is only a holder of constants.
     */
    private ResourceColors() {
    }
}
