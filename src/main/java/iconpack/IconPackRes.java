package iconpack;

/** Resource ids, each the R field of the same name. */
public final class IconPackRes {
    public static final int configFourIcon = com.vk.tv.R.drawable.configFourIcon;

    private IconPackRes() {
    }
}
