package coreicons;

/** Resource ids, each the R field of the same name. */
public final class AppIcons {
    public static final int upcoming = com.vk.tv.R.drawable.upcoming;
    public static final int live = com.vk.tv.R.drawable.live;

    private AppIcons() {
    }
}
