package resources;

/** Resource ids, each the R field of the same name. */
public final class DrawableRes {
    public static final int navigationIcon = com.vk.tv.R.drawable.navigationIcon;

    private DrawableRes() {
    }
}
