package resources;

/** Resource ids, each the R field of the same name. */
public final class TextStyles {
    public static final int profileButtonTitle = com.vk.tv.R.style.profileButtonTitle;
    public static final int small = com.vk.tv.R.style.small;
    public static final int large = com.vk.tv.R.style.large;

    private TextStyles() {
    }
}
