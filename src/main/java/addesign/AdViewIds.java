package addesign;

/** Resource ids, each the R field of the same name. */
public final class AdViewIds {
    public static final int badgeContainer = com.vk.tv.R.id.badgeContainer;
    public static final int badgeText = com.vk.tv.R.id.badgeText;
    public static final int badgeIcon = com.vk.tv.R.id.badgeIcon;

    private AdViewIds() {
    }
}
