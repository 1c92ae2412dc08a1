package constants;

/** Resource ids, each the R field of the same name. */
public final class IdRes {
    public static final int image = com.vk.tv.R.id.image;
    public static final int title = com.vk.tv.R.id.title;
    public static final int text = com.vk.tv.R.id.text;
    public static final int closeButton = com.vk.tv.R.id.closeButton;
    public static final int link = com.vk.tv.R.id.link;

    private IdRes() {
    }
}
