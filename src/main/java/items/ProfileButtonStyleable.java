package items;

/** Resource ids, each the R field of the same name. */
public final class ProfileButtonStyleable {
    public static final int[] attrs = com.vk.tv.R.styleable.ProfileButtonStyleable;
    public static final int title = com.vk.tv.R.styleable.ProfileButtonStyleable_title;
    public static final int icon = com.vk.tv.R.styleable.ProfileButtonStyleable_icon;

    private ProfileButtonStyleable() {
    }
}
