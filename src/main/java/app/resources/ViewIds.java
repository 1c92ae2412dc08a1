package app.resources;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int title = com.vk.tv.R.id.title;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int button = com.vk.tv.R.id.button;
    public static final int icon = com.vk.tv.R.id.icon;

    private ViewIds() {
    }
}
