package iconres;

/** Resource ids, each the R field of the same name. */
public final class IconResources {
    public static final int retryIcon = com.vk.tv.R.drawable.retryIcon;

    private IconResources() {
    }
}
