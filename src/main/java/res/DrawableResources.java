package res;

/** Resource ids, each the R field of the same name. */
public final class DrawableResources {
    public static final int icon = com.vk.tv.R.drawable.icon;

    private DrawableResources() {
    }
}
