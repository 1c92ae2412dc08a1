package resources;

/** Resource ids, each the R field of the same name. */
public final class ScopeItemBinder {
    public static final int icon_tint = com.vk.tv.R.attr.icon_tint;

    private ScopeItemBinder() {
    }
}
