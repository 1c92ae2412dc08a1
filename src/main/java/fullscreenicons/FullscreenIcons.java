package fullscreenicons;

/** Resource ids, each the R field of the same name. */
public final class FullscreenIcons {
    public static final int collapse = com.vk.tv.R.drawable.collapse;
    public static final int expand = com.vk.tv.R.drawable.expand;

    private FullscreenIcons() {
    }
}
