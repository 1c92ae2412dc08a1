package playericons;

/** Resource ids, each the R field of the same name. */
public final class PlayerIcons {
    public static final int resizeFillNone = com.vk.tv.R.drawable.resizeFillNone;

    private PlayerIcons() {
    }
}
