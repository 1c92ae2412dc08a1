package resizeicons;

/** Resource ids, each the R field of the same name. */
public final class ResizeIcons {
    public static final int fill = com.vk.tv.R.drawable.fill;

    private ResizeIcons() {
    }
}
