package iconset;

/** Resource ids, each the R field of the same name. */
public final class IconSetRes {
    public static final int configFiveIcon = com.vk.tv.R.drawable.configFiveIcon;

    private IconSetRes() {
    }
}
