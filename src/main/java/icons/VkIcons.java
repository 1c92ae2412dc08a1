package icons;

/** Resource ids, each the R field of the same name. */
public final class VkIcons {
    public static final int presetAvatar = com.vk.tv.R.drawable.presetAvatar;
    public static final int avatarError = com.vk.tv.R.drawable.avatarError;

    private VkIcons() {
    }
}
