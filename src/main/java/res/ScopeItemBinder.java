package res;

/** Resource ids, each the R field of the same name. */
public final class ScopeItemBinder {
    public static final int iconBackground = com.vk.tv.R.attr.iconBackground;
    public static final int iconTint = com.vk.tv.R.attr.iconTint;

    private ScopeItemBinder() {
    }
}
