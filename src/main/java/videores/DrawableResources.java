package videores;

/** Resource ids, each the R field of the same name. */
public final class DrawableResources {
    public static final int cancelIcon = com.vk.tv.R.drawable.cancelIcon;

    private DrawableResources() {
    }
}
