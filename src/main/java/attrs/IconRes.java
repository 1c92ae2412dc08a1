package attrs;

/** Resource ids, each the R field of the same name. */
public final class IconRes {
    public static final int STATUS_BAR_BACK_COLOR_ATTR = com.vk.tv.R.drawable.STATUS_BAR_BACK_COLOR_ATTR;
    public static final int STATUS_BAR_FRONT_COLOR_ATTR = com.vk.tv.R.drawable.STATUS_BAR_FRONT_COLOR_ATTR;

    private IconRes() {
    }
}
