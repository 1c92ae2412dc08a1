package coreres;

/** Resource ids, each the R field of the same name. */
public final class CoreColors {
    public static final int background = com.vk.tv.R.color.background;
    public static final int iconTint = com.vk.tv.R.color.iconTint;

    private CoreColors() {
    }
}
