package icons;

/** Resource ids, each the R field of the same name. */
public final class StringResConstants {
    public static final int unsubscribeIcon = com.vk.tv.R.string.unsubscribeIcon;
    public static final int allNotificationsIcon = com.vk.tv.R.string.allNotificationsIcon;
    public static final int noNotificationsIcon = com.vk.tv.R.string.noNotificationsIcon;
    public static final int permissionEndIcon = com.vk.tv.R.drawable.permissionEndIcon;

    private StringResConstants() {
    }
}
