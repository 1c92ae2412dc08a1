package castframework;

/** Resource ids, each the R field of the same name. */
public final class DrawableRes {
    public static final int backIcon = com.vk.tv.R.drawable.backIcon;

    private DrawableRes() {
    }
}
